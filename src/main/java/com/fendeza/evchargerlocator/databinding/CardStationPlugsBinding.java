/*
 * Wraps the card_station_plugs layout: a CardView root holding one required RecyclerView. inflate
 * creates the layout and passes its root to bind. bind checks that the list is present before
 * building the object, so callers can attach an adapter to recyclerViewStationPlugList without a
 * null check.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class CardStationPlugsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root itself, the same object getRoot returns.
   */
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
    // The parent gives the root its layout params, while attachToRoot false keeps the root as the
    // returned view; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_station_plugs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStationPlugsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id set.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before the child is checked.
      CardView cardViewCardStationPlugs = (CardView) rootView;

      // The only child lookup; id is set first so the message can name it if it is absent.
      id = R.id.recycler_view_station_plug_list;
      RecyclerView recyclerViewStationPlugList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStationPlugList == null) {
        break missingId;
      }

      return new CardStationPlugsBinding((CardView) rootView, cardViewCardStationPlugs,
          recyclerViewStationPlugList);
    }
    // Reached only when the list was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
