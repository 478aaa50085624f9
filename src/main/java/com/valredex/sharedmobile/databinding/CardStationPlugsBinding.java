/*
 * Wraps the card_station_plugs layout, a CardView root holding one RecyclerView, and gives typed
 * access to both views. Each inflate overload builds the view tree and passes it to bind, so every
 * instance has both views present.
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

public final class CardStationPlugsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardViewCardStationPlugs;

  @NonNull
  public final RecyclerView recyclerViewStationPlugList;

  private CardStationPlugsBinding(@NonNull CardView rootView,
      @NonNull CardView cardViewCardStationPlugs,
      @NonNull RecyclerView recyclerViewStationPlugList) {
    this.rootView = rootView;
    this.cardViewCardStationPlugs = cardViewCardStationPlugs;
    this.recyclerViewStationPlugList = recyclerViewStationPlugList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStationPlugsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStationPlugsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take the root's layout params from the
    // parent while this method decides whether to attach. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_station_plugs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStationPlugsBinding bind(@NonNull View rootView) {
    // The cast runs before the list lookup, so a layout whose root is not a CardView fails with
    // ClassCastException even if the list id is missing. The root and this card are the same
    // object.
    CardView cardViewCardStationPlugs = (CardView) rootView;

    int id;
    missingId: {
      id = R.id.recycler_view_station_plug_list;
      RecyclerView recyclerViewStationPlugList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStationPlugList == null) {
        break missingId;
      }

      return new CardStationPlugsBinding((CardView) rootView, cardViewCardStationPlugs,
          recyclerViewStationPlugList);
    }
    // The id still holds the lookup that failed, so the message names it, ending in
    // id/recycler_view_station_plug_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
