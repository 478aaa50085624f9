/*
 * Binds the station holder layout, a ConstraintLayout root with a FrameLayout child, to typed
 * fields. inflate creates the tree from R.layout.activity_station_holder and passes its root to
 * bind, which looks up only the holder view and throws a NullPointerException naming its ID if it
 * is missing.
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

public final class ActivityStationHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout holder;

  /**
   * Always the same object as rootView; bind sets it by casting the root instead of searching,
   * since child lookups do not include the root itself.
   */
  @NonNull
  public final ConstraintLayout stationHolderRootView;

  private ActivityStationHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout holder, @NonNull ConstraintLayout stationHolderRootView) {
    this.rootView = rootView;
    this.holder = holder;
    this.stationHolderRootView = stationHolderRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStationHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStationHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout's own root; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_station_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStationHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.holder;
      FrameLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and the
      // constructor call applies the same cast for rootView.
      ConstraintLayout stationHolderRootView = (ConstraintLayout) rootView;

      return new ActivityStationHolderBinding((ConstraintLayout) rootView, holder,
          stationHolderRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
