/*
 * Binds the new profile layout. inflate builds R.layout.activity_new_profile, and bind requires
 * one child, a FrameLayout with id nav_host_fragment_profile. The root is exposed twice, as
 * getRoot() and as newProfileRootView, both the same ConstraintLayout cast from the view bind
 * receives. If the child is missing, bind throws a NullPointerException naming its id.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ActivityNewProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout navHostFragmentProfile;

  /**
   * Same object as rootView, assigned by casting rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout newProfileRootView;

  private ActivityNewProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout navHostFragmentProfile,
      @NonNull ConstraintLayout newProfileRootView) {
    this.rootView = rootView;
    this.navHostFragmentProfile = navHostFragmentProfile;
    this.newProfileRootView = newProfileRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_profile, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.nav_host_fragment_profile;
      // The result is cast to FrameLayout, so another view class under this id throws
      // ClassCastException.
      FrameLayout navHostFragmentProfile = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentProfile == null) {
        break missingId;
      }

      // The root cannot be missing, so there is no check here. A root of another type fails with
      // ClassCastException.
      ConstraintLayout newProfileRootView = (ConstraintLayout) rootView;

      return new ActivityNewProfileBinding((ConstraintLayout) rootView, navHostFragmentProfile,
          newProfileRootView);
    }
    // Reached only by break, so id is the nav_host_fragment_profile id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
