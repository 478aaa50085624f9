/*
 * Wraps the photo-rotation dialog layout and exposes ten of its child views as typed final fields,
 * so callers don't repeat findViewById calls. The inflate overloads build the view tree from
 * R.layout.card_dialog_photo_rotation and pass it to bind. Callers can also call bind directly
 * when the views already exist. bind checks every child in a fixed order and either builds the
 * object or throws, so an instance never holds a null view. The fields are set once in the private
 * constructor, so each instance stays tied to one view tree.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

public final class CardDialogPhotoRotationBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot. bind casts the view it receives to FrameLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and each public view field below are non-null for the life of the object, because
   * bind reaches the constructor only after every lookup has returned a view.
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

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private CardDialogPhotoRotationBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonDialogPhotoRotationCancel, @NonNull Button buttonDialogPhotoRotationOk,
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
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDialogPhotoRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns this layout's own root rather
    // than the parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.card_dialog_photo_rotation, parent, false);
    // Attachment is done by hand after inflation. A true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws only after the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static CardDialogPhotoRotationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched. Leaving the block is the only way to reach the throw below.
    missingId: {
      // id is set before each lookup so that after a break it names the view that was not found.
      // The order of lookups decides which missing view is reported when several are absent.
      id = R.id.button_dialog_photo_rotation_cancel;
      // The found view is cast to the local's type on assignment, so a view with this ID but a
      // different class throws ClassCastException instead of breaking out.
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

      // Reached only when all ten lookups succeeded.
      return new CardDialogPhotoRotationBinding((FrameLayout) rootView,
          buttonDialogPhotoRotationCancel, buttonDialogPhotoRotationOk,
          buttonDialogPhotoRotationRotateLeft, buttonDialogPhotoRotationRotateRight,
          cardViewCardDialogDefault, cardViewDialogPhotoRotationPhoto,
          constraintLayoutDialogPhotoRotationButtons, imageViewDialogPhotoRotationPhoto,
          progressBarDialogPhotoRotation, textViewDialogPhotoRotationTitle);
    }
    // getResourceName turns the numeric ID into a full resource name such as package:id/entry for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
