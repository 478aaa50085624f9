/*
 * Binds the card_station_details layout, a CardView root holding a RecyclerView for station
 * details. The inflate overloads inflate and delegate to bind, which checks the one list id and,
 * if it is absent, throws an exception naming it.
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

/**
 * Represents the bindings for {@code card_station_details.xml}
 */
@SuppressWarnings("all")
public final class CardStationDetailsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Same instance as rootView, assigned from the cast root in bind.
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
        // attachToRoot stays false so the returned View is the card itself; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.card_station_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardStationDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A root that is not a CardView fails this cast with ClassCastException before the
            // list lookup runs.
            CardView cardViewCardStationDetails = (CardView) rootView;

            id = R.id.recycler_view_station_details_list;
            RecyclerView recyclerViewStationDetailsList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewStationDetailsList == null) {
                break missingId;
            }

            return new CardStationDetailsBinding((CardView) rootView,
                    cardViewCardStationDetails, recyclerViewStationDetailsList);
        }
        // id can only be the list's id here, since that is the only lookup that can break out of
        // the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
