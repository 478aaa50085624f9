/*
 * Gives typed, non-null references to the eighteen child views of the card_payment layout and to
 * its LinearLayout root. Both inflate overloads inflate R.layout.card_payment and then call bind.
 * bind is the only caller of the private constructor and the only place that looks up children. It
 * resolves every id below the root and throws a NullPointerException naming the first absent
 * resource, so an instance either exists with every view present or is never built. Callers read
 * the public final fields directly, and nothing is reassigned after construction.
 */
package com.valredex.sharedmobile.databinding;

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

import com.valredex.sharedmobile.R;

/**
 * Adding a view here takes a new field, a constructor parameter and a lookup in bind. The
 * arguments in bind must stay in the constructor's parameter order.
 */
public final class CardPaymentBinding implements ViewBinding {
  /**
   * The exact view handed to bind, cast to LinearLayout. It is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewCardPayment;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPayment;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPaymentBalance;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPaymentBalanceContainer;

  @NonNull
  public final Guideline guidelineCardPayment;

  @NonNull
  public final TextView imageViewCardPaymentPassportLogo;

  @NonNull
  public final ImageView imageViewCardPaymentReminderIcon;

  @NonNull
  public final LinearLayout linearLayoutCardPaymentFooter;

  @NonNull
  public final LinearLayout linearLayoutCardPaymentReminder;

  @NonNull
  public final LinearLayout passportHelpBtn;

  @NonNull
  public final TextView passportIdTextview;

  @NonNull
  public final ProgressBar progressBarCardPayment;

  @NonNull
  public final TextView textViewCardPaymentAddFunds;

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

  private CardPaymentBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewCardPayment,
      @NonNull ConstraintLayout constraintLayoutCardPayment,
      @NonNull ConstraintLayout constraintLayoutCardPaymentBalance,
      @NonNull ConstraintLayout constraintLayoutCardPaymentBalanceContainer,
      @NonNull Guideline guidelineCardPayment, @NonNull TextView imageViewCardPaymentPassportLogo,
      @NonNull ImageView imageViewCardPaymentReminderIcon,
      @NonNull LinearLayout linearLayoutCardPaymentFooter,
      @NonNull LinearLayout linearLayoutCardPaymentReminder, @NonNull LinearLayout passportHelpBtn,
      @NonNull TextView passportIdTextview, @NonNull ProgressBar progressBarCardPayment,
      @NonNull TextView textViewCardPaymentAddFunds,
      @NonNull TextView textViewCardPaymentBalance,
      @NonNull TextView textViewCardPaymentBalanceTitle,
      @NonNull TextView textViewCardPaymentCreatePassportAccount,
      @NonNull TextView textViewCardPaymentCurrency, @NonNull TextView textViewMembership) {
    this.rootView = rootView;
    this.cardViewCardPayment = cardViewCardPayment;
    this.constraintLayoutCardPayment = constraintLayoutCardPayment;
    this.constraintLayoutCardPaymentBalance = constraintLayoutCardPaymentBalance;
    this.constraintLayoutCardPaymentBalanceContainer = constraintLayoutCardPaymentBalanceContainer;
    this.guidelineCardPayment = guidelineCardPayment;
    this.imageViewCardPaymentPassportLogo = imageViewCardPaymentPassportLogo;
    this.imageViewCardPaymentReminderIcon = imageViewCardPaymentReminderIcon;
    this.linearLayoutCardPaymentFooter = linearLayoutCardPaymentFooter;
    this.linearLayoutCardPaymentReminder = linearLayoutCardPaymentReminder;
    this.passportHelpBtn = passportHelpBtn;
    this.passportIdTextview = passportIdTextview;
    this.progressBarCardPayment = progressBarCardPayment;
    this.textViewCardPaymentAddFunds = textViewCardPaymentAddFunds;
    this.textViewCardPaymentBalance = textViewCardPaymentBalance;
    this.textViewCardPaymentBalanceTitle = textViewCardPaymentBalanceTitle;
    this.textViewCardPaymentCreatePassportAccount = textViewCardPaymentCreatePassportAccount;
    this.textViewCardPaymentCurrency = textViewCardPaymentCurrency;
    this.textViewMembership = textViewMembership;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the root's
   * layout_ attributes from the XML are dropped. A later addView then falls back to the parent's
   * default params.
   */
  @NonNull
  public static CardPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false. The parent only supplies layout params for the root,
    // and the returned view stays the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.card_payment, parent, false);
    // A true flag requires a non-null parent; with a null parent, addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown while the root
    // is already inside the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view. rootView itself must be a LinearLayout, or the cast at
   * construction throws ClassCastException, but only after all lookups have succeeded.
   */
  @NonNull
  public static CardPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Any failed check breaks out to the error path below. Completing the block always returns, so
    // the code after it runs only when a view is missing.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found. For example, if the first two views resolve but
      // constraint_layout_card_payment_balance does not, the third check breaks with id equal to
      // that id, and its name is reported.
      id = R.id.card_view_card_payment;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has the id.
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

      id = R.id.guideline_card_payment;
      Guideline guidelineCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCardPayment == null) {
        break missingId;
      }

      id = R.id.image_view_card_payment_passport_logo;
      // The result lands in a TextView variable, so the view with this id must be a TextView or a
      // subclass. Otherwise the lookup's generic cast throws ClassCastException.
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
      ProgressBar progressBarCardPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCardPayment == null) {
        break missingId;
      }

      id = R.id.text_view_card_payment_add_funds;
      TextView textViewCardPaymentAddFunds = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPaymentAddFunds == null) {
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

      // Reached only when all eighteen lookups returned views. Several arguments share a type, so
      // swapping two of them would still compile but would bind the wrong views.
      return new CardPaymentBinding((LinearLayout) rootView, cardViewCardPayment,
          constraintLayoutCardPayment, constraintLayoutCardPaymentBalance,
          constraintLayoutCardPaymentBalanceContainer, guidelineCardPayment,
          imageViewCardPaymentPassportLogo, imageViewCardPaymentReminderIcon,
          linearLayoutCardPaymentFooter, linearLayoutCardPaymentReminder, passportHelpBtn,
          passportIdTextview, progressBarCardPayment, textViewCardPaymentAddFunds,
          textViewCardPaymentBalance, textViewCardPaymentBalanceTitle,
          textViewCardPaymentCreatePassportAccount, textViewCardPaymentCurrency, textViewMembership);
    }
    // Turns the numeric id into its full resource name for the message.
    // getResources().getResourceName throws Resources.NotFoundException for an id it does not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
