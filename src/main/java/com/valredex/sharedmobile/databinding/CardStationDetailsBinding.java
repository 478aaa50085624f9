/*
 * Wraps the card_station_details layout: a CardView root exposed both by getRoot and as
 * cardViewCardStationDetails, plus one RecyclerView found by id. bind throws a
 * NullPointerException naming recycler_view_station_details_list if that list is absent.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CardStationDetailsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the root itself, not a separate child.
   */
  @NonNull
  public final CardView cardViewCardStationDetails;

  @NonNull
  public final RecyclerView recyclerViewStationDetailsList;

  private CardStationDetailsBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewCardStationDetails,
      @NonNull RecyclerView recyclerViewStationDetailsList) {
    this.rootView = rootView;
    this.cardViewCardStationDetails = cardViewCardStationDetails;
    this.recyclerViewStationDetailsList = recyclerViewStationDetailsList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params; passing attachToParent
    // as true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.card_station_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStationDetailsBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    missingId: {
      // The root is cast rather than searched for, so a non-CardView root throws
      // ClassCastException before the list lookup.
      CardView cardViewCardStationDetails = (CardView) rootView;

      id = R.id.recycler_view_station_details_list;
      // Only descendants of the root are searched, and null means the list is missing.
      RecyclerView recyclerViewStationDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStationDetailsList == null) {
        break missingId;
      }

      // The root is passed twice, so cardViewCardStationDetails and getRoot return the same
      // object.
      return new CardStationDetailsBinding((CardView) rootView, cardViewCardStationDetails,
          recyclerViewStationDetailsList);
    }
    // id can only be the list's id here, since that lookup is the only one that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
