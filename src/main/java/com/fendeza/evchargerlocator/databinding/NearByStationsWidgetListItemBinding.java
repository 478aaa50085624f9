/*
 * Binds one row of the near_by_stations_widget_list_item layout: marker and divider images,
 * station name, network, available and total ports, distance text, and a go button, all under a
 * LinearLayout root. inflate creates the row, optionally adds it to a parent, and calls bind. bind
 * resolves nine children by ID in order and either builds the holder or throws with the name of
 * the first missing view. nearByStationWidgetListItem is resolved by lookup like the other
 * children, not taken from the root by a cast.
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

public final class NearByStationsWidgetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView divider1;

  @NonNull
  public final LinearLayout nearByStationWidgetListItem;

  @NonNull
  public final TextView nearByStationsWidgetDistance;

  @NonNull
  public final Button nearByStationsWidgetGoBtn;

  @NonNull
  public final ImageView nearByStationsWidgetMarkerImage;

  @NonNull
  public final TextView nearByStationsWidgetStationAvailablePorts;

  @NonNull
  public final TextView nearByStationsWidgetStationName;

  @NonNull
  public final TextView nearByStationsWidgetStationNetwork;

  @NonNull
  public final TextView nearByStationsWidgetStationTotalPorts;

  /**
   * Private: bind supplies the root and all nine views after each has been checked non-null.
   */
  private NearByStationsWidgetListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView divider1, @NonNull LinearLayout nearByStationWidgetListItem,
      @NonNull TextView nearByStationsWidgetDistance, @NonNull Button nearByStationsWidgetGoBtn,
      @NonNull ImageView nearByStationsWidgetMarkerImage,
      @NonNull TextView nearByStationsWidgetStationAvailablePorts,
      @NonNull TextView nearByStationsWidgetStationName,
      @NonNull TextView nearByStationsWidgetStationNetwork,
      @NonNull TextView nearByStationsWidgetStationTotalPorts) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.nearByStationWidgetListItem = nearByStationWidgetListItem;
    this.nearByStationsWidgetDistance = nearByStationsWidgetDistance;
    this.nearByStationsWidgetGoBtn = nearByStationsWidgetGoBtn;
    this.nearByStationsWidgetMarkerImage = nearByStationsWidgetMarkerImage;
    this.nearByStationsWidgetStationAvailablePorts = nearByStationsWidgetStationAvailablePorts;
    this.nearByStationsWidgetStationName = nearByStationsWidgetStationName;
    this.nearByStationsWidgetStationNetwork = nearByStationsWidgetStationNetwork;
    this.nearByStationsWidgetStationTotalPorts = nearByStationsWidgetStationTotalPorts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearByStationsWidgetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row gets no container LayoutParams; the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearByStationsWidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the row LayoutParams of the parent's type,
    // and adding is done just below. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.near_by_stations_widget_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearByStationsWidgetListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Order is divider, item container, distance, go button, marker, available ports, name,
    // network, total ports. For example, a row missing both the go button and the name reports
    // near_by_stations_widget_go_btn.
    missingId: {
      id = R.id.divider1;
      ImageView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.near_by_station_widget_list_item;
      LinearLayout nearByStationWidgetListItem = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationWidgetListItem == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_distance;
      TextView nearByStationsWidgetDistance = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetDistance == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_go_btn;
      // findChildViewById is generic, so this assignment to Button needs no explicit cast; a view
      // with this ID of another type fails with ClassCastException on this line.
      Button nearByStationsWidgetGoBtn = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetGoBtn == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_marker_image;
      ImageView nearByStationsWidgetMarkerImage = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetMarkerImage == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_station_available_ports;
      TextView nearByStationsWidgetStationAvailablePorts = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetStationAvailablePorts == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_station_name;
      TextView nearByStationsWidgetStationName = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetStationName == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_station_network;
      TextView nearByStationsWidgetStationNetwork = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetStationNetwork == null) {
        break missingId;
      }

      id = R.id.near_by_stations_widget_station_total_ports;
      TextView nearByStationsWidgetStationTotalPorts = ViewBindings.findChildViewById(rootView, id);
      if (nearByStationsWidgetStationTotalPorts == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new NearByStationsWidgetListItemBinding((LinearLayout) rootView, divider1,
          nearByStationWidgetListItem, nearByStationsWidgetDistance, nearByStationsWidgetGoBtn,
          nearByStationsWidgetMarkerImage, nearByStationsWidgetStationAvailablePorts,
          nearByStationsWidgetStationName, nearByStationsWidgetStationNetwork,
          nearByStationsWidgetStationTotalPorts);
    }
    // Reached only through a break, so id still names the failed lookup, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
