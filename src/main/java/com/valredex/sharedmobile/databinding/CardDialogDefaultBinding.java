/*
 * Maps the card_dialog_default layout onto typed fields: a FrameLayout root plus eleven children,
 * namely three Buttons, three CardViews, two ConstraintLayouts, an ImageView and two TextViews.
 * Both inflate overloads end in bind, which resolves every child by id in a fixed order and calls
 * the private constructor only after all are found, so a binding is either complete or never made.
 * Callers read the public fields directly and use getRoot to get the FrameLayout.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CardDialogDefaultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnCardDialogDefaultNegative;

  @NonNull
  public final Button btnCardDialogDefaultNeutral;

  @NonNull
  public final Button btnCardDialogDefaultPositive;

  @NonNull
  public final CardView cardViewDialogDefaultNegative;

  @NonNull
  public final CardView cardViewDialogDefaultPositive;

  @NonNull
  public final CardView cdvCardDialogDefault;

  @NonNull
  public final ConstraintLayout cnlCardDialogButtons;

  @NonNull
  public final ConstraintLayout cnlCardDialogDefault;

  @NonNull
  public final ImageView imvCardDialogDefaultClose;

  @NonNull
  public final TextView txvCardDialogDefaultContent;

  @NonNull
  public final TextView txvCardDialogDefaultTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private CardDialogDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnCardDialogDefaultNegative, @NonNull Button btnCardDialogDefaultNeutral,
      @NonNull Button btnCardDialogDefaultPositive,
      @NonNull CardView cardViewDialogDefaultNegative,
      @NonNull CardView cardViewDialogDefaultPositive, @NonNull CardView cdvCardDialogDefault,
      @NonNull ConstraintLayout cnlCardDialogButtons,
      @NonNull ConstraintLayout cnlCardDialogDefault, @NonNull ImageView imvCardDialogDefaultClose,
      @NonNull TextView txvCardDialogDefaultContent, @NonNull TextView txvCardDialogDefaultTitle) {
    this.rootView = rootView;
    this.btnCardDialogDefaultNegative = btnCardDialogDefaultNegative;
    this.btnCardDialogDefaultNeutral = btnCardDialogDefaultNeutral;
    this.btnCardDialogDefaultPositive = btnCardDialogDefaultPositive;
    this.cardViewDialogDefaultNegative = cardViewDialogDefaultNegative;
    this.cardViewDialogDefaultPositive = cardViewDialogDefaultPositive;
    this.cdvCardDialogDefault = cdvCardDialogDefault;
    this.cnlCardDialogButtons = cnlCardDialogButtons;
    this.cnlCardDialogDefault = cnlCardDialogDefault;
    this.imvCardDialogDefaultClose = imvCardDialogDefaultClose;
    this.txvCardDialogDefaultContent = txvCardDialogDefaultContent;
    this.txvCardDialogDefaultTitle = txvCardDialogDefaultTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot turn the root's XML layout attributes into layout
   * params, so the root gets default params when it is later added to a container.
   */
  @NonNull
  public static CardDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_dialog_default, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDialogDefaultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block, skipping the constructor call and reaching the
    // throw with id still set to the id just tried.
    missingId: {
      // Assigning id before each lookup is what lets the error name the exact view; dropping one
      // assignment would report the previous id instead.
      id = R.id.btn_card_dialog_default_negative;
      Button btnCardDialogDefaultNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnCardDialogDefaultNegative == null) {
        break missingId;
      }

      id = R.id.btn_card_dialog_default_neutral;
      Button btnCardDialogDefaultNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnCardDialogDefaultNeutral == null) {
        break missingId;
      }

      id = R.id.btn_card_dialog_default_positive;
      Button btnCardDialogDefaultPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnCardDialogDefaultPositive == null) {
        break missingId;
      }

      id = R.id.card_view_dialog_default_negative;
      CardView cardViewDialogDefaultNegative = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDialogDefaultNegative == null) {
        break missingId;
      }

      id = R.id.card_view_dialog_default_positive;
      CardView cardViewDialogDefaultPositive = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDialogDefaultPositive == null) {
        break missingId;
      }

      id = R.id.cdv_card_dialog_default;
      CardView cdvCardDialogDefault = ViewBindings.findChildViewById(rootView, id);
      if (cdvCardDialogDefault == null) {
        break missingId;
      }

      id = R.id.cnl_card_dialog_buttons;
      ConstraintLayout cnlCardDialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (cnlCardDialogButtons == null) {
        break missingId;
      }

      id = R.id.cnl_card_dialog_default;
      ConstraintLayout cnlCardDialogDefault = ViewBindings.findChildViewById(rootView, id);
      if (cnlCardDialogDefault == null) {
        break missingId;
      }

      id = R.id.imv_card_dialog_default_close;
      ImageView imvCardDialogDefaultClose = ViewBindings.findChildViewById(rootView, id);
      if (imvCardDialogDefaultClose == null) {
        break missingId;
      }

      id = R.id.txv_card_dialog_default_content;
      TextView txvCardDialogDefaultContent = ViewBindings.findChildViewById(rootView, id);
      if (txvCardDialogDefaultContent == null) {
        break missingId;
      }

      id = R.id.txv_card_dialog_default_title;
      // Last of the eleven lookups; passing it means every child was found and control reaches the
      // return.
      TextView txvCardDialogDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvCardDialogDefaultTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout, so a root of another
      // type throws ClassCastException even when all children exist.
      return new CardDialogDefaultBinding((FrameLayout) rootView, btnCardDialogDefaultNegative,
          btnCardDialogDefaultNeutral, btnCardDialogDefaultPositive, cardViewDialogDefaultNegative,
          cardViewDialogDefaultPositive, cdvCardDialogDefault, cnlCardDialogButtons,
          cnlCardDialogDefault, imvCardDialogDefaultClose, txvCardDialogDefaultContent,
          txvCardDialogDefaultTitle);
    }
    // getResourceName returns the package:type/entry form, e.g. a missing title gives a name
    // ending in id/txv_card_dialog_default_title.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are missing only the first in lookup order is reported: with the negative
    // button and the title both absent, the message names the negative button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
