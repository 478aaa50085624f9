/*
 * Gives callers typed access to a pager_photo_fullscreen view tree: its ConstraintLayout root, a
 * background ImageView and a foreground ZoomableImageView. Either inflate overload builds the tree
 * and hands it to bind, the sole caller of the private constructor. bind resolves the two children
 * in order and returns only when both exist.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.view.ZoomableImageView;

public final class PagerPhotoFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewPagerPhotoBackground;

  @NonNull
  public final ZoomableImageView imageViewPagerPhotoForeground;

  private PagerPhotoFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewPagerPhotoBackground,
      @NonNull ZoomableImageView imageViewPagerPhotoForeground) {
    this.rootView = rootView;
    this.imageViewPagerPhotoBackground = imageViewPagerPhotoBackground;
    this.imageViewPagerPhotoForeground = imageViewPagerPhotoForeground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerPhotoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches here with a null parent and false, so the root is built
    // detached and without layout params from a container.
    View root = inflater.inflate(R.layout.pager_photo_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerPhotoFullscreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.image_view_pager_photo_background;
      ImageView imageViewPagerPhotoBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPagerPhotoBackground == null) {
        break missingId;
      }

      id = R.id.image_view_pager_photo_foreground;
      // The lookup is generic, so a view with this id that is not a ZoomableImageView fails at
      // this assignment with a ClassCastException, not with the missing-view exception below.
      ZoomableImageView imageViewPagerPhotoForeground = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPagerPhotoForeground == null) {
        break missingId;
      }

      return new PagerPhotoFullscreenBinding((ConstraintLayout) rootView,
          imageViewPagerPhotoBackground, imageViewPagerPhotoForeground);
    }
    // Only the first missing id is reported; for example, if the background is absent, the
    // foreground is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
