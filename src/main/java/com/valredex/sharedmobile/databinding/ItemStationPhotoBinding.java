/*
 * Holds typed references to the item_station_photo layout: a ConstraintLayout root with a photo
 * ImageView, a LinearLayout mask, a Lottie animation view and a ProgressBar. Inflation passes the
 * new root to bind. bind looks the four children up by ID in a fixed order and builds the binding
 * only if all are present. Otherwise it throws a NullPointerException that names the first missing
 * ID.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valredex.sharedmobile.R;

public final class ItemStationPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, kept under its layout ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemStationPhoto;

  @NonNull
  public final ImageView imageViewStationPhoto;

  @NonNull
  public final LinearLayout linearLayoutStationPhotoMask;

  /**
   * The view found under this ID must be a LottieAnimationView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieCheckboxStationPhoto;

  @NonNull
  public final ProgressBar progressBarItemStationPhoto;

  private ItemStationPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemStationPhoto,
      @NonNull ImageView imageViewStationPhoto, @NonNull LinearLayout linearLayoutStationPhotoMask,
      @NonNull LottieAnimationView lottieCheckboxStationPhoto,
      @NonNull ProgressBar progressBarItemStationPhoto) {
    this.rootView = rootView;
    this.constraintLayoutItemStationPhoto = constraintLayoutItemStationPhoto;
    this.imageViewStationPhoto = imageViewStationPhoto;
    this.linearLayoutStationPhotoMask = linearLayoutStationPhotoMask;
    this.lottieCheckboxStationPhoto = lottieCheckboxStationPhoto;
    this.progressBarItemStationPhoto = progressBarItemStationPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but not attachment, and addView below attaches instead; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_station_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unchecked cast of the root: any root type other than ConstraintLayout throws
      // ClassCastException before the first lookup.
      ConstraintLayout constraintLayoutItemStationPhoto = (ConstraintLayout) rootView;

      // Before each lookup id is set, so a break leaves it naming the missing view. With the mask
      // and progress bar both absent, only the mask is reported, since lookups stop at the first
      // miss.
      id = R.id.image_view_station_photo;
      ImageView imageViewStationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStationPhoto == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_photo_mask;
      LinearLayout linearLayoutStationPhotoMask = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationPhotoMask == null) {
        break missingId;
      }

      id = R.id.lottie_checkbox_station_photo;
      LottieAnimationView lottieCheckboxStationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (lottieCheckboxStationPhoto == null) {
        break missingId;
      }

      id = R.id.progress_bar_item_station_photo;
      ProgressBar progressBarItemStationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarItemStationPhoto == null) {
        break missingId;
      }

      return new ItemStationPhotoBinding((ConstraintLayout) rootView,
          constraintLayoutItemStationPhoto, imageViewStationPhoto, linearLayoutStationPhotoMask,
          lottieCheckboxStationPhoto, progressBarItemStationPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
