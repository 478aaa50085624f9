/*
 * Wraps the item_station_photo layout: a ConstraintLayout root holding a photo ImageView, a
 * LinearLayout mask, a Lottie animation view and a ProgressBar. Both inflate overloads feed bind,
 * which casts the root and then looks up each child by id in declaration order. It throws a
 * NullPointerException naming the first one it cannot find. Once all four are found, they and the
 * root are held in final fields, and the root appears both via getRoot and as
 * constraintLayoutItemStationPhoto.
 */
package com.fendeza.evchargerlocator.databinding;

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
import com.fendeza.evchargerlocator.R;

@SuppressWarnings("unused")
public final class ItemStationPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the same object as rootView; bind derives it from the root cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemStationPhoto;

  @NonNull
  public final ImageView imageViewStationPhoto;

  @NonNull
  public final LinearLayout linearLayoutStationPhotoMask;

  @NonNull
  public final LottieAnimationView lottieCheckboxStationPhoto;

  @NonNull
  public final ProgressBar progressBarItemStationPhoto;

  private ItemStationPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemStationPhoto,
      @NonNull ImageView imageViewStationPhoto,
      @NonNull LinearLayout linearLayoutStationPhotoMask,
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
    // attachToRoot stays false so the returned view is the item root that bind expects, and the
    // parent only shapes layout params. An explicit addView follows when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_station_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if all children exist.
      ConstraintLayout constraintLayoutItemStationPhoto = (ConstraintLayout) rootView;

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
      // The Lottie view is typed only by this assignment, so a view with this id of another class
      // would pass the null check and fail with a ClassCastException instead.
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
    // Order sets the message: with the mask and the progress bar both missing, id names the mask,
    // whose check breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
