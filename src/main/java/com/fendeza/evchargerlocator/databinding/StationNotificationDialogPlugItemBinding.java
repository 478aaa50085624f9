/*
 * Wraps one inflated plug-row layout so callers reach its switch, icon and two text views through
 * typed fields instead of repeated lookups. Both inflate overloads inflate the layout resource and
 * hand the root to bind. bind looks up each child by id in a fixed order and builds the holder
 * only when all four are present. A missing child ends binding with a NullPointerException that
 * names that id's resource, so a layout edit that drops or renames an id fails on the first bind
 * rather than later on field access.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class StationNotificationDialogPlugItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch notificationSwitch;

  @NonNull
  public final ImageView plugIcon;

  @NonNull
  public final TextView plugName;

  @NonNull
  public final TextView plugNetwork;

  private StationNotificationDialogPlugItemBinding(@NonNull LinearLayout rootView,
      @NonNull Switch notificationSwitch, @NonNull ImageView plugIcon,
      @NonNull TextView plugName, @NonNull TextView plugNetwork) {
    this.rootView = rootView;
    this.notificationSwitch = notificationSwitch;
    this.plugIcon = plugIcon;
    this.plugName = plugName;
    this.plugNetwork = plugNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationNotificationDialogPlugItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the view gets no parent layout params and
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationNotificationDialogPlugItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below, because inflating with attach true
    // would return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.station_notification_dialog_plug_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationNotificationDialogPlugItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notification_switch;
      Switch notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.plug_icon;
      ImageView plugIcon = ViewBindings.findChildViewById(rootView, id);
      if (plugIcon == null) {
        break missingId;
      }

      id = R.id.plug_name;
      TextView plugName = ViewBindings.findChildViewById(rootView, id);
      if (plugName == null) {
        break missingId;
      }

      id = R.id.plug_network;
      TextView plugNetwork = ViewBindings.findChildViewById(rootView, id);
      if (plugNetwork == null) {
        break missingId;
      }

      return new StationNotificationDialogPlugItemBinding((LinearLayout) rootView,
          notificationSwitch, plugIcon, plugName, plugNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:type/entry name from getResourceName rather than the bare
    // int id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
