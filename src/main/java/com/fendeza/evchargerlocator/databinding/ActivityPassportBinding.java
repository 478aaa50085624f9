/*
 * Binds the passport layout, whose only bound view is its ConstraintLayout root. inflate builds
 * R.layout.activity_passport, and bind wraps the root in a binding that exposes it both as
 * getRoot() and as passportRootView.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fendeza.evchargerlocator.R;

public final class ActivityPassportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout passportRootView;

  private ActivityPassportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout passportRootView) {
    this.rootView = rootView;
    this.passportRootView = passportRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_passport, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassportBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only guard, and the missing-id error
    // used by the other bindings cannot occur.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    ConstraintLayout passportRootView = (ConstraintLayout) rootView;

    return new ActivityPassportBinding((ConstraintLayout) rootView, passportRootView);
  }
}
