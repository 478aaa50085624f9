/*
 * Binds the payment card layout: a LinearLayout root holding twenty named descendants, including
 * containers, a guideline, a progress bar and text views. inflate builds the tree from
 * R.layout.card_payment and calls bind. bind finds each descendant in a fixed order and either
 * builds the object or throws, naming the first missing ID. Every field is final and non-null once
 * the object exists, so code using it can read any view without null checks. Containers are
 * exposed alongside the views inside them, so both a group and its members are reachable.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class CardPaymentBinding implements ViewBinding {
  /**
   * Outermost view. bind casts its argument to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout rather than a Button, so any listener or state set through this field
   * applies to the layout itself.
   */
  @NonNull
  public final LinearLayout addFundsButton;

  @NonNull
  public final CardView cardViewCardPayment;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPayment;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPaymentBalance;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPaymentBalanceContainer;

  @NonNull
  public final ConstraintLayout constraintLayoutPaymentBalance;

  /**
   * A Guideline only positions other views inside a ConstraintLayout, yet bind still requires it,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCardPayment;

  /**
   * Typed as a TextView. bind casts the view with this ID to TextView, so the layout must hold a
   * TextView or a subclass under this ID.
   */
  @NonNull
  public final TextView imageViewCardPaymentPassportLogo;

  @NonNull
  public final ImageView imageViewCardPaymentReminderIcon;

  @NonNull
  public final LinearLayout linearLayoutCardPaymentFooter;

  @NonNull
  public final LinearLayout linearLayoutCardPaymentReminder;

  /**
   * Also a LinearLayout, not a Button, so interaction is configured on the layout.
   */
  @NonNull
  public final LinearLayout passportHelpBtn;

  @NonNull
  public final TextView passportIdTextview;

  @NonNull
  public final ProgressBar progressBarCardPayment;

  @NonNull
  public final TextView textViewCardPaymentBalance;

  @NonNull
  public final TextView textViewCardPaymentBalanceTitle;

  @NonNull
  public final TextView textViewCardPaymentCreatePassportAccount;

  @NonNull
  public final TextView textViewCardPaymentCurrency;

  @NonNull
  public final TextView textViewMembership;

  @NonNull
  public final TextView txvStationMainButtonText;

  /**
   * Private. It only stores the twenty-one views it receives, and bind is the only caller.
   */
  private CardPaymentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addFundsButton,
      @NonNull CardView cardViewCardPayment,
      @NonNull ConstraintLayout constraintLayoutCardPayment,
      @NonNull ConstraintLayout constraintLayoutCardPaymentBalance,
      @NonNull ConstraintLayout constraintLayoutCardPaymentBalanceContainer,
      @NonNull ConstraintLayout constraintLayoutPaymentBalance,
      @NonNull Guideline guidelineCardPayment, @NonNull TextView imageViewCardPaymentPassportLogo,
      @NonNull ImageView imageViewCardPaymentReminderIcon,
      @NonNull LinearLayout linearLayoutCardPaymentFooter,
      @NonNull LinearLayout linearLayoutCardPaymentReminder,
      @NonNull LinearLayout passportHelpBtn, @NonNull TextView passportIdTextview,
      @NonNull ProgressBar progressBarCardPayment, @NonNull TextView textViewCardPaymentBalance,
      @NonNull TextView textViewCardPaymentBalanceTitle,
      @NonNull TextView textViewCardPaymentCreatePassportAccount,
      @NonNull TextView textViewCardPaymentCurrency, @NonNull TextView textViewMembership,
      @NonNull TextView txvStationMainButtonText) {
    this.rootView = rootView;
    this.addFundsButton = addFundsButton;
    this.cardViewCardPayment = cardViewCardPayment;
    this.constraintLayoutCardPayment = constraintLayoutCardPayment;
    this.constraintLayoutCardPaymentBalance = constraintLayoutCardPaymentBalance;
    this.constraintLayoutCardPaymentBalanceContainer = constraintLayoutCardPaymentBalanceContainer;
    this.constraintLayoutPaymentBalance = constraintLayoutPaymentBalance;
    this.guidelineCardPayment = guidelineCardPayment;
    this.imageViewCardPaymentPassportLogo = imageViewCardPaymentPassportLogo;
    this.imageViewCardPaymentReminderIcon = imageViewCardPaymentReminderIcon;
    this.linearLayoutCardPaymentFooter = linearLayoutCardPaymentFooter;
    this.linearLayoutCardPaymentReminder = linearLayoutCardPaymentReminder;
    this.passportHelpBtn = passportHelpBtn;
    this.passportIdTextview = passportIdTextview;
    this.progressBarCardPayment = progressBarCardPayment;
    this.textViewCardPaymentBalance = textViewCardPaymentBalance;
    this.textViewCardPaymentBalanceTitle = textViewCardPaymentBalanceTitle;
    this.textViewCardPaymentCreatePassportAccount = textViewCardPaymentCreatePassportAccount;
    this.textViewCardPaymentCurrency = textViewCardPaymentCurrency;
    this.textViewMembership = textViewMembership;
    this.txvStationMainButtonText = txvStationMainButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root gets no parent layout params and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the card's own root.
    View root = inflater.inflate(R.layout.card_payment, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only once the root is already attached.
    return bind(root);
  }

  @NonNull
  public static CardPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Labeled block with twenty lookups. Any null breaks out to the throw below with id naming the
    // failed view, and only a full pass reaches the constructor call.
    missingId: {
      // id is assigned before every lookup so the error names the right view. When several views
      // are missing, the first one in this order is reported.
      id = R.id.add_funds_button;
      LinearLayout addFundsButton = ViewBindings.findChildViewById(rootView, id);
      if (addFundsButton == null) {
        break missingId;
      }

      id = R.id.card_view_card_payment;
      CardView cardViewCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCardPayment == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_payment;
      ConstraintLayout constraintLayoutCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardPayment == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_payment_balance;
      ConstraintLayout constraintLayoutCardPaymentBalance = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardPaymentBalance == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_payment_balance_container;
      ConstraintLayout constraintLayoutCardPaymentBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardPaymentBalanceContainer == null) {
        break missingId;
      }

      id = R.id.constraint_layout_payment_balance;
      ConstraintLayout constraintLayoutPaymentBalance = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutPaymentBalance == null) {
        break missingId;
      }

      id = R.id.guideline_card_payment;
      // The guideline is looked up like any other view, so it counts as required.
      Guideline guidelineCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCardPayment == null) {
        break missingId;
      }

      id = R.id.image_view_card_payment_passport_logo;
      // The found view is cast to TextView on assignment, so a different view class under this ID
      // throws ClassCastException instead of breaking out.
      TextView imageViewCardPaymentPassportLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardPaymentPassportLogo == null) {
        break missingId;
      }

      id = R.id.image_view_card_payment_reminder_icon;
      ImageView imageViewCardPaymentReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardPaymentReminderIcon == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_payment_footer;
      LinearLayout linearLayoutCardPaymentFooter = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardPaymentFooter == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_payment_reminder;
      LinearLayout linearLayoutCardPaymentReminder = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardPaymentReminder == null) {
        break missingId;
      }

      id = R.id.passport_help_btn;
      LinearLayout passportHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (passportHelpBtn == null) {
        break missingId;
      }

      id = R.id.passport_id_textview;
      TextView passportIdTextview = ViewBindings.findChildViewById(rootView, id);
      if (passportIdTextview == null) {
        break missingId;
      }

      id = R.id.progress_bar_card_payment;
      // Like the other lookups, this one has no fallback: a layout variant without this progress
      // bar cannot be bound.
      ProgressBar progressBarCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCardPayment == null) {
        break missingId;
      }

      id = R.id.text_view_card_payment_balance;
      TextView textViewCardPaymentBalance = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPaymentBalance == null) {
        break missingId;
      }

      id = R.id.text_view_card_payment_balance_title;
      TextView textViewCardPaymentBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPaymentBalanceTitle == null) {
        break missingId;
      }

      id = R.id.text_view_card_payment_create_passport_account;
      TextView textViewCardPaymentCreatePassportAccount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPaymentCreatePassportAccount == null) {
        break missingId;
      }

      id = R.id.text_view_card_payment_currency;
      TextView textViewCardPaymentCurrency = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPaymentCurrency == null) {
        break missingId;
      }

      id = R.id.textView_membership;
      TextView textViewMembership = ViewBindings.findChildViewById(rootView, id);
      if (textViewMembership == null) {
        break missingId;
      }

      id = R.id.txv_station_main_button_text;
      TextView txvStationMainButtonText = ViewBindings.findChildViewById(rootView, id);
      if (txvStationMainButtonText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. Argument order must match the
      // constructor's parameters, because several share a type and a swap would still compile.
      return new CardPaymentBinding((LinearLayout) rootView, addFundsButton, cardViewCardPayment,
          constraintLayoutCardPayment, constraintLayoutCardPaymentBalance,
          constraintLayoutCardPaymentBalanceContainer, constraintLayoutPaymentBalance,
          guidelineCardPayment, imageViewCardPaymentPassportLogo, imageViewCardPaymentReminderIcon,
          linearLayoutCardPaymentFooter, linearLayoutCardPaymentReminder, passportHelpBtn,
          passportIdTextview, progressBarCardPayment, textViewCardPaymentBalance,
          textViewCardPaymentBalanceTitle, textViewCardPaymentCreatePassportAccount,
          textViewCardPaymentCurrency, textViewMembership, txvStationMainButtonText);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing, for example, passport_help_btn fails here with a message ending in that
    // name, at bind time rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
