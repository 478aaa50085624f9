/*
 * Binds a select_currency_dialog view tree to typed fields: a LinearLayout root holding two
 * Buttons, two RadioButtons, two TextViews, a ProgressBar and a CardView. Both inflate overloads
 * inflate the layout and hand the result to bind. bind resolves all eight children in a fixed
 * order and is the only caller of the private constructor. A returned binding therefore has every
 * field set, and its references never change afterwards.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class SelectCurrencyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonExit;

  @NonNull
  public final Button buttonSelectPayment;

  @NonNull
  public final RadioButton cadRadioButton;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ProgressBar progressbarSelectCurrency;

  @NonNull
  public final TextView selectCurrencyTitle;

  @NonNull
  public final CardView setCurrencyCard;

  @NonNull
  public final RadioButton usdRadioButton;

  /**
   * Parameter order follows bind's lookup order. Two parameters of the same type, such as the
   * buttons, the radio buttons or the text views, can be swapped without a compile error, so keep
   * the call in bind and this signature in step.
   */
  private SelectCurrencyDialogBinding(@NonNull LinearLayout rootView, @NonNull Button buttonExit,
      @NonNull Button buttonSelectPayment, @NonNull RadioButton cadRadioButton,
      @NonNull TextView desc, @NonNull ProgressBar progressbarSelectCurrency,
      @NonNull TextView selectCurrencyTitle, @NonNull CardView setCurrencyCard,
      @NonNull RadioButton usdRadioButton) {
    this.rootView = rootView;
    this.buttonExit = buttonExit;
    this.buttonSelectPayment = buttonSelectPayment;
    this.cadRadioButton = cadRadioButton;
    this.desc = desc;
    this.progressbarSelectCurrency = progressbarSelectCurrency;
    this.selectCurrencyTitle = selectCurrencyTitle;
    this.setCurrencyCard = setCurrencyCard;
    this.usdRadioButton = usdRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCurrencyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back detached, and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCurrencyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that the parent only supplies layout params. The
    // explicit addView below does the attaching, and passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.select_currency_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCurrencyDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.button_exit;
      Button buttonExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonExit == null) {
        break missingId;
      }

      id = R.id.button_select_payment;
      Button buttonSelectPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPayment == null) {
        break missingId;
      }

      id = R.id.cadRadioButton;
      RadioButton cadRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (cadRadioButton == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.progressbar_select_currency;
      ProgressBar progressbarSelectCurrency = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSelectCurrency == null) {
        break missingId;
      }

      id = R.id.select_currency_title;
      TextView selectCurrencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectCurrencyTitle == null) {
        break missingId;
      }

      id = R.id.set_currency_card;
      // The found view must be a CardView; a view with this id of another class, even a plain
      // FrameLayout, fails at this assignment with a ClassCastException.
      CardView setCurrencyCard = ViewBindings.findChildViewById(rootView, id);
      if (setCurrencyCard == null) {
        break missingId;
      }

      id = R.id.usdRadioButton;
      RadioButton usdRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (usdRadioButton == null) {
        break missingId;
      }

      return new SelectCurrencyDialogBinding((LinearLayout) rootView, buttonExit,
          buttonSelectPayment, cadRadioButton, desc, progressbarSelectCurrency, selectCurrencyTitle,
          setCurrencyCard, usdRadioButton);
    }
    // For example, if every view but the ProgressBar is present, the first four lookups succeed
    // and id holds R.id.progressbar_select_currency here. The title, card and USD radio button are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
