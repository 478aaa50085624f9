/*
 * Holds direct references to the views of the fragment_search_map layout so callers can reach them
 * without repeated lookups. There are two ways to get a binding: inflate, which inflates the
 * layout and hands its root to bind, or bind called on a root that is already inflated. bind
 * resolves every required child by id and builds the object only when all of them are present.
 * Otherwise it throws, naming the first id it could not find. Once built, every field is final and
 * non-null, and getRoot returns the ConstraintLayout at the top of the layout.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.view.IdlingEditText;

/**
 * Implements ViewBinding, whose only contract is getRoot; every other view is reached through the
 * public final fields below.
 */
public final class FragmentSearchMapBinding implements ViewBinding {
  /**
   * The top-level layout passed to bind; the same object is also stored in fragmentSearchMapRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buttonCenterLocation;

  @NonNull
  public final Button buttonClearText;

  @NonNull
  public final CardView buttonContribute;

  @NonNull
  public final CardView buttonFilters;

  @NonNull
  public final CardView buttonInfo;

  @NonNull
  public final CardView buttonRefresh;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewMapChargingStation;

  @NonNull
  public final CardView chargerMapFilterNotification;

  @NonNull
  public final ComposeView composableContainer;

  @NonNull
  public final ConstraintLayout constraintLayoutMapActions;

  /**
   * Typed as IdlingEditText, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final IdlingEditText editTextSearchBar;

  @NonNull
  public final ImageView filterBtnIcon;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView refer
   * to the same object.
   */
  @NonNull
  public final ConstraintLayout fragmentSearchMapRoot;

  @NonNull
  public final FragmentContainerView fragmentStationContainer;

  @NonNull
  public final FrameLayout frameLayoutDarken;

  @NonNull
  public final ImageView imageViewMapChargingStationIcon;

  @NonNull
  public final LinearLayout layoutCancelSearch;

  @NonNull
  public final ConstraintLayout layoutRecentSearchesTitle;

  @NonNull
  public final LinearLayout linearLayoutMapButtons;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as a CardView, not a ProgressBar; the ProgressBar in this layout is the progressBar
   * field.
   */
  @NonNull
  public final CardView progressBarMapPage;

  @NonNull
  public final ComposeView rateMyAppPopupComposeView;

  @NonNull
  public final RecyclerView recyclerViewSearches;

  @NonNull
  public final ConstraintLayout rootFilterBtn;

  @NonNull
  public final ComposeView searchMapMiniDetailsCardComposeView;

  @NonNull
  public final TextView textViewClearRecentSearches;

  @NonNull
  public final TextView textViewFilterCount;

  @NonNull
  public final TextView textViewIsSearching;

