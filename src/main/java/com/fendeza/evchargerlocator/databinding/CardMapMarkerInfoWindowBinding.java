/*
 * Binds the map-marker info-window card, exposing its root CardView, an icon ImageView and a
 * station-name TextView. The card field is the root itself: bind casts the passed view and stores
 * that same object in both rootView and cardViewMapMarkerInfoWindow. As a result, only the two
 * children are looked up, and only they can be reported missing.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class CardMapMarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final CardView cardViewMapMarkerInfoWindow;

  @NonNull
  public final ImageView imageViewMapMarkerInfoWindowIcon;

  @NonNull
  public final TextView textViewMapMarkerInfoWindowStationName;

  private CardMapMarkerInfoWindowBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewMapMarkerInfoWindow,
      @NonNull ImageView imageViewMapMarkerInfoWindowIcon,
      @NonNull TextView textViewMapMarkerInfoWindowStationName) {
    this.rootView = rootView;
    this.cardViewMapMarkerInfoWindow = cardViewMapMarkerInfoWindow;
    this.imageViewMapMarkerInfoWindowIcon = imageViewMapMarkerInfoWindowIcon;
    this.textViewMapMarkerInfoWindowStationName = textViewMapMarkerInfoWindowStationName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMapMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMapMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is returned. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_map_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMapMarkerInfoWindowBinding bind(@NonNull View rootView) {
    // Taken from the root directly instead of searched for, so a root that is not a CardView fails
    // here with ClassCastException before any lookup.
    CardView cardViewMapMarkerInfoWindow = (CardView) rootView;

    int id;
    // A null lookup breaks out with id set to the ID just searched, which the code after the block
    // turns into the error message.
    missingId: {
      id = R.id.image_view_map_marker_info_window_icon;
      ImageView imageViewMapMarkerInfoWindowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapMarkerInfoWindowIcon == null) {
        break missingId;
      }

      id = R.id.text_view_map_marker_info_window_station_name;
      TextView textViewMapMarkerInfoWindowStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapMarkerInfoWindowStationName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the card field.
      return new CardMapMarkerInfoWindowBinding((CardView) rootView, cardViewMapMarkerInfoWindow,
          imageViewMapMarkerInfoWindowIcon, textViewMapMarkerInfoWindowStationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
