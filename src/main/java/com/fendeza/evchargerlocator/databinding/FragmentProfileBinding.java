/*
 * Holds typed references to the views of the profile screen layout so callers reach them without
 * repeated id lookups. A caller either inflates R.layout.fragment_profile through one of the
 * inflate overloads, which pass the new root to bind, or calls bind directly on a view tree it
 * already has. bind resolves each of the 39 required ids under the root in a fixed sequence and
 * builds the object only when every one is found; otherwise it throws with the name of the first
 * id that failed. Every field is final, so one instance stays tied to the single tree it was bound
 * to, and getRoot hands back that tree's top ConstraintLayout.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.view.IncrementalProgressBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as the top of the layout; bind casts it to ConstraintLayout
   * before construction, so a root of another type fails there with a ClassCastException and never
   * reaches this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationViewProfile;

  /**
   * A host for Jetpack Compose content inside this view layout; the layout only reserves its
   * place, and whatever it shows has to be set on it by the caller.
   */
  @NonNull
  public final ComposeView bugReportComposeView;

  @NonNull
  public final CardView buttonProfileFindStations;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Typed as LinearLayout despite its name; the field type follows the view found in the layout,
   * so only LinearLayout methods are reachable through it without a cast.
   */
  @NonNull
  public final LinearLayout constraintLayoutProfileActions;

  @NonNull
  public final ConstraintLayout constraintLayoutProfileHeader;

  @NonNull
  public final ConstraintLayout constraintLayoutProfileUser;

  @NonNull
  public final ConstraintLayout constraintLayoutProfileUserActivities;

  @NonNull
  public final FrameLayout frameLayoutProfileContainer;

  @NonNull
  public final FrameLayout frameLayoutProfilePaymentContainer;

  @NonNull
  public final FrameLayout frameLayoutProfilePromotionContainer;

  @NonNull
  public final TextView iconTextViewCheckins;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final ConstraintLayout layoutProfileNotifications;

  @NonNull
  public final ConstraintLayout layoutProfileSettings;

  @NonNull
  public final LinearLayout linearLayoutProfileSettings;

  @NonNull
  public final LinearLayout passportCardContainer;

  @NonNull
  public final RecyclerView profileActions2;

  @NonNull
  public final RecyclerView profileActions3;

  /**
   * Another ComposeView host, separate from bugReportComposeView; each needs its own content set
   * by the caller.
   */
  @NonNull
  public final ComposeView profileSessionStatusComposeView;

  @NonNull
  public final SwipeRefreshLayout profileSwipeRefresh;

  /**
   * Typed as CardView, so only card methods are reachable through this reference; the
   * progress-capable view is progressBarProfile.
   */
  @NonNull
  public final CardView progressBar;

  /**
   * Uses the app's own IncrementalProgressBar class, so bind expects exactly that type (or a
   * subclass) under this id.
   */
  @NonNull
  public final IncrementalProgressBar progressBarProfile;

  @NonNull
  public final RecyclerView recyclerViewProfileActions;

  @NonNull
  public final NestedScrollView scrollViewProfile;

  @NonNull
  public final TextView textViewFindStations;

  @NonNull
  public final TextView textViewNotifications;

  @NonNull
  public final TextView textViewNotificationsIcon;

  @NonNull
  public final TextView textViewNotificationsText;

  @NonNull
  public final TextView textViewProfileCheckInsValue;

  @NonNull
  public final TextView textViewProfileSessionsCountIcon;

  @NonNull
  public final TextView textViewProfileSessionsCountValue;

  @NonNull
  public final TextView textViewProfileStationPhotosIcon;

  @NonNull
  public final TextView textViewProfileStationPhotosValue;

  @NonNull
  public final TextView textViewProfileUserAlias;

  @NonNull
  public final TextView textViewProfileUserVehicle;

  @NonNull
  public final TextView textViewSettings;

  @NonNull
  public final TextView textViewSettingsIcon;

  /**
   * Held as a plain View, so any view class placed under this id satisfies bind.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null;
   * the constructor only stores the references. It takes 14 TextView parameters, so a mismatch
   * between this parameter order and the argument order in bind would still compile and silently
   * attach the wrong view to a field.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationViewProfile,
      @NonNull ComposeView bugReportComposeView, @NonNull CardView buttonProfileFindStations,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout constraintLayoutProfileActions,
      @NonNull ConstraintLayout constraintLayoutProfileHeader,
      @NonNull ConstraintLayout constraintLayoutProfileUser,
      @NonNull ConstraintLayout constraintLayoutProfileUserActivities,
      @NonNull FrameLayout frameLayoutProfileContainer,
      @NonNull FrameLayout frameLayoutProfilePaymentContainer,
      @NonNull FrameLayout frameLayoutProfilePromotionContainer,
      @NonNull TextView iconTextViewCheckins, @NonNull ImageView imageViewProfilePicture,
      @NonNull ConstraintLayout layoutProfileNotifications,
      @NonNull ConstraintLayout layoutProfileSettings,
      @NonNull LinearLayout linearLayoutProfileSettings,
      @NonNull LinearLayout passportCardContainer, @NonNull RecyclerView profileActions2,
      @NonNull RecyclerView profileActions3, @NonNull ComposeView profileSessionStatusComposeView,
      @NonNull SwipeRefreshLayout profileSwipeRefresh, @NonNull CardView progressBar,
      @NonNull IncrementalProgressBar progressBarProfile,
      @NonNull RecyclerView recyclerViewProfileActions, @NonNull NestedScrollView scrollViewProfile,
      @NonNull TextView textViewFindStations, @NonNull TextView textViewNotifications,
      @NonNull TextView textViewNotificationsIcon, @NonNull TextView textViewNotificationsText,
      @NonNull TextView textViewProfileCheckInsValue,
      @NonNull TextView textViewProfileSessionsCountIcon,
      @NonNull TextView textViewProfileSessionsCountValue,
      @NonNull TextView textViewProfileStationPhotosIcon,
      @NonNull TextView textViewProfileStationPhotosValue,
      @NonNull TextView textViewProfileUserAlias, @NonNull TextView textViewProfileUserVehicle,
      @NonNull TextView textViewSettings, @NonNull TextView textViewSettingsIcon,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bottomNavigationViewProfile = bottomNavigationViewProfile;
    this.bugReportComposeView = bugReportComposeView;
    this.buttonProfileFindStations = buttonProfileFindStations;
    this.constraintLayout = constraintLayout;
    this.constraintLayoutProfileActions = constraintLayoutProfileActions;
    this.constraintLayoutProfileHeader = constraintLayoutProfileHeader;
    this.constraintLayoutProfileUser = constraintLayoutProfileUser;
    this.constraintLayoutProfileUserActivities = constraintLayoutProfileUserActivities;
    this.frameLayoutProfileContainer = frameLayoutProfileContainer;
    this.frameLayoutProfilePaymentContainer = frameLayoutProfilePaymentContainer;
    this.frameLayoutProfilePromotionContainer = frameLayoutProfilePromotionContainer;
    this.iconTextViewCheckins = iconTextViewCheckins;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.layoutProfileNotifications = layoutProfileNotifications;
    this.layoutProfileSettings = layoutProfileSettings;
    this.linearLayoutProfileSettings = linearLayoutProfileSettings;
    this.passportCardContainer = passportCardContainer;
    this.profileActions2 = profileActions2;
    this.profileActions3 = profileActions3;
    this.profileSessionStatusComposeView = profileSessionStatusComposeView;
    this.profileSwipeRefresh = profileSwipeRefresh;
    this.progressBar = progressBar;
    this.progressBarProfile = progressBarProfile;
    this.recyclerViewProfileActions = recyclerViewProfileActions;
    this.scrollViewProfile = scrollViewProfile;
    this.textViewFindStations = textViewFindStations;
    this.textViewNotifications = textViewNotifications;
    this.textViewNotificationsIcon = textViewNotificationsIcon;
    this.textViewNotificationsText = textViewNotificationsText;
    this.textViewProfileCheckInsValue = textViewProfileCheckInsValue;
    this.textViewProfileSessionsCountIcon = textViewProfileSessionsCountIcon;
    this.textViewProfileSessionsCountValue = textViewProfileSessionsCountValue;
    this.textViewProfileStationPhotosIcon = textViewProfileStationPhotosIcon;
    this.textViewProfileStationPhotosValue = textViewProfileStationPhotosValue;
    this.textViewProfileUserAlias = textViewProfileUserAlias;
    this.textViewProfileUserVehicle = textViewProfileUserVehicle;
    this.textViewSettings = textViewSettings;
    this.textViewSettingsIcon = textViewSettingsIcon;
    this.viewDivider = viewDivider;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind, so
   * callers get layout methods without casting again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the XML
   * are not applied to any container; the caller has to add getRoot to a view tree itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's layout parameters are built for that container,
   * but always with attachToRoot false; attaching, when asked, happens as a separate step. The
   * result comes from bind, so a layout lacking any required id throws from here too.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Attaching here instead of through inflate's own flag keeps root equal to the layout root:
      // inflate with attachToRoot true returns the parent instead, which bind could not use as
      // this layout's root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose views carry these ids, not only one inflated by this class, as long as
   * rootView itself is a ConstraintLayout for the final cast. Setting id before each lookup is
   * what lets the code after the block report which view was absent.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // A labeled block lets every failed lookup jump straight to the error path below with id still
    // holding the failing value, while the successful path returns from inside the block and skips
    // that path.
    missingId: {
      // The sequence of lookups matters only for errors: when several ids are absent, the earliest
      // one in this sequence is the one reported.
      id = R.id.bottom_navigation_view_profile;
      // findChildViewById searches below the root rather than the root itself and returns null
      // when no descendant has the id. The declared local type fixes the expected class, so a view
      // of the wrong class here fails with a ClassCastException instead of taking the missing-id
      // path.
      BottomNavigationView bottomNavigationViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationViewProfile == null) {
        break missingId;
      }

      id = R.id.bug_report_compose_view;
      ComposeView bugReportComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bugReportComposeView == null) {
        break missingId;
      }

      id = R.id.button_profile_find_stations;
      CardView buttonProfileFindStations = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileFindStations == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The view under this id has to be a LinearLayout; the assignment type, not the id's
      // wording, decides the class bind accepts.
      id = R.id.constraint_layout_profile_actions;
      LinearLayout constraintLayoutProfileActions = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutProfileActions == null) {
        break missingId;
      }

      id = R.id.constraint_layout_profile_header;
      ConstraintLayout constraintLayoutProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutProfileHeader == null) {
        break missingId;
      }

      id = R.id.constraint_layout_profile_user;
      ConstraintLayout constraintLayoutProfileUser = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutProfileUser == null) {
        break missingId;
      }

      id = R.id.constraint_layout_profile_user_activities;
      ConstraintLayout constraintLayoutProfileUserActivities = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutProfileUserActivities == null) {
        break missingId;
      }

      id = R.id.frame_layout_profile_container;
      FrameLayout frameLayoutProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProfileContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_profile_payment_container;
      FrameLayout frameLayoutProfilePaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProfilePaymentContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_profile_promotion_container;
      FrameLayout frameLayoutProfilePromotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProfilePromotionContainer == null) {
        break missingId;
      }

      id = R.id.icon_textView_checkins;
      TextView iconTextViewCheckins = ViewBindings.findChildViewById(rootView, id);
      if (iconTextViewCheckins == null) {
        break missingId;
      }

      id = R.id.image_view_profile_picture;
      ImageView imageViewProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfilePicture == null) {
        break missingId;
      }

      id = R.id.layout_profile_notifications;
      ConstraintLayout layoutProfileNotifications = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileNotifications == null) {
        break missingId;
      }

      id = R.id.layout_profile_settings;
      ConstraintLayout layoutProfileSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileSettings == null) {
        break missingId;
      }

      id = R.id.linear_layout_profile_settings;
      LinearLayout linearLayoutProfileSettings = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutProfileSettings == null) {
        break missingId;
      }

      id = R.id.passport_card_container;
      LinearLayout passportCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (passportCardContainer == null) {
        break missingId;
      }

      // profileActions2 and profileActions3 are separate RecyclerViews from
      // recyclerViewProfileActions; each needs its own adapter and layout manager set by the
      // caller before it shows items.
      id = R.id.profile_actions2;
      RecyclerView profileActions2 = ViewBindings.findChildViewById(rootView, id);
      if (profileActions2 == null) {
        break missingId;
      }

      id = R.id.profile_actions3;
      RecyclerView profileActions3 = ViewBindings.findChildViewById(rootView, id);
      if (profileActions3 == null) {
        break missingId;
      }

      id = R.id.profile_session_status_compose_view;
      ComposeView profileSessionStatusComposeView = ViewBindings.findChildViewById(rootView, id);
      if (profileSessionStatusComposeView == null) {
        break missingId;
      }

      id = R.id.profile_swipe_refresh;
      SwipeRefreshLayout profileSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (profileSwipeRefresh == null) {
        break missingId;
      }

      // This id has to resolve to a CardView; a real ProgressBar placed under it would fail the
      // cast rather than the null check.
      id = R.id.progress_bar;
      CardView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The XML has to declare the app's IncrementalProgressBar class for this id; a stock
      // ProgressBar would fail the cast.
      id = R.id.progress_bar_profile;
      IncrementalProgressBar progressBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProfile == null) {
        break missingId;
      }

      id = R.id.recycler_view_profile_actions;
      RecyclerView recyclerViewProfileActions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProfileActions == null) {
        break missingId;
      }

      id = R.id.scroll_view_profile;
      NestedScrollView scrollViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewProfile == null) {
        break missingId;
      }

      id = R.id.textView_find_stations;
      TextView textViewFindStations = ViewBindings.findChildViewById(rootView, id);
      if (textViewFindStations == null) {
        break missingId;
      }

      id = R.id.textView_notifications;
      TextView textViewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotifications == null) {
        break missingId;
      }

      id = R.id.textView_notifications_icon;
      TextView textViewNotificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsIcon == null) {
        break missingId;
      }

      id = R.id.textView_notifications_text;
      TextView textViewNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsText == null) {
        break missingId;
      }

      id = R.id.text_view_profile_check_ins_value;
      TextView textViewProfileCheckInsValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileCheckInsValue == null) {
        break missingId;
      }

      id = R.id.text_view_profile_sessions_count_icon;
      TextView textViewProfileSessionsCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileSessionsCountIcon == null) {
        break missingId;
      }

      id = R.id.text_view_profile_sessions_count_value;
      TextView textViewProfileSessionsCountValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileSessionsCountValue == null) {
        break missingId;
      }

      id = R.id.text_view_profile_station_photos_icon;
      TextView textViewProfileStationPhotosIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileStationPhotosIcon == null) {
        break missingId;
      }

      id = R.id.text_view_profile_station_photos_value;
      TextView textViewProfileStationPhotosValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileStationPhotosValue == null) {
        break missingId;
      }

      id = R.id.text_view_profile_user_alias;
      TextView textViewProfileUserAlias = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileUserAlias == null) {
        break missingId;
      }

      id = R.id.text_view_profile_user_vehicle;
      TextView textViewProfileUserVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileUserVehicle == null) {
        break missingId;
      }

      id = R.id.textView_settings;
      TextView textViewSettings = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettings == null) {
        break missingId;
      }

      id = R.id.textView_settings_icon;
      TextView textViewSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewSettingsIcon == null) {
        break missingId;
      }

      // As a plain View, any view class under this id passes; only its absence fails.
      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null here. The cast of
      // rootView happens at this point, after all child lookups, so a root of the wrong type is
      // noticed only once every child has been found.
      return new FragmentProfileBinding((ConstraintLayout) rootView, bottomNavigationViewProfile,
          bugReportComposeView, buttonProfileFindStations, constraintLayout,
          constraintLayoutProfileActions, constraintLayoutProfileHeader,
          constraintLayoutProfileUser, constraintLayoutProfileUserActivities,
          frameLayoutProfileContainer, frameLayoutProfilePaymentContainer,
          frameLayoutProfilePromotionContainer, iconTextViewCheckins, imageViewProfilePicture,
          layoutProfileNotifications, layoutProfileSettings, linearLayoutProfileSettings,
          passportCardContainer, profileActions2, profileActions3, profileSessionStatusComposeView,
          profileSwipeRefresh, progressBar, progressBarProfile, recyclerViewProfileActions,
          scrollViewProfile, textViewFindStations, textViewNotifications,
          textViewNotificationsIcon, textViewNotificationsText, textViewProfileCheckInsValue,
          textViewProfileSessionsCountIcon, textViewProfileSessionsCountValue,
          textViewProfileStationPhotosIcon, textViewProfileStationPhotosValue,
          textViewProfileUserAlias, textViewProfileUserVehicle, textViewSettings,
          textViewSettingsIcon, viewDivider);
    }
    // Reached only through a break, with id left at the value assigned just before the failed
    // lookup. getResourceName turns the integer into its package:type/entry form, so a failed
    // lookup of R.id.progress_bar reports com.fendeza.evchargerlocator:id/progress_bar, matching
    // the name written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a missing required view, and its message carries the resource
    // name, so a caller can tell which id is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
