/*
 * Holds typed references to the item_station_mini_window_photo layout, a ConstraintLayout root
 * holding an ImageView and a ProgressBar. The inflate methods create that tree and pass its root
 * to bind, which checks that both children exist and builds the binding, or throws a
 * NullPointerException naming the absent ID.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class ItemStationMiniWindowPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemStationMiniWindowPhoto;

  @NonNull
  public final ImageView imageViewStationMiniWindowPhoto;

  @NonNull
  public final ProgressBar progressBarItemStationMiniWindowPhoto;

  private ItemStationMiniWindowPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemStationMiniWindowPhoto,
      @NonNull ImageView imageViewStationMiniWindowPhoto,
      @NonNull ProgressBar progressBarItemStationMiniWindowPhoto) {
    this.rootView = rootView;
    this.constraintLayoutItemStationMiniWindowPhoto = constraintLayoutItemStationMiniWindowPhoto;
    this.imageViewStationMiniWindowPhoto = imageViewStationMiniWindowPhoto;
    this.progressBarItemStationMiniWindowPhoto = progressBarItemStationMiniWindowPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationMiniWindowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is a detached view the caller must add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationMiniWindowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment fixed at false, then calling addView, attaches the root at most
    // once; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_station_mini_window_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationMiniWindowPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup; a root of another type throws ClassCastException
      // rather than the missing-view message.
      ConstraintLayout constraintLayoutItemStationMiniWindowPhoto = (ConstraintLayout) rootView;

      // id is assigned before each lookup, so on a break it still identifies the view that was not
      // found; the image is checked before the progress bar.
      id = R.id.image_view_station_mini_window_photo;
      ImageView imageViewStationMiniWindowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStationMiniWindowPhoto == null) {
        break missingId;
      }

      id = R.id.progress_bar_item_station_mini_window_photo;
      ProgressBar progressBarItemStationMiniWindowPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarItemStationMiniWindowPhoto == null) {
        break missingId;
      }

      return new ItemStationMiniWindowPhotoBinding((ConstraintLayout) rootView,
          constraintLayoutItemStationMiniWindowPhoto, imageViewStationMiniWindowPhoto,
          progressBarItemStationMiniWindowPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
