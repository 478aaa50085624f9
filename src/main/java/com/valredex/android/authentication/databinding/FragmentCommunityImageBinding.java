/*
 * Builds a view binding for fragment_community_image, a LinearLayout with a title, a description
 * and an image. inflate inflates the layout and hands the root to bind. bind finds the three
 * children by id in the order description, image, title, and throws a NullPointerException naming
 * the first one that is absent. The fields are final, so a binding always points at the views it
 * was built from.
 */
package com.valredex.android.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.android.authentication.R;

public final class FragmentCommunityImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageDesc;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final TextView pageTitle;

  private FragmentCommunityImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageDesc, @NonNull ImageView pageImage, @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.pageDesc = pageDesc;
    this.pageImage = pageImage;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the view is inflated unattached and then added to parent by hand,
    // so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_community_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityImageBinding bind(@NonNull View rootView) {
    int id;
    // Because the lookups run in a fixed order, when several views are absent the error names
    // page_desc before page_image, and page_image before page_title.
    missingId: {
      id = R.id.page_desc;
      TextView pageDesc = ViewBindings.findChildViewById(rootView, id);
      if (pageDesc == null) {
        break missingId;
      }

      id = R.id.page_image;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root that is not a
      // LinearLayout throws a ClassCastException here.
      return new FragmentCommunityImageBinding((LinearLayout) rootView, pageDesc, pageImage,
          pageTitle);
    }
    // The message is built from the resource name of the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
