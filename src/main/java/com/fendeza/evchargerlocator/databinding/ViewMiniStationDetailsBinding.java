/*
 * Holds direct references to every named view of the view_mini_station_details layout, whose root
 * is a ConstraintLayout, so callers can fill the mini station card without repeated findViewById
 * calls. Both inflate overloads build the tree and end in bind. bind checks the 24 child ids one
 * by one, and it either returns a fully populated instance or throws on the first missing view, so
 * a returned binding never has a null field. Callers set text, images and listeners through the
 * public final fields and place getRoot() where the card should appear.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is fixed once
 * built; the binding holds no state beyond these view references.
 */
public final class ViewMiniStationDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCardStationMiniWindowDetails;

  @NonNull
  public final CardView cardViewDetails;

  @NonNull
  public final CardView cardViewStationMiniWindow;

  @NonNull
  public final ConstraintLayout constraintLayoutCardStationMiniWindow;

  @NonNull
  public final ConstraintLayout constraintLayoutCardStationMiniWindowContent;

  @NonNull
  public final ConstraintLayout constraintLayoutCardStationMiniWindowDetails;

  @NonNull
  public final ConstraintLayout constraintLayoutCardStationMiniWindowDistance;

  /**
   * Typed TextView, so callers must use TextView methods on it whatever its name suggests.
   */
  @NonNull
  public final TextView faAnnouncementIcon;

  /**
   * A Guideline is an invisible ConstraintLayout helper that serves as a constraint anchor. It is
   * checked like every other child, so removing it from the layout makes bind throw even if no
   * code reads this field.
   */
  @NonNull
  public final Guideline guidelineCardStationMiniWindow;

  @NonNull
  public final ImageView imageViewCardStationMiniWindowMarker;

  @NonNull
  public final ImageView imageViewMapStationDirection;

  @NonNull
  public final LinearLayout linearLayoutDistances;

  @NonNull
  public final LinearLayout linearLayoutLiveStatus;

  /**
   * Typed CardView despite its linearLayout-style name. bind assigns the found view to a CardView,
   * so the layout must declare a CardView or a subclass under this id or binding throws
   * ClassCastException.
   */
  @NonNull
  public final CardView linearLayoutMapStationDirection;

  @NonNull
  public final LinearLayout linearLayoutPortCount;

  @NonNull
  public final LinearLayout linearLayoutTotalPortsCount;

  @NonNull
  public final TextView textViewCardStationMiniWindowAvailable;

  @NonNull
  public final TextView textViewCardStationMiniWindowAvailablePorts;

  /**
   * Kilometre and mile distances are separate views, so a caller showing both units must set each
   * one; nothing here converts between them.
   */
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
   * Takes the root and all 24 children already found and null-checked by bind; it only stores them
   * and does no validation of its own.
   */
  private ViewMiniStationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCardStationMiniWindowDetails, @NonNull CardView cardViewDetails,
      @NonNull CardView cardViewStationMiniWindow,
      @NonNull ConstraintLayout constraintLayoutCardStationMiniWindow,
      @NonNull ConstraintLayout constraintLayoutCardStationMiniWindowContent,
      @NonNull ConstraintLayout constraintLayoutCardStationMiniWindowDetails,
      @NonNull ConstraintLayout constraintLayoutCardStationMiniWindowDistance,
      @NonNull TextView faAnnouncementIcon, @NonNull Guideline guidelineCardStationMiniWindow,
      @NonNull ImageView imageViewCardStationMiniWindowMarker,
      @NonNull ImageView imageViewMapStationDirection, @NonNull LinearLayout linearLayoutDistances,
      @NonNull LinearLayout linearLayoutLiveStatus,
      @NonNull CardView linearLayoutMapStationDirection,
      @NonNull LinearLayout linearLayoutPortCount,
      @NonNull LinearLayout linearLayoutTotalPortsCount,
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
    this.cardViewDetails = cardViewDetails;
    this.cardViewStationMiniWindow = cardViewStationMiniWindow;
    this.constraintLayoutCardStationMiniWindow = constraintLayoutCardStationMiniWindow;
    this.constraintLayoutCardStationMiniWindowContent = constraintLayoutCardStationMiniWindowContent;
    this.constraintLayoutCardStationMiniWindowDetails = constraintLayoutCardStationMiniWindowDetails;
    this.constraintLayoutCardStationMiniWindowDistance = constraintLayoutCardStationMiniWindowDistance;
    this.faAnnouncementIcon = faAnnouncementIcon;
    this.guidelineCardStationMiniWindow = guidelineCardStationMiniWindow;
    this.imageViewCardStationMiniWindowMarker = imageViewCardStationMiniWindowMarker;
    this.imageViewMapStationDirection = imageViewMapStationDirection;
    this.linearLayoutDistances = linearLayoutDistances;
    this.linearLayoutLiveStatus = linearLayoutLiveStatus;
    this.linearLayoutMapStationDirection = linearLayoutMapStationDirection;
    this.linearLayoutPortCount = linearLayoutPortCount;
    this.linearLayoutTotalPortsCount = linearLayoutTotalPortsCount;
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
   * Returns the same view that bind received, already narrowed to ConstraintLayout by the cast in
   * bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMiniStationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached, so the
    // caller must attach getRoot() before it can show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMiniStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container without
    // adding the view. Adding happens in the next step only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_mini_station_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required id fails at inflation
    // time, not later when a field is used.
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains all required ids, but rootView itself must be a
   * ConstraintLayout because of the cast at the end.
   */
  @NonNull
  public static ViewMiniStationDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block gives one exit for every failed lookup: each check breaks out with id
    // holding the id just searched, and only a full pass reaches the return. Lookups run in a
    // fixed order, so when several views are missing the message names the earliest. For example,
    // if both card_view_details and fa_announcement_icon are absent, card_view_details is
    // reported.
    missingId: {
      id = R.id.button_card_station_mini_window_details;
      // findChildViewById returns a generic type, so this typed assignment is where a view of the
      // wrong class would throw ClassCastException.
      Button buttonCardStationMiniWindowDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardStationMiniWindowDetails == null) {
        break missingId;
      }

      id = R.id.card_view_details;
      CardView cardViewDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDetails == null) {
        break missingId;
      }

      id = R.id.card_view_station_mini_window;
      CardView cardViewStationMiniWindow = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStationMiniWindow == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_station_mini_window;
      ConstraintLayout constraintLayoutCardStationMiniWindow = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardStationMiniWindow == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_station_mini_window_content;
      ConstraintLayout constraintLayoutCardStationMiniWindowContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardStationMiniWindowContent == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_station_mini_window_details;
      ConstraintLayout constraintLayoutCardStationMiniWindowDetails = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardStationMiniWindowDetails == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_station_mini_window_distance;
      ConstraintLayout constraintLayoutCardStationMiniWindowDistance = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardStationMiniWindowDistance == null) {
        break missingId;
      }

      id = R.id.fa_announcement_icon;
      TextView faAnnouncementIcon = ViewBindings.findChildViewById(rootView, id);
      if (faAnnouncementIcon == null) {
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

      id = R.id.image_view_map_station_direction;
      ImageView imageViewMapStationDirection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapStationDirection == null) {
        break missingId;
      }

      // Some ids mix camelCase into the resource name, as in linearLayout_distances. The R.id name
      // must match the layout exactly, so renaming it in only one place makes bind fail.
      id = R.id.linearLayout_distances;
      LinearLayout linearLayoutDistances = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDistances == null) {
        break missingId;
      }

      id = R.id.linearLayout_liveStatus;
      LinearLayout linearLayoutLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLiveStatus == null) {
        break missingId;
      }

      id = R.id.linear_layout_map_station_direction;
      CardView linearLayoutMapStationDirection = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMapStationDirection == null) {
        break missingId;
      }

      id = R.id.linearLayout_portCount;
      LinearLayout linearLayoutPortCount = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPortCount == null) {
        break missingId;
      }

      id = R.id.linearLayout_total_ports_count;
      LinearLayout linearLayoutTotalPortsCount = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTotalPortsCount == null) {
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

      // This is the last check; passing it means all 24 children were found.
      id = R.id.text_view_card_station_mini_window_total_ports;
      TextView textViewCardStationMiniWindowTotalPorts = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardStationMiniWindowTotalPorts == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup has succeeded, so a
      // layout with a different root type fails here with ClassCastException.
      return new ViewMiniStationDetailsBinding((ConstraintLayout) rootView,
          buttonCardStationMiniWindowDetails, cardViewDetails, cardViewStationMiniWindow, constraintLayoutCardStationMiniWindow, constraintLayoutCardStationMiniWindowContent, constraintLayoutCardStationMiniWindowDetails, constraintLayoutCardStationMiniWindowDistance, faAnnouncementIcon,
          guidelineCardStationMiniWindow, imageViewCardStationMiniWindowMarker, imageViewMapStationDirection, linearLayoutDistances, linearLayoutLiveStatus, linearLayoutMapStationDirection, linearLayoutPortCount, linearLayoutTotalPortsCount, textViewCardStationMiniWindowAvailable,
          textViewCardStationMiniWindowAvailablePorts, textViewCardStationMiniWindowDistanceKm, textViewCardStationMiniWindowDistanceMi, textViewCardStationMiniWindowNetworks, textViewCardStationMiniWindowStationName, textViewCardStationMiniWindowTotal, textViewCardStationMiniWindowTotalPorts);
    }
    // Reached only through a break; getResourceName turns the saved int id into its full resource
    // name, so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding. It is thrown as NullPointerException, so
    // a caller catching other exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
