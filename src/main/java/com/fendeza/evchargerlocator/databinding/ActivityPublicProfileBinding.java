/*
 * Holds typed references to the views of the public profile layout so callers reach each one
 * without repeated lookups. Callers get an instance through inflate, which builds the tree from
 * R.layout.activity_public_profile and hands its root to bind, or through bind directly with a
 * tree they already have. bind resolves eighteen child views by ID and passes them, with the root
 * cast to LinearLayout, to the private constructor, so every public field is set once and is never
 * null. If any required view cannot be found, no binding is returned and a NullPointerException
 * names the missing ID.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.view.IncrementalProgressBar;

public final class ActivityPublicProfileBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind requires it to be a
   * LinearLayout because of the cast it applies before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutProfileHeader;

  @NonNull
  public final ConstraintLayout constraintLayoutProfileUser;

  @NonNull
  public final ConstraintLayout constraintLayoutProfileUserActivities;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final TextView iconTextViewCheckins;

  @NonNull
  public final ImageView imageViewProfilePicture;

  @NonNull
  public final TextView profileActivitiesHeader;

  /**
   * Declared with the app's own IncrementalProgressBar type, so bind throws ClassCastException if
   * the view under progress_bar_profile is a plain ProgressBar or any other class.
   */
  @NonNull
  public final IncrementalProgressBar progressBarProfile;

  @NonNull
  public final RecyclerView publicProfileActivities;

  @NonNull
  public final ProgressBar publicProfileActivitiesProgressbar;

  @NonNull
  public final NestedScrollView publicProfileActivitiesScrollview;

  @NonNull
  public final SwipeRefreshLayout publicProfileActivitiesSwipeRefresh;

  @NonNull
  public final FrameLayout publicProfileStationContainer;

  @NonNull
  public final TextView textViewProfileCheckInsValue;

  @NonNull
  public final TextView textViewProfileStationPhotosIcon;

  @NonNull
  public final TextView textViewProfileStationPhotosValue;

  @NonNull
  public final TextView textViewProfileUserAlias;

  @NonNull
  public final TextView textViewProfileUserVehicle;

  private ActivityPublicProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayoutProfileHeader,
      @NonNull ConstraintLayout constraintLayoutProfileUser,
      @NonNull ConstraintLayout constraintLayoutProfileUserActivities, @NonNull TextView errorLabel,
      @NonNull TextView iconTextViewCheckins, @NonNull ImageView imageViewProfilePicture,
      @NonNull TextView profileActivitiesHeader, @NonNull IncrementalProgressBar progressBarProfile,
      @NonNull RecyclerView publicProfileActivities,
      @NonNull ProgressBar publicProfileActivitiesProgressbar,
      @NonNull NestedScrollView publicProfileActivitiesScrollview,
      @NonNull SwipeRefreshLayout publicProfileActivitiesSwipeRefresh,
      @NonNull FrameLayout publicProfileStationContainer,
      @NonNull TextView textViewProfileCheckInsValue,
      @NonNull TextView textViewProfileStationPhotosIcon,
      @NonNull TextView textViewProfileStationPhotosValue,
      @NonNull TextView textViewProfileUserAlias, @NonNull TextView textViewProfileUserVehicle) {
    this.rootView = rootView;
    this.constraintLayoutProfileHeader = constraintLayoutProfileHeader;
    this.constraintLayoutProfileUser = constraintLayoutProfileUser;
    this.constraintLayoutProfileUserActivities = constraintLayoutProfileUserActivities;
    this.errorLabel = errorLabel;
    this.iconTextViewCheckins = iconTextViewCheckins;
    this.imageViewProfilePicture = imageViewProfilePicture;
    this.profileActivitiesHeader = profileActivitiesHeader;
    this.progressBarProfile = progressBarProfile;
    this.publicProfileActivities = publicProfileActivities;
    this.publicProfileActivitiesProgressbar = publicProfileActivitiesProgressbar;
    this.publicProfileActivitiesScrollview = publicProfileActivitiesScrollview;
    this.publicProfileActivitiesSwipeRefresh = publicProfileActivitiesSwipeRefresh;
    this.publicProfileStationContainer = publicProfileStationContainer;
    this.textViewProfileCheckInsValue = textViewProfileCheckInsValue;
    this.textViewProfileStationPhotosIcon = textViewProfileStationPhotosIcon;
    this.textViewProfileStationPhotosValue = textViewProfileStationPhotosValue;
    this.textViewProfileUserAlias = textViewProfileUserAlias;
    this.textViewProfileUserVehicle = textViewProfileUserVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, the top of the tree whose descendants the
    // public fields point into.
    return rootView;
  }

  @NonNull
  public static ActivityPublicProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the returned root has no parent until the
    // caller places it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false: parent only supplies layout
    // parameters for the root, and attaching is done by hand below so that bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_public_profile, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a required view is missing the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPublicProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a search returns null the break
    // leaves id holding exactly the ID that failed. Lookups run in a fixed order and stop at the
    // first failure: if both error_label and text_view_profile_user_alias are absent, only
    // error_label is reported.
    missingId: {
      id = R.id.constraint_layout_profile_header;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; its generic return type casts the found view to the declared type, so a view of
      // another class under this ID throws ClassCastException instead of breaking out.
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

      id = R.id.error_label;
      TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
      if (errorLabel == null) {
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

      id = R.id.profile_activities_header;
      TextView profileActivitiesHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileActivitiesHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar_profile;
      IncrementalProgressBar progressBarProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressBarProfile == null) {
        break missingId;
      }

      id = R.id.public_profile_activities;
      RecyclerView publicProfileActivities = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileActivities == null) {
        break missingId;
      }

      id = R.id.public_profile_activities_progressbar;
      ProgressBar publicProfileActivitiesProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileActivitiesProgressbar == null) {
        break missingId;
      }

      id = R.id.public_profile_activities_scrollview;
      NestedScrollView publicProfileActivitiesScrollview = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileActivitiesScrollview == null) {
        break missingId;
      }

      id = R.id.public_profile_activities_swipe_refresh;
      SwipeRefreshLayout publicProfileActivitiesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileActivitiesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.public_profile_station_container;
      FrameLayout publicProfileStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileStationContainer == null) {
        break missingId;
      }

      id = R.id.text_view_profile_check_ins_value;
      TextView textViewProfileCheckInsValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewProfileCheckInsValue == null) {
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

      // Reached only when all eighteen lookups succeeded. The cast requires the layout's root to
      // be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityPublicProfileBinding((LinearLayout) rootView,
          constraintLayoutProfileHeader, constraintLayoutProfileUser,
          constraintLayoutProfileUserActivities, errorLabel, iconTextViewCheckins,
          imageViewProfilePicture, profileActivitiesHeader, progressBarProfile,
          publicProfileActivities, publicProfileActivitiesProgressbar,
          publicProfileActivitiesScrollview, publicProfileActivitiesSwipeRefresh,
          publicProfileStationContainer, textViewProfileCheckInsValue,
          textViewProfileStationPhotosIcon, textViewProfileStationPhotosValue,
          textViewProfileUserAlias, textViewProfileUserVehicle);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, so the message reads like "Missing required view with ID:
    // com.fendeza.evchargerlocator:id/error_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
