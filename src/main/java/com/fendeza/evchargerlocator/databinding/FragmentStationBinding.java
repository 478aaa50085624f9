/*
 * Gives typed access to the views of the fragment_station layout, so callers do not have to look
 * views up themselves. Callers get an instance from inflate, which inflates
 * R.layout.fragment_station and hands the result to bind, or they call bind directly on a tree
 * that is already inflated. bind looks up each required id under the root in a fixed order, wraps
 * the four included cards in their own binding objects, and passes everything to the private
 * constructor, which only stores them. If any id is absent, bind throws a NullPointerException
 * naming that id, so every returned instance has all its fields set.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fendeza.evchargerlocator.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds one reference per view. The references are final and cannot be reassigned after
 * construction, but the views themselves stay mutable and belong to the hierarchy under rootView.
 */
public final class FragmentStationBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. bind fills fragmentStationRoot from the
   * same object, so both fields point at one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnBack;

  @NonNull
  public final ImageView btnFavouriteIcon;

  @NonNull
  public final FrameLayout btnNotify;

  @NonNull
  public final FrameLayout btnShare;

  @NonNull
  public final CardView buttonStationAddComments;

  @NonNull
  public final CardView buttonStationAddPhoto;

  @NonNull
  public final CardView buttonStationEdit;

  @NonNull
  public final FrameLayout buttonStationFavorite;

  @NonNull
  public final CardView buttonStationReport;

  /**
   * This is not a View but a nested binding, built from the view with id card_trip_details. That
   * card's own children are reached through it rather than through this class.
   */
  @NonNull
  public final CardStationPlannerBinding cardTripDetails;

  /**
   * Declared as a LinearLayout, so the layout element with this id must be a LinearLayout. Any
   * other class makes bind throw a ClassCastException at its lookup.
   */
  @NonNull
  public final LinearLayout constraintLayoutStationFunctionButtons;

  @NonNull
  public final RecyclerView customViewAnnouncement;

  /**
   * This class only exposes this ComposeView and sets no content on it. Whatever it shows has to
   * be set by the caller.
   */
  @NonNull
  public final ComposeView disabledStartChargingBtnPopupComposeView;

  /**
   * Filled by casting the root view itself, with no id lookup, so it refers to the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout fragmentStationRoot;

  @NonNull
  public final FragmentContainerView frameLayoutPromotionContainer;

  @NonNull
  public final FrameLayout frameLayoutStationContainer;

  @NonNull
  public final ImageView imageViewStationDirection;

  /**
   * This field is a ViewPager2, not an ImageView, and bind casts the found view to that type.
   */
  @NonNull
  public final ViewPager2 imageViewStationPhoto;

  @NonNull
  public final ImageView imvStationMainButtonIcon;

  /**
   * This field and the next two are nested bindings for the included comments, details and plugs
   * cards. Each is created by passing the found include root to that binding's own bind method.
   */
  @NonNull
  public final CardStationCommentsBinding includeStationCardComments;

  @NonNull
  public final CardStationDetailsBinding includeStationCardDetails;

  @NonNull
  public final CardStationPlugsBinding includeStationCardPlugs;

  @NonNull
  public final CardView leaveCommentBtn;

  @NonNull
  public final CardView linearLayoutStationBanner;

  @NonNull
  public final LinearLayout linearLayoutStationCardComments;

  @NonNull
  public final LinearLayout linearLayoutStationCardDetails;

  @NonNull
  public final LinearLayout linearLayoutStationCardPlugs;

  @NonNull
  public final LinearLayout linearLayoutStationCardPromotion;

  @NonNull
  public final CardView linearLayoutStationDirection;

  @NonNull
  public final LinearLayout lltMainButton;

  @NonNull
  public final LinearLayout lltStationMainButton;

  @NonNull
  public final ConstraintLayout primaryHeader;

  @NonNull
  public final ProgressBar progressBarStationPhoto;

  @NonNull
  public final TabLayout quickLinksLayout;

  @NonNull
  public final LinearLayout rootTripDetails;

  @NonNull
  public final ScrollView scrollViewStation;

  @NonNull
  public final ImageView stationActivableIcon;

  @NonNull
  public final TextView stationActivableText;

  @NonNull
  public final LinearLayout stationDetailsActivities;

  @NonNull
  public final CardView stationDetailsContactSupport;

  @NonNull
  public final TextView stationDetailsContactSupportText;

  /**
   * Like the other ComposeView, this one is handed out with no content set here.
   */
  @NonNull
  public final ComposeView stationDetailsSessionStatusComposeView;

  @NonNull
  public final TextView stationHeaderAddress;

  @NonNull
  public final TextView stationHeaderDistance;

  @NonNull
  public final TabLayout stationPhotoTablayout;

  @NonNull
  public final SwipeRefreshLayout stationSwipeRefresh;

  @NonNull
  public final FrameLayout stickyBtnBack;

  @NonNull
  public final FrameLayout stickyBtnMenu;

  /**
   * stickyHeader and primaryHeader are separate views of different types, LinearLayout and
   * ConstraintLayout. Each is found by its own id.
   */
  @NonNull
  public final LinearLayout stickyHeader;

  /**
   * A second TabLayout besides quickLinksLayout. The two are bound independently, and nothing in
   * this class keeps their tabs or selection in step.
   */
  @NonNull
  public final TabLayout stickyQuickLinksLayout;

  @NonNull
  public final TextView stickyStationName;

  @NonNull
  public final TextView textViewStationCardCommentsTitle;

  @NonNull
  public final TextView textViewStationCardDetailsTitle;

  @NonNull
  public final TextView textViewStationCardPlugsTitle;

  @NonNull
  public final TextView textViewStationCardPromotionTitle;

  @NonNull
  public final TextView textViewStationDistanceTime;

  @NonNull
  public final TextView textViewStationName;

  @NonNull
  public final TextView textViewStationNetworkName;

  @NonNull
  public final TextView txvStationMainButtonText;

  /**
   * Because the constructor is private, instances can only come from bind, and bind has already
   * checked every argument for null before calling it.
   */
  private FragmentStationBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnBack,
      @NonNull ImageView btnFavouriteIcon, @NonNull FrameLayout btnNotify,
      @NonNull FrameLayout btnShare, @NonNull CardView buttonStationAddComments,
      @NonNull CardView buttonStationAddPhoto, @NonNull CardView buttonStationEdit,
      @NonNull FrameLayout buttonStationFavorite, @NonNull CardView buttonStationReport,
      @NonNull CardStationPlannerBinding cardTripDetails,
      @NonNull LinearLayout constraintLayoutStationFunctionButtons,
      @NonNull RecyclerView customViewAnnouncement,
      @NonNull ComposeView disabledStartChargingBtnPopupComposeView,
      @NonNull ConstraintLayout fragmentStationRoot,
      @NonNull FragmentContainerView frameLayoutPromotionContainer,
      @NonNull FrameLayout frameLayoutStationContainer, @NonNull ImageView imageViewStationDirection,
      @NonNull ViewPager2 imageViewStationPhoto, @NonNull ImageView imvStationMainButtonIcon,
      @NonNull CardStationCommentsBinding includeStationCardComments,
      @NonNull CardStationDetailsBinding includeStationCardDetails,
      @NonNull CardStationPlugsBinding includeStationCardPlugs, @NonNull CardView leaveCommentBtn,
      @NonNull CardView linearLayoutStationBanner,
      @NonNull LinearLayout linearLayoutStationCardComments,
      @NonNull LinearLayout linearLayoutStationCardDetails,
      @NonNull LinearLayout linearLayoutStationCardPlugs,
      @NonNull LinearLayout linearLayoutStationCardPromotion,
      @NonNull CardView linearLayoutStationDirection, @NonNull LinearLayout lltMainButton,
      @NonNull LinearLayout lltStationMainButton, @NonNull ConstraintLayout primaryHeader,
      @NonNull ProgressBar progressBarStationPhoto, @NonNull TabLayout quickLinksLayout,
      @NonNull LinearLayout rootTripDetails, @NonNull ScrollView scrollViewStation,
      @NonNull ImageView stationActivableIcon, @NonNull TextView stationActivableText,
      @NonNull LinearLayout stationDetailsActivities,
      @NonNull CardView stationDetailsContactSupport,
      @NonNull TextView stationDetailsContactSupportText,
      @NonNull ComposeView stationDetailsSessionStatusComposeView,
      @NonNull TextView stationHeaderAddress, @NonNull TextView stationHeaderDistance,
      @NonNull TabLayout stationPhotoTablayout, @NonNull SwipeRefreshLayout stationSwipeRefresh,
      @NonNull FrameLayout stickyBtnBack, @NonNull FrameLayout stickyBtnMenu,
      @NonNull LinearLayout stickyHeader, @NonNull TabLayout stickyQuickLinksLayout,
      @NonNull TextView stickyStationName, @NonNull TextView textViewStationCardCommentsTitle,
      @NonNull TextView textViewStationCardDetailsTitle,
      @NonNull TextView textViewStationCardPlugsTitle,
      @NonNull TextView textViewStationCardPromotionTitle,
      @NonNull TextView textViewStationDistanceTime, @NonNull TextView textViewStationName,
      @NonNull TextView textViewStationNetworkName, @NonNull TextView txvStationMainButtonText) {
    // Assignments follow parameter order. Many parameters share a type, so swapping two would
    // still compile but wire views to the wrong fields. The argument list in bind, this parameter
    // list and these assignments must be edited together.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFavouriteIcon = btnFavouriteIcon;
    this.btnNotify = btnNotify;
    this.btnShare = btnShare;
    this.buttonStationAddComments = buttonStationAddComments;
    this.buttonStationAddPhoto = buttonStationAddPhoto;
    this.buttonStationEdit = buttonStationEdit;
    this.buttonStationFavorite = buttonStationFavorite;
    this.buttonStationReport = buttonStationReport;
    this.cardTripDetails = cardTripDetails;
    this.constraintLayoutStationFunctionButtons = constraintLayoutStationFunctionButtons;
    this.customViewAnnouncement = customViewAnnouncement;
    this.disabledStartChargingBtnPopupComposeView = disabledStartChargingBtnPopupComposeView;
    // Receives the same object as rootView, because bind passes the root view for both parameters.
    this.fragmentStationRoot = fragmentStationRoot;
    this.frameLayoutPromotionContainer = frameLayoutPromotionContainer;
    this.frameLayoutStationContainer = frameLayoutStationContainer;
    this.imageViewStationDirection = imageViewStationDirection;
    this.imageViewStationPhoto = imageViewStationPhoto;
    this.imvStationMainButtonIcon = imvStationMainButtonIcon;
    this.includeStationCardComments = includeStationCardComments;
    this.includeStationCardDetails = includeStationCardDetails;
    this.includeStationCardPlugs = includeStationCardPlugs;
    this.leaveCommentBtn = leaveCommentBtn;
    this.linearLayoutStationBanner = linearLayoutStationBanner;
    this.linearLayoutStationCardComments = linearLayoutStationCardComments;
    this.linearLayoutStationCardDetails = linearLayoutStationCardDetails;
    this.linearLayoutStationCardPlugs = linearLayoutStationCardPlugs;
    this.linearLayoutStationCardPromotion = linearLayoutStationCardPromotion;
    this.linearLayoutStationDirection = linearLayoutStationDirection;
    this.lltMainButton = lltMainButton;
    this.lltStationMainButton = lltStationMainButton;
    this.primaryHeader = primaryHeader;
    this.progressBarStationPhoto = progressBarStationPhoto;
    this.quickLinksLayout = quickLinksLayout;
    this.rootTripDetails = rootTripDetails;
    this.scrollViewStation = scrollViewStation;
    this.stationActivableIcon = stationActivableIcon;
    this.stationActivableText = stationActivableText;
    this.stationDetailsActivities = stationDetailsActivities;
    this.stationDetailsContactSupport = stationDetailsContactSupport;
    this.stationDetailsContactSupportText = stationDetailsContactSupportText;
    this.stationDetailsSessionStatusComposeView = stationDetailsSessionStatusComposeView;
    this.stationHeaderAddress = stationHeaderAddress;
    this.stationHeaderDistance = stationHeaderDistance;
    this.stationPhotoTablayout = stationPhotoTablayout;
    this.stationSwipeRefresh = stationSwipeRefresh;
    this.stickyBtnBack = stickyBtnBack;
    this.stickyBtnMenu = stickyBtnMenu;
    this.stickyHeader = stickyHeader;
    this.stickyQuickLinksLayout = stickyQuickLinksLayout;
    this.stickyStationName = stickyStationName;
    this.textViewStationCardCommentsTitle = textViewStationCardCommentsTitle;
    this.textViewStationCardDetailsTitle = textViewStationCardDetailsTitle;
    this.textViewStationCardPlugsTitle = textViewStationCardPlugsTitle;
    this.textViewStationCardPromotionTitle = textViewStationCardPromotionTitle;
    this.textViewStationDistanceTime = textViewStationDistanceTime;
    this.textViewStationName = textViewStationName;
    this.textViewStationNetworkName = textViewStationNetworkName;
    this.txvStationMainButtonText = txvStationMainButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the inflated tree, as the ViewBinding interface requires; it is the view
    // a host would attach or return.
    return rootView;
  }

  @NonNull
  public static FragmentStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. LayoutInflater then has no container to build
    // layout params from, so the root's layout_* attributes are not applied, and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. With false,
    // LayoutInflater returns the layout's own root instead of the parent, and a given parent still
    // supplies layout params. Attaching is done by hand below, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_station, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing, the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required id against rootView and builds the binding. rootView must be a
   * ConstraintLayout, because it is cast to one both for fragmentStationRoot and for the
   * constructor's root argument.
   */
  @NonNull
  public static FragmentStationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. When a lookup fails, control leaves the labeled
    // block with this variable still holding the failing id, and the error path after the block
    // uses it.
    int id;
    // A labeled block that gives every failed lookup one exit. A break skips the return and lands
    // on the error path. Control can never fall off the end of the block, because the block ends
    // with a return.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches rootView's children and their descendants and returns null when
      // no view has the id. Its generic result is cast to the declared variable type, so a view of
      // another class throws a ClassCastException here instead of taking the missing-id path.
      FrameLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_favourite_icon;
      // Every later step follows the same pattern: set id first, then look up. That way a failure
      // reports the id of the step that failed; setting id after the lookup would report the
      // previous step's id.
      ImageView btnFavouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnFavouriteIcon == null) {
        break missingId;
      }

      id = R.id.btn_notify;
      FrameLayout btnNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.btn_share;
      FrameLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.button_station_add_comments;
      CardView buttonStationAddComments = ViewBindings.findChildViewById(rootView, id);
      if (buttonStationAddComments == null) {
        break missingId;
      }

      id = R.id.button_station_add_photo;
      CardView buttonStationAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonStationAddPhoto == null) {
        break missingId;
      }

      id = R.id.button_station_edit;
      CardView buttonStationEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonStationEdit == null) {
        break missingId;
      }

      id = R.id.button_station_favorite;
      FrameLayout buttonStationFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonStationFavorite == null) {
        break missingId;
      }

      id = R.id.button_station_report;
      CardView buttonStationReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonStationReport == null) {
        break missingId;
      }

      id = R.id.card_trip_details;
      // Looked up as a plain View because only its subtree matters here; typed access comes from
      // the nested binding created below.
      View cardTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardTripDetails == null) {
        break missingId;
      }
      // The include is wrapped only after its null check, so a missing card_trip_details reports
      // that id. Anything the nested bind throws is not caught here and reaches the caller without
      // the missing-id message.
      CardStationPlannerBinding binding_cardTripDetails = CardStationPlannerBinding.bind(cardTripDetails);

      id = R.id.constraint_layout_station_function_buttons;
      LinearLayout constraintLayoutStationFunctionButtons = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutStationFunctionButtons == null) {
        break missingId;
      }

      id = R.id.custom_view_announcement;
      RecyclerView customViewAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (customViewAnnouncement == null) {
        break missingId;
      }

      id = R.id.disabled_start_charging_btn_popup_compose_View;
      ComposeView disabledStartChargingBtnPopupComposeView = ViewBindings.findChildViewById(rootView, id);
      if (disabledStartChargingBtnPopupComposeView == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is this view. The cast throws a
      // ClassCastException if the layout root is any other type, before the remaining ids are
      // checked.
      ConstraintLayout fragmentStationRoot = (ConstraintLayout) rootView;

      id = R.id.frame_layout_promotion_container;
      FragmentContainerView frameLayoutPromotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPromotionContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_station_container;
      FrameLayout frameLayoutStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStationContainer == null) {
        break missingId;
      }

      id = R.id.image_view_station_direction;
      ImageView imageViewStationDirection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStationDirection == null) {
        break missingId;
      }

      id = R.id.image_view_station_photo;
      ViewPager2 imageViewStationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStationPhoto == null) {
        break missingId;
      }

      id = R.id.imv_station_main_button_icon;
      ImageView imvStationMainButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvStationMainButtonIcon == null) {
        break missingId;
      }

      id = R.id.include_station_card_comments;
      View includeStationCardComments = ViewBindings.findChildViewById(rootView, id);
      if (includeStationCardComments == null) {
        break missingId;
      }
      // Same pattern as the trip-details card: check the include root for null, then wrap it in
      // CardStationCommentsBinding.
      CardStationCommentsBinding binding_includeStationCardComments = CardStationCommentsBinding.bind(includeStationCardComments);

      id = R.id.include_station_card_details;
      View includeStationCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeStationCardDetails == null) {
        break missingId;
      }
      // The details card is wrapped the same way, after its own null check.
      CardStationDetailsBinding binding_includeStationCardDetails = CardStationDetailsBinding.bind(includeStationCardDetails);

      id = R.id.include_station_card_plugs;
      View includeStationCardPlugs = ViewBindings.findChildViewById(rootView, id);
      if (includeStationCardPlugs == null) {
        break missingId;
      }
      // The last nested binding. From here on, every lookup is a plain typed view.
      CardStationPlugsBinding binding_includeStationCardPlugs = CardStationPlugsBinding.bind(includeStationCardPlugs);

      id = R.id.leave_comment_btn;
      CardView leaveCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (leaveCommentBtn == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_banner;
      CardView linearLayoutStationBanner = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationBanner == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_card_comments;
      LinearLayout linearLayoutStationCardComments = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationCardComments == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_card_details;
      LinearLayout linearLayoutStationCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationCardDetails == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_card_plugs;
      LinearLayout linearLayoutStationCardPlugs = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationCardPlugs == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_card_promotion;
      LinearLayout linearLayoutStationCardPromotion = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationCardPromotion == null) {
        break missingId;
      }

      id = R.id.linear_layout_station_direction;
      CardView linearLayoutStationDirection = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutStationDirection == null) {
        break missingId;
      }

      id = R.id.llt_main_button;
      LinearLayout lltMainButton = ViewBindings.findChildViewById(rootView, id);
      if (lltMainButton == null) {
        break missingId;
      }

      id = R.id.llt_station_main_button;
      LinearLayout lltStationMainButton = ViewBindings.findChildViewById(rootView, id);
      if (lltStationMainButton == null) {
        break missingId;
      }

      id = R.id.primary_header;
      ConstraintLayout primaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (primaryHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar_station_photo;
      ProgressBar progressBarStationPhoto = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStationPhoto == null) {
        break missingId;
      }

      id = R.id.quick_links_layout;
      TabLayout quickLinksLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickLinksLayout == null) {
        break missingId;
      }

      id = R.id.root_trip_details;
      LinearLayout rootTripDetails = ViewBindings.findChildViewById(rootView, id);
      if (rootTripDetails == null) {
        break missingId;
      }

      id = R.id.scroll_view_station;
      ScrollView scrollViewStation = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewStation == null) {
        break missingId;
      }

      id = R.id.station_activable_icon;
      ImageView stationActivableIcon = ViewBindings.findChildViewById(rootView, id);
      if (stationActivableIcon == null) {
        break missingId;
      }

      id = R.id.station_activable_text;
      TextView stationActivableText = ViewBindings.findChildViewById(rootView, id);
      if (stationActivableText == null) {
        break missingId;
      }

      id = R.id.station_details_activities;
      LinearLayout stationDetailsActivities = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsActivities == null) {
        break missingId;
      }

      id = R.id.station_details_contact_support;
      CardView stationDetailsContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsContactSupport == null) {
        break missingId;
      }

      id = R.id.station_details_contact_support_text;
      TextView stationDetailsContactSupportText = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsContactSupportText == null) {
        break missingId;
      }

      id = R.id.station_details_session_status_compose_view;
      ComposeView stationDetailsSessionStatusComposeView = ViewBindings.findChildViewById(rootView, id);
      if (stationDetailsSessionStatusComposeView == null) {
        break missingId;
      }

      id = R.id.station_header_address;
      TextView stationHeaderAddress = ViewBindings.findChildViewById(rootView, id);
      if (stationHeaderAddress == null) {
        break missingId;
      }

      id = R.id.station_header_distance;
      TextView stationHeaderDistance = ViewBindings.findChildViewById(rootView, id);
      if (stationHeaderDistance == null) {
        break missingId;
      }

      id = R.id.station_photo_tablayout;
      TabLayout stationPhotoTablayout = ViewBindings.findChildViewById(rootView, id);
      if (stationPhotoTablayout == null) {
        break missingId;
      }

      id = R.id.station_swipe_refresh;
      SwipeRefreshLayout stationSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (stationSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.sticky_btn_back;
      FrameLayout stickyBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (stickyBtnBack == null) {
        break missingId;
      }

      id = R.id.sticky_btn_menu;
      FrameLayout stickyBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (stickyBtnMenu == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      LinearLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      id = R.id.sticky_quick_links_layout;
      TabLayout stickyQuickLinksLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyQuickLinksLayout == null) {
        break missingId;
      }

      id = R.id.sticky_station_name;
      TextView stickyStationName = ViewBindings.findChildViewById(rootView, id);
      if (stickyStationName == null) {
        break missingId;
      }

      id = R.id.text_view_station_card_comments_title;
      TextView textViewStationCardCommentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationCardCommentsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_station_card_details_title;
      TextView textViewStationCardDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationCardDetailsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_station_card_plugs_title;
      TextView textViewStationCardPlugsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationCardPlugsTitle == null) {
        break missingId;
      }

      id = R.id.text_view_station_card_promotion_title;
      TextView textViewStationCardPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationCardPromotionTitle == null) {
        break missingId;
      }

      id = R.id.text_view_station_distance_time;
      TextView textViewStationDistanceTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationDistanceTime == null) {
        break missingId;
      }

      id = R.id.text_view_station_name;
      TextView textViewStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationName == null) {
        break missingId;
      }

      id = R.id.text_view_station_network_name;
      TextView textViewStationNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationNetworkName == null) {
        break missingId;
      }

      // The final check. Past it, every local passed to the constructor is non-null.
      id = R.id.txv_station_main_button_text;
      TextView txvStationMainButtonText = ViewBindings.findChildViewById(rootView, id);
      if (txvStationMainButtonText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again here for
      // the constructor's rootView parameter, so it is stored twice.
      return new FragmentStationBinding((ConstraintLayout) rootView, btnBack, btnFavouriteIcon,
          btnNotify, btnShare, buttonStationAddComments, buttonStationAddPhoto, buttonStationEdit,
          buttonStationFavorite, buttonStationReport, binding_cardTripDetails,
          constraintLayoutStationFunctionButtons, customViewAnnouncement,
          disabledStartChargingBtnPopupComposeView, fragmentStationRoot,
          frameLayoutPromotionContainer, frameLayoutStationContainer, imageViewStationDirection,
          imageViewStationPhoto, imvStationMainButtonIcon, binding_includeStationCardComments,
          binding_includeStationCardDetails, binding_includeStationCardPlugs, leaveCommentBtn,
          linearLayoutStationBanner, linearLayoutStationCardComments,
          linearLayoutStationCardDetails, linearLayoutStationCardPlugs,
          linearLayoutStationCardPromotion, linearLayoutStationDirection, lltMainButton,
          lltStationMainButton, primaryHeader, progressBarStationPhoto, quickLinksLayout,
          rootTripDetails, scrollViewStation, stationActivableIcon, stationActivableText,
          stationDetailsActivities, stationDetailsContactSupport, stationDetailsContactSupportText,
          stationDetailsSessionStatusComposeView, stationHeaderAddress, stationHeaderDistance,
          stationPhotoTablayout, stationSwipeRefresh, stickyBtnBack, stickyBtnMenu, stickyHeader,
          stickyQuickLinksLayout, stickyStationName, textViewStationCardCommentsTitle,
          textViewStationCardDetailsTitle, textViewStationCardPlugsTitle,
          textViewStationCardPromotionTitle, textViewStationDistanceTime, textViewStationName,
          textViewStationNetworkName, txvStationMainButtonText);
    }
    // Worked example: if btn_back and btn_favourite_icon exist but btn_notify does not, id is
    // R.id.btn_notify when the break fires. getResourceName turns that id into a full resource
    // name of the form package:id/btn_notify, and the message becomes Missing required view with
    // ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers of bind and inflate never receive a
    // partly bound instance. Checking stops at the first missing id, so other absent ids are not
    // reported until that one exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
