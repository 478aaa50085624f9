/*
 * Binds the listitem_saved_trip layout: a card plus name, start and end text views, with the root
 * LinearLayout also exposed as savedTripItem. inflate creates the tree and calls bind. bind finds
 * the four children by ID in order, throws with the name of the first missing one, and otherwise
 * builds a holder whose getRoot and savedTripItem return the same LinearLayout.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ListitemSavedTripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView savedTripCard;

  @NonNull
  public final TextView savedTripEnd;

  @NonNull
  public final LinearLayout savedTripItem;

  @NonNull
  public final TextView savedTripName;

  @NonNull
  public final TextView savedTripStart;

  private ListitemSavedTripBinding(@NonNull LinearLayout rootView,
      @NonNull CardView savedTripCard, @NonNull TextView savedTripEnd,
      @NonNull LinearLayout savedTripItem, @NonNull TextView savedTripName,
      @NonNull TextView savedTripStart) {
    this.rootView = rootView;
    this.savedTripCard = savedTripCard;
    this.savedTripEnd = savedTripEnd;
    this.savedTripItem = savedTripItem;
    this.savedTripName = savedTripName;
    this.savedTripStart = savedTripStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSavedTripBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSavedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies LayoutParams only; it is added to separately below. attachToParent true with
    // a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.listitem_saved_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSavedTripBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookup order is card, end, name, start. A layout lacking saved_trip_end fails on that ID
    // even if name and start are also absent.
    missingId: {
      id = R.id.saved_trip_card;
      CardView savedTripCard = ViewBindings.findChildViewById(rootView, id);
      if (savedTripCard == null) {
        break missingId;
      }

      id = R.id.saved_trip_end;
      TextView savedTripEnd = ViewBindings.findChildViewById(rootView, id);
      if (savedTripEnd == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup, so savedTripItem is always the same object as
      // rootView. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout savedTripItem = (LinearLayout) rootView;

      id = R.id.saved_trip_name;
      TextView savedTripName = ViewBindings.findChildViewById(rootView, id);
      if (savedTripName == null) {
        break missingId;
      }

      id = R.id.saved_trip_start;
      TextView savedTripStart = ViewBindings.findChildViewById(rootView, id);
      if (savedTripStart == null) {
        break missingId;
      }

      return new ListitemSavedTripBinding((LinearLayout) rootView, savedTripCard, savedTripEnd,
          savedTripItem, savedTripName, savedTripStart);
    }
    // Reached only by a break, with id holding the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
