/*
 * Binds the item_plug_port layout, a LinearLayout root that holds a button, a status image and
 * four text views. inflate creates the tree and calls bind, and bind fetches each child by id and
 * assembles the binding through the private constructor. One field is the root view itself rather
 * than a child. A missing child stops bind with an exception that names its id.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

public final class ItemPlugPortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonItemPlugPortSelect;

  @NonNull
  public final ImageView imageViewItemPlugPortStatus;

  /**
   * Holds the same LinearLayout as rootView; bind assigns it from the root, not from an id lookup.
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
    // Inflates with no parent and without attaching, so root layout parameters are left
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlugPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below; the parent passed to the inflater only
    // provides layout parameters, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_plug_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlugPortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks here to the throw, with id still set to the failed lookup; success
    // returns from inside.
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

      // This cast sits between the lookups and leaves id untouched. It runs only after the button
      // and status image are found, and a non-LinearLayout root throws ClassCastException at this
      // point, before the remaining four text views are searched.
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

      // Reached only when all six child lookups and the root cast have succeeded.
      return new ItemPlugPortBinding((LinearLayout) rootView, buttonItemPlugPortSelect,
          imageViewItemPlugPortStatus, linearLayoutItemPlugPort, plugPortSelectOverride,
          textViewItemPlugPortLastUsed, textViewItemPlugPortName, textViewItemPlugPortStatus);
    }
    // Names the missing view, for example
    // com.fendeza.evchargerlocator:id/plug_port_select_override when the first two lookups pass
    // and the third fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
