/*
 * Binds the map holder layout, which needs a bottom navigation view and a fragment container as
 * children of a ConstraintLayout root. inflate builds R.layout.activity_map_holder and passes the
 * root to bind. bind looks up both children in order and either returns a binding holding all
 * three views or throws a NullPointerException naming the first id not found.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMapHolderBinding implements ViewBinding {
  /**
   * Cast from the view given to bind. A root that is not a ConstraintLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationViewMap;

  @NonNull
  public final FragmentContainerView fragmentSearchMap;

  private ActivityMapHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationViewMap,
      @NonNull FragmentContainerView fragmentSearchMap) {
    this.rootView = rootView;
    this.bottomNavigationViewMap = bottomNavigationViewMap;
    this.fragmentSearchMap = fragmentSearchMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_holder, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the view that was not found. If
    // both views are missing, bottom_navigation_view_map is reported because it is checked first.
    missingId: {
      id = R.id.bottom_navigation_view_map;
      BottomNavigationView bottomNavigationViewMap = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewMap == null) {
        break missingId;
      }

      id = R.id.fragment_search_map;
      // The result is cast to FragmentContainerView, so another view class under this id throws
      // ClassCastException.
      FragmentContainerView fragmentSearchMap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchMap == null) {
        break missingId;
      }

      return new ActivityMapHolderBinding((ConstraintLayout) rootView, bottomNavigationViewMap,
          fragmentSearchMap);
    }
    // The resource name, e.g. "com.fendeza.evchargerlocator:id/fragment_search_map", identifies
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
