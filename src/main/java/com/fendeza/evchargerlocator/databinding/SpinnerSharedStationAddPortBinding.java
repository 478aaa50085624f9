/*
 * Binds a layout whose root is a single TextView with no children to look up; inflate and bind
 * both just wrap that view, and getRoot returns it.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendeza.evchargerlocator.R;

/**
 * The spinner class
 */
public final class SpinnerSharedStationAddPortBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerSharedStationAddPortBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSharedStationAddPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSharedStationAddPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_shared_station_add_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSharedStationAddPortBinding bind(@NonNull View rootView) {
    // With no child lookups nothing else touches rootView before the cast, and casting null does
    // not throw, so this check is what keeps a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new SpinnerSharedStationAddPortBinding((TextView) rootView);
  }
}
