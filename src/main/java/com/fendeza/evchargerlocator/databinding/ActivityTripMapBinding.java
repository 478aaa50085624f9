/*
 * Binds the views of the trip map layout to typed, non-null fields so callers can reach each
 * widget without repeated lookups. An instance comes either from inflate, which builds
 * R.layout.activity_trip_map and hands its root to bind, or from calling bind on a view that is
 * already inflated. bind looks up every required id in a fixed order and stops at the first one it
 * cannot find, reporting that id. Only when every lookup succeeds does bind pass the views to the
 * private constructor. The station planner card is bound through its own
 * CardStationPlannerBinding, so that included layout is bound as part of the same call.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * Every field is final and is set once by the constructor, so a binding stays tied to the one view
 * tree it was built from. Inflating again creates new views and needs a new binding. The class
 * only stores references; none of its methods change the state of the views it holds.
 */
public final class ActivityTripMapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.Summarybar_distance_layout. Field names drop the underscores from the id and
     * capitalise the next letter, but keep the first letter as it is. So ids that start with a
     * capital, such as TripMap_Button_Filter, give fields that start with a capital, such as
     * TripMapButtonFilter.
     */
    @NonNull
    public final LinearLayout SummarybarDistanceLayout;

    @NonNull
    public final LinearLayout SummarybarRoot;

    @NonNull
    public final LinearLayout SummarybarStationsLayout;

    @NonNull
    public final LinearLayout SummarybarTimeLayout;

    @NonNull
    public final CardView TripMapButtonFilter;

    @NonNull
    public final TextView TripMapButtonFilterCounter;

    @NonNull
    public final CardView TripMapButtonFitRoute;

    @NonNull
    public final CardView TripMapButtonHelp;

    @NonNull
    public final CardView TripMapButtonRecap;

    @NonNull
    public final TextView TripMapButtonRecapCounter;

    @NonNull
    public final CardView TripMapButtonRefresh;

    @NonNull
    public final RelativeLayout TripMapButtonsLeftLayout;

    @NonNull
    public final RelativeLayout TripMapButtonsRightLayout;

    @NonNull
    public final LinearLayout TripMapMiniDetailsWindow;

    @NonNull
    public final CardView TripMapProgressBar;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView buttonSummarybarMenu;

    /**
     * Unlike the other fields, this holds a binding rather than a view. The included card's own
     * views are reached through this object's fields, not through fields of this class.
     */
    @NonNull
    public final CardStationPlannerBinding cardStationPlanner;

    @NonNull
    public final CardView cardViewLeftRouteBtn;

    @NonNull
    public final CardView cardViewRightRouteBtn;

    @NonNull
    public final CardView cardViewRoutePicker;

    /**
     * A ComposeView hosts Jetpack Compose content inside this view-based layout. This class only
     * finds and stores it; the content it shows must be set by the caller.
     */
    @NonNull
    public final ComposeView composableContainer;

    @NonNull
    public final FrameLayout containerStationFragment;

    @NonNull
    public final CardView filterNotification;

    @NonNull
    public final ImageView imageViewLeft;

    @NonNull
    public final ImageView imageViewRight;

    @NonNull
    public final ComposeView miniDetailsCardComposeView;

    @NonNull
    public final CardView summaryBarCardView;

        @NonNull
    public final ImageView summarybarDistanceImage;

    @NonNull
    public final TextView summarybarDistanceText;

    @NonNull
    public final ImageView summarybarStationsImage;

    @NonNull
    public final TextView summarybarStationsText;

    @NonNull
    public final ImageView summarybarTimeImage;

    @NonNull
    public final TextView summarybarTimeText;

    @NonNull
    public final TextView textViewRoute;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CardView tripmapButtonSave;

    @NonNull
    public final Button tripmapButtonShare;

    @NonNull
    public final TextView tripmapTextViewSave;

    /**
     * Private, so instances come only from bind, after every lookup there has returned a non-null
     * view. The constructor checks nothing itself; it just stores each reference, including the
     * root.
     */
    private ActivityTripMapBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout SummarybarDistanceLayout, @NonNull LinearLayout SummarybarRoot,
            @NonNull LinearLayout SummarybarStationsLayout, @NonNull LinearLayout SummarybarTimeLayout,
            @NonNull CardView TripMapButtonFilter, @NonNull TextView TripMapButtonFilterCounter,
            @NonNull CardView TripMapButtonFitRoute, @NonNull CardView TripMapButtonHelp,
            @NonNull CardView TripMapButtonRecap, @NonNull TextView TripMapButtonRecapCounter,
            @NonNull CardView TripMapButtonRefresh, @NonNull RelativeLayout TripMapButtonsLeftLayout,
            @NonNull RelativeLayout TripMapButtonsRightLayout, @NonNull LinearLayout TripMapMiniDetailsWindow,
            @NonNull CardView TripMapProgressBar, @NonNull ImageView btnBack,
            @NonNull ImageView buttonSummarybarMenu, @NonNull CardStationPlannerBinding cardStationPlanner,
            @NonNull CardView cardViewLeftRouteBtn, @NonNull CardView cardViewRightRouteBtn,
            @NonNull CardView cardViewRoutePicker, @NonNull ComposeView composableContainer,
            @NonNull FrameLayout containerStationFragment, @NonNull CardView filterNotification,
            @NonNull ImageView imageViewLeft, @NonNull ImageView imageViewRight,
            @NonNull ComposeView miniDetailsCardComposeView, @NonNull CardView summaryBarCardView,
            @NonNull ImageView summarybarDistanceImage, @NonNull TextView summarybarDistanceText,
            @NonNull ImageView summarybarStationsImage, @NonNull TextView summarybarStationsText,
            @NonNull ImageView summarybarTimeImage, @NonNull TextView summarybarTimeText,
            @NonNull TextView textViewRoute, @NonNull TextView title, @NonNull Toolbar toolbar,
            @NonNull CardView tripmapButtonSave, @NonNull Button tripmapButtonShare,
            @NonNull TextView tripmapTextViewSave) {
        this.rootView = rootView;
        this.SummarybarDistanceLayout = SummarybarDistanceLayout;
        this.SummarybarRoot = SummarybarRoot;
        this.SummarybarStationsLayout = SummarybarStationsLayout;
        this.SummarybarTimeLayout = SummarybarTimeLayout;
        this.TripMapButtonFilter = TripMapButtonFilter;
        this.TripMapButtonFilterCounter = TripMapButtonFilterCounter;
        this.TripMapButtonFitRoute = TripMapButtonFitRoute;
        this.TripMapButtonHelp = TripMapButtonHelp;
        this.TripMapButtonRecap = TripMapButtonRecap;
        this.TripMapButtonRecapCounter = TripMapButtonRecapCounter;
        this.TripMapButtonRefresh = TripMapButtonRefresh;
        this.TripMapButtonsLeftLayout = TripMapButtonsLeftLayout;
        this.TripMapButtonsRightLayout = TripMapButtonsRightLayout;
        this.TripMapMiniDetailsWindow = TripMapMiniDetailsWindow;
        this.TripMapProgressBar = TripMapProgressBar;
        this.btnBack = btnBack;
        this.buttonSummarybarMenu = buttonSummarybarMenu;
        this.cardStationPlanner = cardStationPlanner;
        this.cardViewLeftRouteBtn = cardViewLeftRouteBtn;
        this.cardViewRightRouteBtn = cardViewRightRouteBtn;
        this.cardViewRoutePicker = cardViewRoutePicker;
        this.composableContainer = composableContainer;
        this.containerStationFragment = containerStationFragment;
        this.filterNotification = filterNotification;
        this.imageViewLeft = imageViewLeft;
        this.imageViewRight = imageViewRight;
        this.miniDetailsCardComposeView = miniDetailsCardComposeView;
        this.summaryBarCardView = summaryBarCardView;
        this.summarybarDistanceImage = summarybarDistanceImage;
        this.summarybarDistanceText = summarybarDistanceText;
        this.summarybarStationsImage = summarybarStationsImage;
        this.summarybarStationsText = summarybarStationsText;
        this.summarybarTimeImage = summarybarTimeImage;
        this.summarybarTimeText = summarybarTimeText;
        this.textViewRoute = textViewRoute;
        this.title = title;
        this.toolbar = toolbar;
        this.tripmapButtonSave = tripmapButtonSave;
        this.tripmapButtonShare = tripmapButtonShare;
        this.tripmapTextViewSave = tripmapTextViewSave;
    }

    /**
     * Returns the same root object on every call: the top of the bound tree. This is the view to
     * attach or display when the layout is shown.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false, so the root gets no layout params from a parent and is not
     * attached anywhere; the caller decides where it goes.
     */
    @NonNull
    public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTripMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root that suit the
        // parent's type. Attach is always false here, so the returned view is the layout root
        // rather than the parent. Attaching is then done by hand below when the caller asks for
        // it.
        View root = inflater.inflate(R.layout.activity_trip_map, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The one-argument inflate passes false, so it never reaches this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a required view is missing, the exception is
        // thrown with the root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityTripMapBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // lookup that failed. The code after the block turns that id into a name.
        int id;
        // Any lookup that returns null breaks out of this block. The return at the end of the
        // block is reached only when every view was found. Only the first missing id in this order
        // is reported: if both btn_back and toolbar are absent, the message names btn_back,
        // because its lookup runs first.
        missingId: {
            id = R.id.Summarybar_distance_layout;
            // findChildViewById searches the views below rootView, so a view is found wherever it
            // sits in the tree. The result is assigned to a typed variable, so a view of a
            // different class under this id fails with a ClassCastException rather than a null.
            LinearLayout SummarybarDistanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (SummarybarDistanceLayout == null) {
                break missingId;
            }

            id = R.id.Summarybar_root;
            LinearLayout SummarybarRoot = ViewBindings.findChildViewById(rootView, id);
            if (SummarybarRoot == null) {
                break missingId;
            }

            id = R.id.Summarybar_stations_layout;
            LinearLayout SummarybarStationsLayout = ViewBindings.findChildViewById(rootView, id);
            if (SummarybarStationsLayout == null) {
                break missingId;
            }

            id = R.id.Summarybar_time_layout;
            LinearLayout SummarybarTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (SummarybarTimeLayout == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_Filter;
            CardView TripMapButtonFilter = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonFilter == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_Filter_Counter;
            TextView TripMapButtonFilterCounter = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonFilterCounter == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_FitRoute;
            CardView TripMapButtonFitRoute = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonFitRoute == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_Help;
            CardView TripMapButtonHelp = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonHelp == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_Recap;
            CardView TripMapButtonRecap = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonRecap == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_Recap_Counter;
            TextView TripMapButtonRecapCounter = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonRecapCounter == null) {
                break missingId;
            }

            id = R.id.TripMap_Button_Refresh;
            CardView TripMapButtonRefresh = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonRefresh == null) {
                break missingId;
            }

            id = R.id.TripMap_Buttons_Left_Layout;
            RelativeLayout TripMapButtonsLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonsLeftLayout == null) {
                break missingId;
            }

            id = R.id.TripMap_Buttons_Right_Layout;
            RelativeLayout TripMapButtonsRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (TripMapButtonsRightLayout == null) {
                break missingId;
            }

            id = R.id.TripMap_MiniDetailsWindow;
            LinearLayout TripMapMiniDetailsWindow = ViewBindings.findChildViewById(rootView, id);
            if (TripMapMiniDetailsWindow == null) {
                break missingId;
            }

            id = R.id.TripMap_Progress_Bar;
            CardView TripMapProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (TripMapProgressBar == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.button_summarybar_menu;
            ImageView buttonSummarybarMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonSummarybarMenu == null) {
                break missingId;
            }

            id = R.id.card_station_planner;
            // Looked up as a plain View because only its presence under this id is checked here.
            // Binding its contents is left to CardStationPlannerBinding.bind on the next
            // statement.
            View cardStationPlanner = ViewBindings.findChildViewById(rootView, id);
            if (cardStationPlanner == null) {
                break missingId;
            }
            // The lookups below run only after this nested bind returns. Any failure inside it
            // comes from that class, not from the missingId block here.
            CardStationPlannerBinding binding_cardStationPlanner = CardStationPlannerBinding.bind(cardStationPlanner);

            id = R.id.card_view_left_route_btn;
            CardView cardViewLeftRouteBtn = ViewBindings.findChildViewById(rootView, id);
            if (cardViewLeftRouteBtn == null) {
                break missingId;
            }

            id = R.id.card_view_right_route_btn;
            CardView cardViewRightRouteBtn = ViewBindings.findChildViewById(rootView, id);
            if (cardViewRightRouteBtn == null) {
                break missingId;
            }

            id = R.id.cardView_routePicker;
            CardView cardViewRoutePicker = ViewBindings.findChildViewById(rootView, id);
            if (cardViewRoutePicker == null) {
                break missingId;
            }

            id = R.id.composable_container;
            // Unlike the other lookups, this one and the mini details lookup expect a ComposeView,
            // so the layout must declare these ids as ComposeView elements for the assignment to
            // succeed.
            ComposeView composableContainer = ViewBindings.findChildViewById(rootView, id);
            if (composableContainer == null) {
                break missingId;
            }

            id = R.id.container_station_fragment;
            FrameLayout containerStationFragment = ViewBindings.findChildViewById(rootView, id);
            if (containerStationFragment == null) {
                break missingId;
            }

            id = R.id.filter_notification;
            CardView filterNotification = ViewBindings.findChildViewById(rootView, id);
            if (filterNotification == null) {
                break missingId;
            }

            id = R.id.imageView_left;
            ImageView imageViewLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLeft == null) {
                break missingId;
            }

            id = R.id.imageView_right;
            ImageView imageViewRight = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRight == null) {
                break missingId;
            }

            id = R.id.mini_details_card_compose_view;
            ComposeView miniDetailsCardComposeView = ViewBindings.findChildViewById(rootView, id);
            if (miniDetailsCardComposeView == null) {
                break missingId;
            }

            id = R.id.summary_bar_cardView;
            CardView summaryBarCardView = ViewBindings.findChildViewById(rootView, id);
            if (summaryBarCardView == null) {
                break missingId;
            }

            id = R.id.summarybar_distance_image;
            ImageView summarybarDistanceImage = ViewBindings.findChildViewById(rootView, id);
            if (summarybarDistanceImage == null) {
                break missingId;
            }

            id = R.id.summarybar_distance_text;
            TextView summarybarDistanceText = ViewBindings.findChildViewById(rootView, id);
            if (summarybarDistanceText == null) {
                break missingId;
            }

            id = R.id.summarybar_stations_image;
            ImageView summarybarStationsImage = ViewBindings.findChildViewById(rootView, id);
            if (summarybarStationsImage == null) {
                break missingId;
            }

            id = R.id.summarybar_stations_text;
            TextView summarybarStationsText = ViewBindings.findChildViewById(rootView, id);
            if (summarybarStationsText == null) {
                break missingId;
            }

            id = R.id.summarybar_time_image;
            ImageView summarybarTimeImage = ViewBindings.findChildViewById(rootView, id);
            if (summarybarTimeImage == null) {
                break missingId;
            }

            id = R.id.summarybar_time_text;
            TextView summarybarTimeText = ViewBindings.findChildViewById(rootView, id);
            if (summarybarTimeText == null) {
                break missingId;
            }

            id = R.id.textView_route;
            TextView textViewRoute = ViewBindings.findChildViewById(rootView, id);
            if (textViewRoute == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tripmap_button_save;
            CardView tripmapButtonSave = ViewBindings.findChildViewById(rootView, id);
            if (tripmapButtonSave == null) {
                break missingId;
            }

            id = R.id.tripmap_button_share;
            Button tripmapButtonShare = ViewBindings.findChildViewById(rootView, id);
            if (tripmapButtonShare == null) {
                break missingId;
            }

            id = R.id.tripmap_text_view_save;
            TextView tripmapTextViewSave = ViewBindings.findChildViewById(rootView, id);
            if (tripmapTextViewSave == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout. A root of any other class fails this
            // cast, even after all the lookups above have succeeded.
            return new ActivityTripMapBinding((ConstraintLayout) rootView,
                    SummarybarDistanceLayout, SummarybarRoot, SummarybarStationsLayout,
                    SummarybarTimeLayout, TripMapButtonFilter, TripMapButtonFilterCounter,
                    TripMapButtonFitRoute, TripMapButtonHelp, TripMapButtonRecap,
                    TripMapButtonRecapCounter, TripMapButtonRefresh, TripMapButtonsLeftLayout,
                    TripMapButtonsRightLayout, TripMapMiniDetailsWindow, TripMapProgressBar,
                    btnBack, buttonSummarybarMenu, binding_cardStationPlanner, cardViewLeftRouteBtn,
                    cardViewRightRouteBtn, cardViewRoutePicker, composableContainer,
                    containerStationFragment, filterNotification, imageViewLeft, imageViewRight,
                    miniDetailsCardComposeView, summaryBarCardView, summarybarDistanceImage,
                    summarybarDistanceText, summarybarStationsImage, summarybarStationsText,
                    summarybarTimeImage, summarybarTimeText, textViewRoute, title, toolbar,
                    tripmapButtonSave, tripmapButtonShare, tripmapTextViewSave);
        }
        // The numeric id becomes its full resource name, e.g.
        // com.fendeza.evchargerlocator:id/toolbar, so the message names the view. Callers see a
        // NullPointerException, not a layout-specific exception type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
