/*
 * Wraps the item_station_network_filter layout, a ConstraintLayout root with one Switch at id
 * switch_station_network. Both inflate overloads pass the inflated root to bind, which finds the
 * switch and throws a NullPointerException naming its id when it is absent. Otherwise bind casts
 * the root and keeps both views in final fields.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

@SuppressWarnings("unused")
public final class ItemStationNetworkFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch switchStationNetwork;

  private ItemStationNetworkFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch switchStationNetwork) {
    this.rootView = rootView;
    this.switchStationNetwork = switchStationNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationNetworkFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationNetworkFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives the item itself rather than the parent. A
    // true attachToParent then adds it explicitly and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_station_network_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationNetworkFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.switch_station_network;
      Switch switchStationNetwork = ViewBindings.findChildViewById(rootView, id);
      if (switchStationNetwork == null) {
        break missingId;
      }

      // The root cast sits after the lookup, so a wrong root type with a present switch fails here
      // as ClassCastException.
      return new ItemStationNetworkFilterBinding((ConstraintLayout) rootView, switchStationNetwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
