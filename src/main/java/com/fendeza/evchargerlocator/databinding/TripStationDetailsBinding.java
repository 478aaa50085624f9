/*
 * Holds typed references to the views of one trip-station row layout. The inflate overloads
 * inflate the layout and pass its root to bind. bind resolves eighteen children by id in
 * alphabetical order and constructs the holder only after all of them are found. The root view
 * itself also fills layoutBackground, so two fields refer to one object. The first absent id
 * aborts binding with a NullPointerException that carries its resource name.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class TripStationDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the handle callers use to add this row to a parent or set it as
   * content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view, so a change made through this field,
   * such as a new background, applies to the row's root.
   */
  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final LinearLayout tripStationAvailablePortsLayout;

  @NonNull
  public final TextView tripStationAvailablePortsNum;

  @NonNull
  public final TextView tripStationAvailablePortsText;

  @NonNull
  public final CardView tripStationCard;

  @NonNull
  public final LinearLayout tripStationContent;

  @NonNull
  public final Button tripStationDetails;

  @NonNull
  public final TextView tripStationFromToText;

  @NonNull
  public final TextView tripStationFromToValue;

  @NonNull
  public final TextView tripStationLinkDistance;

  @NonNull
  public final ImageView tripStationLinkDrawable;

  @NonNull
  public final ConstraintLayout tripStationLinker;

  @NonNull
  public final ImageView tripStationMarker;

  @NonNull
  public final TextView tripStationName;

  @NonNull
  public final TextView tripStationNetwork;

  @NonNull
  public final Button tripStationRemove;

  @NonNull
  public final CardView tripStationStartEndCard;

  @NonNull
  public final TextView tripStationTotalPortsNum;

  @NonNull
  public final TextView tripStationTotalPortsText;

  /**
   * Private, so bind is the only way to build an instance, and every instance has passed all
   * eighteen lookups.
   */
  private TripStationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBackground,
      @NonNull LinearLayout tripStationAvailablePortsLayout,
      @NonNull TextView tripStationAvailablePortsNum,
      @NonNull TextView tripStationAvailablePortsText, @NonNull CardView tripStationCard,
      @NonNull LinearLayout tripStationContent, @NonNull Button tripStationDetails,
      @NonNull TextView tripStationFromToText, @NonNull TextView tripStationFromToValue,
      @NonNull TextView tripStationLinkDistance, @NonNull ImageView tripStationLinkDrawable,
      @NonNull ConstraintLayout tripStationLinker, @NonNull ImageView tripStationMarker,
      @NonNull TextView tripStationName, @NonNull TextView tripStationNetwork,
      @NonNull Button tripStationRemove, @NonNull CardView tripStationStartEndCard,
      @NonNull TextView tripStationTotalPortsNum, @NonNull TextView tripStationTotalPortsText) {
    this.rootView = rootView;
    this.layoutBackground = layoutBackground;
    this.tripStationAvailablePortsLayout = tripStationAvailablePortsLayout;
    this.tripStationAvailablePortsNum = tripStationAvailablePortsNum;
    this.tripStationAvailablePortsText = tripStationAvailablePortsText;
    this.tripStationCard = tripStationCard;
    this.tripStationContent = tripStationContent;
    this.tripStationDetails = tripStationDetails;
    this.tripStationFromToText = tripStationFromToText;
    this.tripStationFromToValue = tripStationFromToValue;
    this.tripStationLinkDistance = tripStationLinkDistance;
    this.tripStationLinkDrawable = tripStationLinkDrawable;
    this.tripStationLinker = tripStationLinker;
    this.tripStationMarker = tripStationMarker;
    this.tripStationName = tripStationName;
    this.tripStationNetwork = tripStationNetwork;
    this.tripStationRemove = tripStationRemove;
    this.tripStationStartEndCard = tripStationStartEndCard;
    this.tripStationTotalPortsNum = tripStationTotalPortsNum;
    this.tripStationTotalPortsText = tripStationTotalPortsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripStationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no parent layout params are applied and
    // the caller must place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand below, because inflating with attach true would
    // return the parent instead of the row root that bind expects.
    View root = inflater.inflate(R.layout.trip_station_details, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; the one-argument overload always passes
      // false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripStationDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so any break leaves id naming the absent view and
    // skips the later lookups. For example, if trip_station_card and trip_station_remove are both
    // missing, only trip_station_card is reported, because it is checked fourth.
    missingId: {
      // Taken by cast before any lookup, because the root plays this role itself and
      // findChildViewById searches only the root's descendants. A root that is not a LinearLayout
      // throws ClassCastException here, before any id is checked.
      LinearLayout layoutBackground = (LinearLayout) rootView;

      id = R.id.trip_station_available_ports_layout;
      // findChildViewById is generic, so each assignment casts implicitly. A child whose id
      // matches but whose class differs from the field type throws ClassCastException instead of
      // taking the missing-id path.
      LinearLayout tripStationAvailablePortsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripStationAvailablePortsLayout == null) {
        break missingId;
      }

      id = R.id.trip_station_available_ports_num;
      TextView tripStationAvailablePortsNum = ViewBindings.findChildViewById(rootView, id);
      if (tripStationAvailablePortsNum == null) {
        break missingId;
      }

      id = R.id.trip_station_available_ports_text;
      TextView tripStationAvailablePortsText = ViewBindings.findChildViewById(rootView, id);
      if (tripStationAvailablePortsText == null) {
        break missingId;
      }

      id = R.id.trip_station_card;
      CardView tripStationCard = ViewBindings.findChildViewById(rootView, id);
      if (tripStationCard == null) {
        break missingId;
      }

      id = R.id.trip_station_content;
      LinearLayout tripStationContent = ViewBindings.findChildViewById(rootView, id);
      if (tripStationContent == null) {
        break missingId;
      }

      id = R.id.trip_station_details;
      Button tripStationDetails = ViewBindings.findChildViewById(rootView, id);
      if (tripStationDetails == null) {
        break missingId;
      }

      id = R.id.trip_station_from_to_text;
      TextView tripStationFromToText = ViewBindings.findChildViewById(rootView, id);
      if (tripStationFromToText == null) {
        break missingId;
      }

      id = R.id.trip_station_from_to_value;
      TextView tripStationFromToValue = ViewBindings.findChildViewById(rootView, id);
      if (tripStationFromToValue == null) {
        break missingId;
      }

      id = R.id.trip_station_link_distance;
      TextView tripStationLinkDistance = ViewBindings.findChildViewById(rootView, id);
      if (tripStationLinkDistance == null) {
        break missingId;
      }

      id = R.id.trip_station_link_drawable;
      ImageView tripStationLinkDrawable = ViewBindings.findChildViewById(rootView, id);
      if (tripStationLinkDrawable == null) {
        break missingId;
      }

      id = R.id.trip_station_linker;
      ConstraintLayout tripStationLinker = ViewBindings.findChildViewById(rootView, id);
      if (tripStationLinker == null) {
        break missingId;
      }

      id = R.id.trip_station_marker;
      ImageView tripStationMarker = ViewBindings.findChildViewById(rootView, id);
      if (tripStationMarker == null) {
        break missingId;
      }

      id = R.id.trip_station_name;
      TextView tripStationName = ViewBindings.findChildViewById(rootView, id);
      if (tripStationName == null) {
        break missingId;
      }

      id = R.id.trip_station_network;
      TextView tripStationNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tripStationNetwork == null) {
        break missingId;
      }

      id = R.id.trip_station_remove;
      Button tripStationRemove = ViewBindings.findChildViewById(rootView, id);
      if (tripStationRemove == null) {
        break missingId;
      }

      id = R.id.trip_station_start_end_card;
      CardView tripStationStartEndCard = ViewBindings.findChildViewById(rootView, id);
      if (tripStationStartEndCard == null) {
        break missingId;
      }

      id = R.id.trip_station_total_ports_num;
      TextView tripStationTotalPortsNum = ViewBindings.findChildViewById(rootView, id);
      if (tripStationTotalPortsNum == null) {
        break missingId;
      }

      id = R.id.trip_station_total_ports_text;
      // This is the last lookup in the chain. Control reaches the constructor only after it
      // succeeds, so a bound instance never holds a null field.
      TextView tripStationTotalPortsText = ViewBindings.findChildViewById(rootView, id);
      if (tripStationTotalPortsText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutBackground, so both fields
      // share one view.
      return new TripStationDetailsBinding((LinearLayout) rootView, layoutBackground,
          tripStationAvailablePortsLayout, tripStationAvailablePortsNum,
          tripStationAvailablePortsText, tripStationCard, tripStationContent, tripStationDetails,
          tripStationFromToText, tripStationFromToValue, tripStationLinkDistance,
          tripStationLinkDrawable, tripStationLinker, tripStationMarker, tripStationName,
          tripStationNetwork, tripStationRemove, tripStationStartEndCard, tripStationTotalPortsNum,
          tripStationTotalPortsText);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message ends in an
    // entry such as id/trip_station_name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
