/*
 * Wraps the card_station_mini_window layout in one object holding a typed, final reference to each
 * of its required views, so callers can read and change those views without looking them up again.
 * Callers get an instance either through one of the two inflate methods, which inflate the layout
 * and hand its root to bind, or by calling bind on a view already inflated from this layout. bind
 * looks up each required child by id, passes them all to the private constructor, and throws if
 * any one is absent, so a returned instance never holds a null field. The object keeps no state
 * besides these references.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Each field is assigned once in the constructor and read directly by callers; the fields point at
 * the live views of the inflated hierarchy, so changes made through them show on screen.
 */
public final class CardStationMiniWindowBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind requires it to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCardStationMiniWindowDetails;

  /**
   * Same object as rootView: bind sets it by casting the root instead of by a child lookup, so it
   * can never be reported as missing.
   */
  @NonNull
  public final CardView cardViewStationMiniWindow;

  @NonNull
  public final CardView cardViewTripMapMiniWindowDetails;

  @NonNull
  public final ConstraintLayout constraintLayoutCardStationMiniWindow;

  @NonNull
  public final ConstraintLayout constraintLayoutCardStationMiniWindowDistance;

  /**
   * A ConstraintLayout helper found like any other child; bind still fails if it is absent.
   */
  @NonNull
  public final Guideline guidelineCardStationMiniWindow;

  @NonNull
  public final ImageView imageViewCardStationMiniWindowMarker;

  @NonNull
  public final TextView textViewCardStationMiniWindowAvailable;

  @NonNull
  public final TextView textViewCardStationMiniWindowAvailablePorts;

  @NonNull
  public final TextView textViewCardStationMiniWindowDistanceKm;

  @NonNull
  public final TextView textViewCardStationMiniWindowDistanceMi;

  @NonNull
  public final TextView textViewCardStationMiniWindowNetworks;

  @NonNull
  public final TextView textViewCardStationMiniWindowStationName;

  @NonNull
  public final TextView textViewCardStationMiniWindowTotal;

  @NonNull
  public final TextView textViewCardStationMiniWindowTotalPorts;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private CardStationMiniWindowBinding(@NonNull CardView rootView,
      @NonNull Button buttonCardStationMiniWindowDetails,
      @NonNull CardView cardViewStationMiniWindow,
      @NonNull CardView cardViewTripMapMiniWindowDetails,
      @NonNull ConstraintLayout constraintLayoutCardStationMiniWindow,
      @NonNull ConstraintLayout constraintLayoutCardStationMiniWindowDistance,
      @NonNull Guideline guidelineCardStationMiniWindow,
      @NonNull ImageView imageViewCardStationMiniWindowMarker,
      @NonNull TextView textViewCardStationMiniWindowAvailable,
      @NonNull TextView textViewCardStationMiniWindowAvailablePorts,
      @NonNull TextView textViewCardStationMiniWindowDistanceKm,
      @NonNull TextView textViewCardStationMiniWindowDistanceMi,
      @NonNull TextView textViewCardStationMiniWindowNetworks,
      @NonNull TextView textViewCardStationMiniWindowStationName,
      @NonNull TextView textViewCardStationMiniWindowTotal,
      @NonNull TextView textViewCardStationMiniWindowTotalPorts) {
    this.rootView = rootView;
    this.buttonCardStationMiniWindowDetails = buttonCardStationMiniWindowDetails;
    this.cardViewStationMiniWindow = cardViewStationMiniWindow;
    this.cardViewTripMapMiniWindowDetails = cardViewTripMapMiniWindowDetails;
    this.constraintLayoutCardStationMiniWindow = constraintLayoutCardStationMiniWindow;
    this.constraintLayoutCardStationMiniWindowDistance = constraintLayoutCardStationMiniWindowDistance;
    this.guidelineCardStationMiniWindow = guidelineCardStationMiniWindow;
    this.imageViewCardStationMiniWindowMarker = imageViewCardStationMiniWindowMarker;
    this.textViewCardStationMiniWindowAvailable = textViewCardStationMiniWindowAvailable;
    this.textViewCardStationMiniWindowAvailablePorts = textViewCardStationMiniWindowAvailablePorts;
    this.textViewCardStationMiniWindowDistanceKm = textViewCardStationMiniWindowDistanceKm;
    this.textViewCardStationMiniWindowDistanceMi = textViewCardStationMiniWindowDistanceMi;
    this.textViewCardStationMiniWindowNetworks = textViewCardStationMiniWindowNetworks;
    this.textViewCardStationMiniWindowStationName = textViewCardStationMiniWindowStationName;
    this.textViewCardStationMiniWindowTotal = textViewCardStationMiniWindowTotal;
    this.textViewCardStationMiniWindowTotalPorts = textViewCardStationMiniWindowTotalPorts;
  }

  /**
   * Returns the root that was passed to bind; when it came from inflate with attachToParent false,
   * the caller must add it to a parent.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no layout params from a container and the view
   * stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static CardStationMiniWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static CardStationMiniWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create the root's layout params from it.
    // attachToRoot stays false so the call returns the layout's own root instead of parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.card_station_mini_window, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent, using the layout params set during inflation.
      parent.addView(root);
    }
    // Attaching happens before bind, so if a child is missing the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  /**
   * Precondition: rootView is a CardView that contains every required child, and any other root
   * type fails the casts with ClassCastException. Lookups run in the order below, so when several
   * ids are absent only the first in that order is reported; for example, if both the details
   * button and the total-ports text are missing, the message names the button's id.
   */
  @NonNull
  public static CardStationMiniWindowBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // id is set before each lookup so that, whenever the block is left early, it holds the id of
      // the view that was not found.
      id = R.id.button_card_station_mini_window_details;
      Button buttonCardStationMiniWindowDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardStationMiniWindowDetails == null) {
        break missingId;
      }

      // No lookup here: this reference is rootView itself.
      CardView cardViewStationMiniWindow = (CardView) rootView;

      id = R.id.card_view_trip_map_mini_window_details;
      CardView cardViewTripMapMiniWindowDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTripMapMiniWindowDetails == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_station_mini_window;
      ConstraintLayout constraintLayoutCardStationMiniWindow = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardStationMiniWindow == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_station_mini_window_distance;
      ConstraintLayout constraintLayoutCardStationMiniWindowDistance = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardStationMiniWindowDistance == null) {
        break missingId;
      }

      id = R.id.guideline_card_station_mini_window;
      Guideline guidelineCardStationMiniWindow = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCardStationMiniWindow == null) {
        break missingId;
      }

      id = R.id.image_view_card_station_mini_window_marker;
      ImageView imageViewCardStationMiniWindowMarker = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardStationMiniWindowMarker == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_available;
      TextView textViewCardStationMiniWindowAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowAvailable == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_available_ports;
      TextView textViewCardStationMiniWindowAvailablePorts = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowAvailablePorts == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_distance_km;
      TextView textViewCardStationMiniWindowDistanceKm = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowDistanceKm == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_distance_mi;
      TextView textViewCardStationMiniWindowDistanceMi = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowDistanceMi == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_networks;
      TextView textViewCardStationMiniWindowNetworks = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowNetworks == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_station_name;
      TextView textViewCardStationMiniWindowStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowStationName == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_total;
      TextView textViewCardStationMiniWindowTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowTotal == null) {
        break missingId;
      }

      id = R.id.text_view_card_station_mini_window_total_ports;
      TextView textViewCardStationMiniWindowTotalPorts = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowTotalPorts == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast again for the private
      // rootView field.
      return new CardStationMiniWindowBinding((CardView) rootView,
          buttonCardStationMiniWindowDetails, cardViewStationMiniWindow,
          cardViewTripMapMiniWindowDetails, constraintLayoutCardStationMiniWindow,
          constraintLayoutCardStationMiniWindowDistance, guidelineCardStationMiniWindow,
          imageViewCardStationMiniWindowMarker, textViewCardStationMiniWindowAvailable,
          textViewCardStationMiniWindowAvailablePorts, textViewCardStationMiniWindowDistanceKm,
          textViewCardStationMiniWindowDistanceMi, textViewCardStationMiniWindowNetworks,
          textViewCardStationMiniWindowStationName, textViewCardStationMiniWindowTotal,
          textViewCardStationMiniWindowTotalPorts);
    }
    // getResourceName turns the integer id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partly filled object, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
