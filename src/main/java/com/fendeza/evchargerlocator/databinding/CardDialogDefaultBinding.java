/*
 * Gives typed references to eleven views of the card_dialog_default layout, which has a
 * FrameLayout root: three buttons, three CardViews, two ConstraintLayouts, an ImageView and two
 * TextViews. The inflate overloads create the layout without the inflater attaching it, then pass
 * the root to bind. bind resolves the eleven ids in declaration order inside a labeled block and
 * builds the binding only after the last one succeeds. The first missing id ends the block and is
 * reported by resource name in a NullPointerException.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

public final class CardDialogDefaultBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, not one of the CardViews found by id
   * inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * There are three button fields, but card_view fields exist only for negative and positive; no
   * field here pairs with the neutral button.
   */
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

  /**
   * Both ConstraintLayouts are kept as fields along with the views inside them. A caller can
   * therefore change a whole group at once, for example by setting the visibility of
   * cnlCardDialogButtons, without touching each child.
   */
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
   * Private. bind calls it only once all eleven lookups have returned non-null, so every public
   * field of an instance is non-null.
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

  @NonNull
  public static CardDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is created without parent layout params
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflater never adds the view itself; addView adds it only
    // when asked. A null parent is therefore fine only when attachToParent is false.
    View root = inflater.inflate(R.layout.card_dialog_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDialogDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Leaving this block by break skips the constructor call and falls through to the exception
    // code below. Returning from inside the block is the only normal exit.
    missingId: {
      // Lookup order decides which id gets reported. If both the negative button and the title
      // were missing, the message would name btn_card_dialog_default_negative, because it is
      // checked first.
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
      TextView txvCardDialogDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvCardDialogDefaultTitle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after every lookup, so a root of another type
      // throws ClassCastException instead of the missing-view message.
      return new CardDialogDefaultBinding((FrameLayout) rootView, btnCardDialogDefaultNegative,
          btnCardDialogDefaultNeutral, btnCardDialogDefaultPositive, cardViewDialogDefaultNegative,
          cardViewDialogDefaultPositive, cdvCardDialogDefault, cnlCardDialogButtons,
          cnlCardDialogDefault, imvCardDialogDefaultClose, txvCardDialogDefaultContent,
          txvCardDialogDefaultTitle);
    }
    // id still holds the value from the failing lookup. getResourceName gives its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
