/*
 * Ties the card_dialog_photo_rotation layout to typed fields for its FrameLayout root and ten
 * children: four Buttons, two CardViews, a ConstraintLayout, an ImageView, a ProgressBar and a
 * TextView. inflate creates the tree, attaches it if asked, and hands it to bind; bind resolves
 * the ten ids one after another and builds the binding only when none is null, throwing otherwise.
 * After that the fields and getRoot are plain reads of views set once in the constructor.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CardDialogPhotoRotationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field refers to a descendant of the root, found under it by bind and assigned
   * once in the constructor.
   */
  @NonNull
  public final Button buttonDialogPhotoRotationCancel;

  @NonNull
  public final Button buttonDialogPhotoRotationOk;

  @NonNull
  public final Button buttonDialogPhotoRotationRotateLeft;

  @NonNull
  public final Button buttonDialogPhotoRotationRotateRight;

  @NonNull
  public final CardView cardViewCardDialogDefault;

  @NonNull
  public final CardView cardViewDialogPhotoRotationPhoto;

  @NonNull
  public final ConstraintLayout constraintLayoutDialogPhotoRotationButtons;

  @NonNull
  public final ImageView imageViewDialogPhotoRotationPhoto;

  @NonNull
  public final ProgressBar progressBarDialogPhotoRotation;

  @NonNull
  public final TextView textViewDialogPhotoRotationTitle;

  private CardDialogPhotoRotationBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonDialogPhotoRotationCancel,
      @NonNull Button buttonDialogPhotoRotationOk,
      @NonNull Button buttonDialogPhotoRotationRotateLeft,
      @NonNull Button buttonDialogPhotoRotationRotateRight,
      @NonNull CardView cardViewCardDialogDefault,
      @NonNull CardView cardViewDialogPhotoRotationPhoto,
      @NonNull ConstraintLayout constraintLayoutDialogPhotoRotationButtons,
      @NonNull ImageView imageViewDialogPhotoRotationPhoto,
      @NonNull ProgressBar progressBarDialogPhotoRotation,
      @NonNull TextView textViewDialogPhotoRotationTitle) {
    this.rootView = rootView;
    this.buttonDialogPhotoRotationCancel = buttonDialogPhotoRotationCancel;
    this.buttonDialogPhotoRotationOk = buttonDialogPhotoRotationOk;
    this.buttonDialogPhotoRotationRotateLeft = buttonDialogPhotoRotationRotateLeft;
    this.buttonDialogPhotoRotationRotateRight = buttonDialogPhotoRotationRotateRight;
    this.cardViewCardDialogDefault = cardViewCardDialogDefault;
    this.cardViewDialogPhotoRotationPhoto = cardViewDialogPhotoRotationPhoto;
    this.constraintLayoutDialogPhotoRotationButtons = constraintLayoutDialogPhotoRotationButtons;
    this.imageViewDialogPhotoRotationPhoto = imageViewDialogPhotoRotationPhoto;
    this.progressBarDialogPhotoRotation = progressBarDialogPhotoRotation;
    this.textViewDialogPhotoRotationTitle = textViewDialogPhotoRotationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDialogPhotoRotationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller adds getRoot to a container
    // afterwards if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogPhotoRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; attaching, if any, is done by addView below,
    // before bind runs.
    View root = inflater.inflate(R.layout.card_dialog_photo_rotation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDialogPhotoRotationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break in this block jumps to the code after it, with id holding the resource id whose
    // lookup returned null.
    missingId: {
      id = R.id.button_dialog_photo_rotation_cancel;
      Button buttonDialogPhotoRotationCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogPhotoRotationCancel == null) {
        break missingId;
      }

      id = R.id.button_dialog_photo_rotation_ok;
      Button buttonDialogPhotoRotationOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogPhotoRotationOk == null) {
        break missingId;
      }

      id = R.id.button_dialog_photo_rotation_rotate_left;
      Button buttonDialogPhotoRotationRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogPhotoRotationRotateLeft == null) {
        break missingId;
      }

      id = R.id.button_dialog_photo_rotation_rotate_right;
      Button buttonDialogPhotoRotationRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogPhotoRotationRotateRight == null) {
        break missingId;
      }

      id = R.id.card_view_card_dialog_default;
      CardView cardViewCardDialogDefault = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCardDialogDefault == null) {
        break missingId;
      }

      // The lookups run in field order, so this one is attempted only after the four buttons and
      // the first CardView were found.
      id = R.id.card_view_dialog_photo_rotation_photo;
      CardView cardViewDialogPhotoRotationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDialogPhotoRotationPhoto == null) {
        break missingId;
      }

      id = R.id.constraint_layout_dialog_photo_rotation_buttons;
      ConstraintLayout constraintLayoutDialogPhotoRotationButtons = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDialogPhotoRotationButtons == null) {
        break missingId;
      }

      id = R.id.image_view_dialog_photo_rotation_photo;
      ImageView imageViewDialogPhotoRotationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDialogPhotoRotationPhoto == null) {
        break missingId;
      }

      // If both the image view above and this ProgressBar are absent, the break at the image view
      // fires first and its id is the one reported.
      id = R.id.progress_bar_dialog_photo_rotation;
      ProgressBar progressBarDialogPhotoRotation = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDialogPhotoRotation == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_photo_rotation_title;
      TextView textViewDialogPhotoRotationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogPhotoRotationTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast to FrameLayout throws
      // ClassCastException if the layout root is some other view type.
      return new CardDialogPhotoRotationBinding((FrameLayout) rootView,
          buttonDialogPhotoRotationCancel, buttonDialogPhotoRotationOk,
          buttonDialogPhotoRotationRotateLeft, buttonDialogPhotoRotationRotateRight,
          cardViewCardDialogDefault, cardViewDialogPhotoRotationPhoto,
          constraintLayoutDialogPhotoRotationButtons, imageViewDialogPhotoRotationPhoto,
          progressBarDialogPhotoRotation, textViewDialogPhotoRotationTitle);
    }
    // Turns the numeric id into its full resource name, e.g. one ending in
    // id/progress_bar_dialog_photo_rotation when only the ProgressBar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
