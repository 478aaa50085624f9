/*
 * View binding for fragment_simple_photo_gallery, whose root is a NestedScrollableHost holding a
 * single ViewPager2. inflate builds the tree, optionally adds it to a parent and hands the root to
 * bind, which looks up the pager and throws a NullPointerException naming the id if the pager is
 * absent.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.view.NestedScrollableHost;

public final class FragmentSimplePhotoGalleryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentSimplePhotoGalleryBinding(@NonNull NestedScrollableHost rootView,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimplePhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimplePhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attach is always false here, so the addView
    // below is the only attach; a true attachToParent with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.fragment_simple_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimplePhotoGalleryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one error path, and id still holds the id
    // that was being searched when the break happens.
    missingId: {
      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollableHost; any other root type throws
      // ClassCastException.
      return new FragmentSimplePhotoGalleryBinding((NestedScrollableHost) rootView, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
