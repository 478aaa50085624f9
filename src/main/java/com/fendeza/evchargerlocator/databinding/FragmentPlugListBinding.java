/*
 * View binding for fragment_plug_list that exposes the ConstraintLayout root and eleven descendant
 * views, covering the toolbar, back card, banner texts, progress bar, the list RecyclerView inside
 * a NestedScrollView, and a ComposeView. The inflate overloads inflate the layout and then call
 * bind. bind resolves each id in order and either returns a fully populated binding or throws a
 * NullPointerException for the first id it cannot find.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentPlugListBinding implements ViewBinding {

    @NonNull
    public final CardView btnBack;

    @NonNull
    public final ConstraintLayout constraintLayoutPlugListBanner;

    @NonNull
    public final ImageView imageViewPlugListAnimation;

    /**
     * A ComposeView, so Compose content can be set into this slot of the view-based layout.
     */
    @NonNull
    public final ComposeView maximumSessionsPopupComposeView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerViewPlugList;

    @NonNull
    public final NestedScrollView scrollViewPlugList;

    @NonNull
    public final TextView textViewPlugListStationName;

    @NonNull
    public final TextView textViewPlugListStationNetwork;

    @NonNull
    public final TextView textViewPlugListTitle;

    @NonNull
    public final Toolbar toolbarPlugList;

    /**
     * Private and reached only through getRoot, which returns it as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only bind calls this, after checking every view for null, so every public field is set.
     */
    private FragmentPlugListBinding(@NonNull final ConstraintLayout rootView,
        @NonNull final CardView btnBack,
        @NonNull final ConstraintLayout constraintLayoutPlugListBanner,
        @NonNull final ImageView imageViewPlugListAnimation,
        @NonNull final ComposeView maximumSessionsPopupComposeView,
        @NonNull final ProgressBar progressBar,
        @NonNull final RecyclerView recyclerViewPlugList,
        @NonNull final NestedScrollView scrollViewPlugList,
        @NonNull final TextView textViewPlugListStationName,
        @NonNull final TextView textViewPlugListStationNetwork,
        @NonNull final TextView textViewPlugListTitle,
        @NonNull final Toolbar toolbarPlugList) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.constraintLayoutPlugListBanner = constraintLayoutPlugListBanner;
        this.imageViewPlugListAnimation = imageViewPlugListAnimation;
        this.maximumSessionsPopupComposeView = maximumSessionsPopupComposeView;
        this.progressBar = progressBar;
        this.recyclerViewPlugList = recyclerViewPlugList;
        this.scrollViewPlugList = scrollViewPlugList;
        this.textViewPlugListStationName = textViewPlugListStationName;
        this.textViewPlugListStationNetwork = textViewPlugListStationNetwork;
        this.textViewPlugListTitle = textViewPlugListTitle;
        this.toolbarPlugList = toolbarPlugList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlugListBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as passing no parent: the root is inflated detached and gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlugListBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root and the
        // attach step below is done by hand.
        final View root = inflater.inflate(R.layout.fragment_plug_list, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlugListBinding bind(@NonNull final View rootView) {
        // Holds the id of the most recent lookup, which is the missing one if the block is left
        // early.
        int id;
        // Every lookup below follows the same rule: a null result breaks out of this block to the
        // exception at the end.
        missingId: {
            id = R.id.btn_back;
            final CardView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.constraint_layout_plug_list_banner;
            final ConstraintLayout constraintLayoutPlugListBanner = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutPlugListBanner == null) {
                break missingId;
            }

            id = R.id.image_view_plug_list_animation;
            final ImageView imageViewPlugListAnimation = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlugListAnimation == null) {
                break missingId;
            }

            // The resource name mixes cases (compose_View); the lookup uses this id exactly as
            // written, and the field name is derived from it.
            id = R.id.maximum_sessions_popup_compose_View;
            final ComposeView maximumSessionsPopupComposeView = ViewBindings.findChildViewById(rootView, id);
            if (maximumSessionsPopupComposeView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view_plug_list;
            final RecyclerView recyclerViewPlugList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPlugList == null) {
                break missingId;
            }

            id = R.id.scroll_view_plug_list;
            final NestedScrollView scrollViewPlugList = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewPlugList == null) {
                break missingId;
            }

            id = R.id.text_view_plug_list_station_name;
            final TextView textViewPlugListStationName = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlugListStationName == null) {
                break missingId;
            }

            id = R.id.text_view_plug_list_station_network;
            final TextView textViewPlugListStationNetwork = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlugListStationNetwork == null) {
                break missingId;
            }

            id = R.id.text_view_plug_list_title;
            final TextView textViewPlugListTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewPlugListTitle == null) {
                break missingId;
            }

            id = R.id.toolbar_plug_list;
            final Toolbar toolbarPlugList = ViewBindings.findChildViewById(rootView, id);
            if (toolbarPlugList == null) {
                break missingId;
            }

            // Casting rootView assumes the layout's root is a ConstraintLayout; bind on a view of
            // another type throws ClassCastException here.
            return new FragmentPlugListBinding((ConstraintLayout) rootView, btnBack,
                constraintLayoutPlugListBanner, imageViewPlugListAnimation,
                maximumSessionsPopupComposeView, progressBar, recyclerViewPlugList,
                scrollViewPlugList, textViewPlugListStationName, textViewPlugListStationNetwork,
                textViewPlugListTitle, toolbarPlugList);
        }
        // getResourceName gives the package-qualified name of the failing id, for example the name
        // for R.id.btn_back if the first lookup failed.
        final String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that lacks a required view. No partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
