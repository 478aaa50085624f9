/*
 * Holds typed references to the views of the item_plug_port layout, whose root is a LinearLayout.
 * Both inflate methods build the view tree from that layout and pass its root to bind. bind looks
 * up six child views by ID and passes them, with the root, to the private constructor. A binding
 * exists only when every looked-up view was found; otherwise bind throws a NullPointerException
 * naming the first absent ID. Callers then read the public final fields and reach the top-level
 * view through getRoot.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

/**
 * The constructor is private, so instances come only from bind, and every field is set once to a
 * view bind has already found.
 */
public final class ItemPlugPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonItemPlugPortSelect;

  @NonNull
  public final ImageView imageViewItemPlugPortStatus;

  /**
   * Same object as rootView, exposed under its layout ID; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout linearLayoutItemPlugPort;

  @NonNull
  public final TextView plugPortSelectOverride;

  @NonNull
  public final TextView textViewItemPlugPortLastUsed;

  @NonNull
  public final TextView textViewItemPlugPortName;

  @NonNull
  public final TextView textViewItemPlugPortStatus;

  private ItemPlugPortBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonItemPlugPortSelect, @NonNull ImageView imageViewItemPlugPortStatus,
      @NonNull LinearLayout linearLayoutItemPlugPort, @NonNull TextView plugPortSelectOverride,
      @NonNull TextView textViewItemPlugPortLastUsed, @NonNull TextView textViewItemPlugPortName,
      @NonNull TextView textViewItemPlugPortStatus) {
    this.rootView = rootView;
    this.buttonItemPlugPortSelect = buttonItemPlugPortSelect;
    this.imageViewItemPlugPortStatus = imageViewItemPlugPortStatus;
    this.linearLayoutItemPlugPort = linearLayoutItemPlugPort;
    this.plugPortSelectOverride = plugPortSelectOverride;
    this.textViewItemPlugPortLastUsed = textViewItemPlugPortLastUsed;
    this.textViewItemPlugPortName = textViewItemPlugPortName;
    this.textViewItemPlugPortStatus = textViewItemPlugPortStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlugPortBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached with no parent, and the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlugPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build the root's layout params, while false keeps
    // the root detached so it is attached once, below. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_plug_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlugPortBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the absent view's ID for
    // the message after this block. Lookups run in a fixed order and stop at the first miss; with
    // both the name and status TextViews absent, only the name ID is reported.
    missingId: {
      id = R.id.button_item_plug_port_select;
      Button buttonItemPlugPortSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemPlugPortSelect == null) {
        break missingId;
      }

      id = R.id.image_view_item_plug_port_status;
      ImageView imageViewItemPlugPortStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemPlugPortStatus == null) {
        break missingId;
      }

      // This cast is unchecked: a root that is not a LinearLayout throws ClassCastException here,
      // not the missing-view message.
      LinearLayout linearLayoutItemPlugPort = (LinearLayout) rootView;

      id = R.id.plug_port_select_override;
      TextView plugPortSelectOverride = ViewBindings.findChildViewById(rootView, id);
      if (plugPortSelectOverride == null) {
        break missingId;
      }

      id = R.id.text_view_item_plug_port_last_used;
      TextView textViewItemPlugPortLastUsed = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemPlugPortLastUsed == null) {
        break missingId;
      }

      id = R.id.text_view_item_plug_port_name;
      TextView textViewItemPlugPortName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemPlugPortName == null) {
        break missingId;
      }

      id = R.id.text_view_item_plug_port_status;
      TextView textViewItemPlugPortStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemPlugPortStatus == null) {
        break missingId;
      }

      return new ItemPlugPortBinding((LinearLayout) rootView, buttonItemPlugPortSelect,
          imageViewItemPlugPortStatus, linearLayoutItemPlugPort, plugPortSelectOverride,
          textViewItemPlugPortLastUsed, textViewItemPlugPortName, textViewItemPlugPortStatus);
    }
    // The message gives the full resource name, such as
    // "com.valredex.sharedmobile:id/plug_port_select_override" when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
