/*
 * Wraps the item_station_mini_window_photo layout, a ConstraintLayout root holding a photo
 * ImageView and a ProgressBar. Both inflate overloads lead to bind, which casts the root, then
 * finds the image and the progress bar by id in that order. It throws a NullPointerException
 * naming the first one absent. On success all three views sit in final fields, with the root
 * reachable both as getRoot and as constraintLayoutItemStationMiniWindowPhoto.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

@SuppressWarnings("unused")
public final class ItemStationMiniWindowPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Aliases rootView: bind assigns the same cast root to both fields.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationMiniWindowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root for bind, while the parent
    // still supplies layout params. A true flag then adds the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_station_mini_window_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationMiniWindowPhotoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child is checked.
      ConstraintLayout constraintLayoutItemStationMiniWindowPhoto = (ConstraintLayout) rootView;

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
    // id still holds the lookup that broke out; if both children are absent it names the image
    // view, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
