/*
 * Binds the views of the trip recap layout to typed, non-null fields. An instance comes from
 * inflate, which builds R.layout.activity_trip_recap and passes its root to bind, or from calling
 * bind on an existing view. bind checks ten ids in a fixed order and stops at the first one that
 * is missing, reporting it. Otherwise it hands all ten views and the root to the private
 * constructor.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.view.NonScrollableListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds one final reference per required view plus the root, so each binding stays tied to the
 * tree it was built from.
 */
public final class ActivityTripRecapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout containerStationFragment;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button tripRecapGoBack;

    @NonNull
    public final ScrollView tripRecapMainLayout;

    @NonNull
    public final LinearLayout tripRecapNoStationsLayout;

    @NonNull
    public final ProgressBar tripRecapProgress;

    /**
     * FloatingActionButton comes from the Material Components library, so the layout's view under
     * this id must be of that class.
     */
    @NonNull
    public final FloatingActionButton tripRecapStartTrip;

    @NonNull
    public final NonScrollableListView tripRecapStationList;

    @NonNull
    public final Button triprecapButtonSave;

    @NonNull
    public final Button triprecapButtonShare;

    /**
     * Private; only bind calls it, after every lookup has returned a non-null view. It stores the
     * references without checking them.
     */
    private ActivityTripRecapBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout containerStationFragment, @NonNull Toolbar toolbar,
            @NonNull Button tripRecapGoBack, @NonNull ScrollView tripRecapMainLayout,
            @NonNull LinearLayout tripRecapNoStationsLayout, @NonNull ProgressBar tripRecapProgress,
            @NonNull FloatingActionButton tripRecapStartTrip,
            @NonNull NonScrollableListView tripRecapStationList,
            @NonNull Button triprecapButtonSave, @NonNull Button triprecapButtonShare) {
        this.rootView = rootView;
        this.containerStationFragment = containerStationFragment;
        this.toolbar = toolbar;
        this.tripRecapGoBack = tripRecapGoBack;
        this.tripRecapMainLayout = tripRecapMainLayout;
        this.tripRecapNoStationsLayout = tripRecapNoStationsLayout;
        this.tripRecapProgress = tripRecapProgress;
        this.tripRecapStartTrip = tripRecapStartTrip;
        this.tripRecapStationList = tripRecapStationList;
        this.triprecapButtonSave = triprecapButtonSave;
        this.triprecapButtonShare = triprecapButtonShare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTripRecapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTripRecapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent to get matching layout params, but never attaches during
        // inflation, so root is the layout root itself. When attachToParent is true, parent must
        // be non-null for addView.
        View root = inflater.inflate(R.layout.activity_trip_recap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing view throws with the root already in the
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityTripRecapBinding bind(@NonNull View rootView) {
        // Holds the id of the latest lookup, so after a break it names the view that was absent.
        // For example, if trip_recap_progress is missing, the five lookups before it have passed
        // and the message names that id.
        int id;
        // Any null breaks out here. The return at the end of the block is reached only when all
        // ten views were found.
        missingId: {
            id = R.id.container_station_fragment;
            FrameLayout containerStationFragment = ViewBindings.findChildViewById(rootView, id);
            if (containerStationFragment == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.trip_recap_go_back;
            Button tripRecapGoBack = ViewBindings.findChildViewById(rootView, id);
            if (tripRecapGoBack == null) {
                break missingId;
            }

            id = R.id.trip_recap_main_layout;
            ScrollView tripRecapMainLayout = ViewBindings.findChildViewById(rootView, id);
            if (tripRecapMainLayout == null) {
                break missingId;
            }

            id = R.id.trip_recap_no_stations_layout;
            LinearLayout tripRecapNoStationsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tripRecapNoStationsLayout == null) {
                break missingId;
            }

            id = R.id.trip_recap_progress;
            ProgressBar tripRecapProgress = ViewBindings.findChildViewById(rootView, id);
            if (tripRecapProgress == null) {
                break missingId;
            }

            id = R.id.trip_recap_start_trip;
            FloatingActionButton tripRecapStartTrip = ViewBindings.findChildViewById(rootView, id);
            if (tripRecapStartTrip == null) {
                break missingId;
            }

            id = R.id.trip_recap_station_list;
            NonScrollableListView tripRecapStationList = ViewBindings.findChildViewById(rootView, id);
            if (tripRecapStationList == null) {
                break missingId;
            }

            id = R.id.triprecap_button_save;
            Button triprecapButtonSave = ViewBindings.findChildViewById(rootView, id);
            if (triprecapButtonSave == null) {
                break missingId;
            }

            id = R.id.triprecap_button_share;
            Button triprecapButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (triprecapButtonShare == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; any other class fails this cast, even
            // after every lookup has succeeded.
            return new ActivityTripRecapBinding((ConstraintLayout) rootView,
                    containerStationFragment, toolbar, tripRecapGoBack, tripRecapMainLayout,
                    tripRecapNoStationsLayout, tripRecapProgress, tripRecapStartTrip,
                    tripRecapStationList, triprecapButtonSave, triprecapButtonShare);
        }
        // The missing view is reported as a NullPointerException carrying its full resource name,
        // e.g. com.fendeza.evchargerlocator:id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