  /**
   * Private, so an instance can only be obtained through bind (directly or via inflate), which has
   * already checked that every argument was found; the constructor only stores them.
   */
  private FragmentSearchMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonCenterLocation, @NonNull Button buttonClearText,
      @NonNull CardView buttonContribute, @NonNull CardView buttonFilters,
      @NonNull CardView buttonInfo, @NonNull CardView buttonRefresh, @NonNull CardView cardView,
      @NonNull CardView cardViewMapChargingStation, @NonNull CardView chargerMapFilterNotification,
      @NonNull ComposeView composableContainer, @NonNull ConstraintLayout constraintLayoutMapActions,
      @NonNull IdlingEditText editTextSearchBar, @NonNull ImageView filterBtnIcon,
      @NonNull ConstraintLayout fragmentSearchMapRoot,
      @NonNull FragmentContainerView fragmentStationContainer,
      @NonNull FrameLayout frameLayoutDarken,
      @NonNull ImageView imageViewMapChargingStationIcon,
      @NonNull LinearLayout layoutCancelSearch,
      @NonNull ConstraintLayout layoutRecentSearchesTitle,
      @NonNull LinearLayout linearLayoutMapButtons, @NonNull ProgressBar progressBar,
      @NonNull CardView progressBarMapPage, @NonNull ComposeView rateMyAppPopupComposeView,
      @NonNull RecyclerView recyclerViewSearches, @NonNull ConstraintLayout rootFilterBtn,
      @NonNull ComposeView searchMapMiniDetailsCardComposeView,
      @NonNull TextView textViewClearRecentSearches, @NonNull TextView textViewFilterCount,
      @NonNull TextView textViewIsSearching) {
    this.rootView = rootView;
    this.buttonCenterLocation = buttonCenterLocation;
    this.buttonClearText = buttonClearText;
    this.buttonContribute = buttonContribute;
    this.buttonFilters = buttonFilters;
    this.buttonInfo = buttonInfo;
    this.buttonRefresh = buttonRefresh;
    this.cardView = cardView;
    this.cardViewMapChargingStation = cardViewMapChargingStation;
    this.chargerMapFilterNotification = chargerMapFilterNotification;
    this.composableContainer = composableContainer;
    this.constraintLayoutMapActions = constraintLayoutMapActions;
    this.editTextSearchBar = editTextSearchBar;
    this.filterBtnIcon = filterBtnIcon;
    this.fragmentSearchMapRoot = fragmentSearchMapRoot;
    this.fragmentStationContainer = fragmentStationContainer;
    this.frameLayoutDarken = frameLayoutDarken;
    this.imageViewMapChargingStationIcon = imageViewMapChargingStationIcon;
    this.layoutCancelSearch = layoutCancelSearch;
    this.layoutRecentSearchesTitle = layoutRecentSearchesTitle;
    this.linearLayoutMapButtons = linearLayoutMapButtons;
    this.progressBar = progressBar;
    this.progressBarMapPage = progressBarMapPage;
    this.rateMyAppPopupComposeView = rateMyAppPopupComposeView;
    this.recyclerViewSearches = recyclerViewSearches;
    this.rootFilterBtn = rootFilterBtn;
    this.searchMapMiniDetailsCardComposeView = searchMapMiniDetailsCardComposeView;
    this.textViewClearRecentSearches = textViewClearRecentSearches;
    this.textViewFilterCount = textViewFilterCount;
    this.textViewIsSearching = textViewIsSearching;
  }

  /**
   * Returns the view that was passed to bind, never the parent passed to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root to a
   * hierarchy itself; with a null parent, the root's layout params are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent
    // instead of the inflated layout root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_search_map, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the inflated view while still
      // honouring the caller's request.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id, in a fixed order, inside the labeled block
   * missingId. If a lookup returns null, the code breaks out of the block with id still holding
   * that view's id, and the code after the block reports it. If every lookup succeeds, the method
   * returns from inside the block. For example, if button_filters is absent, the first three
   * lookups succeed, the fourth breaks with id equal to R.id.button_filters, and no later id is
   * checked.
   */
  @NonNull
  public static FragmentSearchMapBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value survives the break and can be
    // named in the error.
    int id;
    missingId: {
      id = R.id.button_centerLocation;
      // findChildViewById searches the descendants of rootView. The result is cast to the declared
      // type at assignment, so a view with this id but an unrelated class throws
      // ClassCastException rather than yielding null.
      CardView buttonCenterLocation = ViewBindings.findChildViewById(rootView, id);
      if (buttonCenterLocation == null) {
        break missingId;
      }

      id = R.id.button_clearText;
      Button buttonClearText = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearText == null) {
        break missingId;
      }

      id = R.id.button_contribute;
      CardView buttonContribute = ViewBindings.findChildViewById(rootView, id);
      if (buttonContribute == null) {
        break missingId;
      }

      id = R.id.button_filters;
      CardView buttonFilters = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilters == null) {
        break missingId;
      }

      id = R.id.button_info;
      CardView buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.button_refresh;
      CardView buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view_map_charging_station;
      CardView cardViewMapChargingStation = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMapChargingStation == null) {
        break missingId;
      }

      id = R.id.chargerMap_Filter_Notification;
      CardView chargerMapFilterNotification = ViewBindings.findChildViewById(rootView, id);
      if (chargerMapFilterNotification == null) {
        break missingId;
      }

      id = R.id.composable_container;
      ComposeView composableContainer = ViewBindings.findChildViewById(rootView, id);
      if (composableContainer == null) {
        break missingId;
      }

      id = R.id.constraint_layout_map_actions;
      ConstraintLayout constraintLayoutMapActions = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMapActions == null) {
        break missingId;
      }

      id = R.id.editText_searchBar;
      IdlingEditText editTextSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearchBar == null) {
        break missingId;
      }

      id = R.id.filter_btn_icon;
      ImageView filterBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnIcon == null) {
        break missingId;
      }

      // Uses the root itself, so id is left unchanged and this step cannot break out of the block;
      // if rootView is not a ConstraintLayout, the cast throws ClassCastException.
      ConstraintLayout fragmentSearchMapRoot = (ConstraintLayout) rootView;

      id = R.id.fragment_station_container;
      FragmentContainerView fragmentStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentStationContainer == null) {
        break missingId;
      }

      id = R.id.frameLayout_darken;
      FrameLayout frameLayoutDarken = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDarken == null) {
        break missingId;
      }

      id = R.id.image_view_map_charging_station_icon;
      ImageView imageViewMapChargingStationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMapChargingStationIcon == null) {
        break missingId;
      }

      id = R.id.layout_cancel_search;
      LinearLayout layoutCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelSearch == null) {
        break missingId;
      }

      id = R.id.layout_recentSearchesTitle;
      ConstraintLayout layoutRecentSearchesTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentSearchesTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout_mapButtons;
      LinearLayout linearLayoutMapButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMapButtons == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_map_page;
      CardView progressBarMapPage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMapPage == null) {
        break missingId;
      }

      id = R.id.rate_my_app_popup_compose_View;
      ComposeView rateMyAppPopupComposeView = ViewBindings.findChildViewById(rootView, id);
      if (rateMyAppPopupComposeView == null) {
        break missingId;
      }

      id = R.id.recyclerView_searches;
      RecyclerView recyclerViewSearches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearches == null) {
        break missingId;
      }

      id = R.id.root_filter_btn;
      ConstraintLayout rootFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (rootFilterBtn == null) {
        break missingId;
      }

      id = R.id.search_map_mini_details_card_compose_view;
      ComposeView searchMapMiniDetailsCardComposeView = ViewBindings.findChildViewById(rootView, id);
      if (searchMapMiniDetailsCardComposeView == null) {
        break missingId;
      }

      id = R.id.textView_clearRecentSearches;
      TextView textViewClearRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (textViewClearRecentSearches == null) {
        break missingId;
      }

      id = R.id.textView_filterCount;
      TextView textViewFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterCount == null) {
        break missingId;
      }

      id = R.id.textView_isSearching;
      TextView textViewIsSearching = ViewBindings.findChildViewById(rootView, id);
      if (textViewIsSearching == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, which is what lets the constructor
      // treat all its arguments as non-null.
      return new FragmentSearchMapBinding((ConstraintLayout) rootView, buttonCenterLocation,
          buttonClearText, buttonContribute, buttonFilters, buttonInfo, buttonRefresh, cardView,
          cardViewMapChargingStation, chargerMapFilterNotification, composableContainer,
          constraintLayoutMapActions, editTextSearchBar, filterBtnIcon, fragmentSearchMapRoot,
          fragmentStationContainer, frameLayoutDarken, imageViewMapChargingStationIcon,
          layoutCancelSearch, layoutRecentSearchesTitle, linearLayoutMapButtons, progressBar,
          progressBarMapPage, rateMyAppPopupComposeView, recyclerViewSearches, rootFilterBtn,
          searchMapMiniDetailsCardComposeView, textViewClearRecentSearches, textViewFilterCount,
          textViewIsSearching);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
