/*
 * Binds the activity_add_station layout to typed references. bind looks up six required children
 * by id: the cancel and save buttons, the app bar, the TextViews map_spacer and promo_banner, and
 * an androidx Toolbar. It wraps them with the root cast to RelativeLayout. inflate builds the tree
 * from that layout, attaches it to the parent only on request, and hands the root to bind. The
 * fields are final and set once in the private constructor, so a binding either holds all six
 * views or is never created.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityAddStationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ButtonAddStationCancel;

  @NonNull
  public final Button ButtonAddStationSave;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView mapSpacer;

  @NonNull
  public final TextView promoBanner;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddStationBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ButtonAddStationCancel, @NonNull Button ButtonAddStationSave,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView mapSpacer,
      @NonNull TextView promoBanner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ButtonAddStationCancel = ButtonAddStationCancel;
    this.ButtonAddStationSave = ButtonAddStationSave;
    this.appBarLayout = appBarLayout;
    this.mapSpacer = mapSpacer;
    this.promoBanner = promoBanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root view rather than the parent is passed on to bind.
    View root = inflater.inflate(R.layout.activity_add_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first null. For example, if map_spacer is absent,
    // the two buttons and the app bar are found, the throw then names map_spacer's resource, and
    // the remaining two views are never searched for.
    missingId: {
      id = R.id.Button_AddStation_Cancel;
      Button ButtonAddStationCancel = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAddStationCancel == null) {
        break missingId;
      }

      id = R.id.Button_AddStation_Save;
      Button ButtonAddStationSave = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAddStationSave == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.map_spacer;
      TextView mapSpacer = ViewBindings.findChildViewById(rootView, id);
      if (mapSpacer == null) {
        break missingId;
      }

      id = R.id.promo_banner;
      TextView promoBanner = ViewBindings.findChildViewById(rootView, id);
      if (promoBanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById is generic, so a view with this id that is not a Toolbar fails here with
      // a ClassCastException instead of taking the missing-view path.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout root must itself be a RelativeLayout, or this cast throws a ClassCastException.
      return new ActivityAddStationBinding((RelativeLayout) rootView, ButtonAddStationCancel,
          ButtonAddStationSave, appBarLayout, mapSpacer, promoBanner, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
