/*
 * Binds the community screen layout to typed final fields, so callers reach its views without
 * their own lookups. inflate builds the view tree from R.layout.activity_community and hands its
 * root to bind. bind looks up ten required children by id, takes the root itself as
 * communityPageRoot, and passes everything to the private constructor. If any required child is
 * absent, bind stops at the first one and throws a NullPointerException naming that id, so a
 * returned binding never holds a null field.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityCommunityBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to LinearLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commmunityPageTitle;

  @NonNull
  public final BottomNavigationView communityBottomNavigation;

  @NonNull
  public final NestedScrollView communityNestedScrollview;

  @NonNull
  public final Button communityPageFeedback;

  @NonNull
  public final CardView communityPageHelp;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final LinearLayout communityPageRoot;

  @NonNull
  public final RecyclerView communityPostsRecyclerview;

  @NonNull
  public final ProgressBar communityProgressbar;

  @NonNull
  public final LinearLayout communityStationContainer;

  @NonNull
  public final SwipeRefreshLayout communitySwipeRefresh;

  @NonNull
  public final Toolbar toolbarCommunityPage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commmunityPageTitle, @NonNull BottomNavigationView communityBottomNavigation,
      @NonNull NestedScrollView communityNestedScrollview, @NonNull Button communityPageFeedback,
      @NonNull CardView communityPageHelp, @NonNull LinearLayout communityPageRoot,
      @NonNull RecyclerView communityPostsRecyclerview, @NonNull ProgressBar communityProgressbar,
      @NonNull LinearLayout communityStationContainer,
      @NonNull SwipeRefreshLayout communitySwipeRefresh, @NonNull Toolbar toolbarCommunityPage) {
    this.rootView = rootView;
    this.commmunityPageTitle = commmunityPageTitle;
    this.communityBottomNavigation = communityBottomNavigation;
    this.communityNestedScrollview = communityNestedScrollview;
    this.communityPageFeedback = communityPageFeedback;
    this.communityPageHelp = communityPageHelp;
    this.communityPageRoot = communityPageRoot;
    this.communityPostsRecyclerview = communityPostsRecyclerview;
    this.communityProgressbar = communityProgressbar;
    this.communityStationContainer = communityStationContainer;
    this.communitySwipeRefresh = communitySwipeRefresh;
    this.toolbarCommunityPage = toolbarCommunityPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while parent, if given, still
    // supplies layout parameters for it. The attach happens by hand below, so attachToParent true
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching. When a search returns null, break missingId leaves the
   * block with id still holding that view's id for the message below. Lookups run in a fixed
   * order: if both the progress bar and the toolbar are missing, only community_progressbar is
   * reported, because it is checked first and the toolbar search never runs.
   */
  @NonNull
  public static ActivityCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.commmunity_page_title;
      // findChildViewById searches below rootView, and its result is cast to the local's declared
      // type. A view with the right id but the wrong class therefore fails with ClassCastException
      // instead of taking the missing-id path.
      TextView commmunityPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (commmunityPageTitle == null) {
        break missingId;
      }

      id = R.id.community_bottom_navigation;
      BottomNavigationView communityBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (communityBottomNavigation == null) {
        break missingId;
      }

      id = R.id.community_nested_scrollview;
      NestedScrollView communityNestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (communityNestedScrollview == null) {
        break missingId;
      }

      id = R.id.community_page_feedback;
      Button communityPageFeedback = ViewBindings.findChildViewById(rootView, id);
      if (communityPageFeedback == null) {
        break missingId;
      }

      id = R.id.community_page_help;
      CardView communityPageHelp = ViewBindings.findChildViewById(rootView, id);
      if (communityPageHelp == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so this step sits between the checks with
      // no break.
      LinearLayout communityPageRoot = (LinearLayout) rootView;

      id = R.id.community_posts_recyclerview;
      RecyclerView communityPostsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (communityPostsRecyclerview == null) {
        break missingId;
      }

      id = R.id.community_progressbar;
      ProgressBar communityProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (communityProgressbar == null) {
        break missingId;
      }

      id = R.id.community_station_container;
      LinearLayout communityStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityStationContainer == null) {
        break missingId;
      }

      id = R.id.community_swipe_refresh;
      SwipeRefreshLayout communitySwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (communitySwipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_community_page;
      Toolbar toolbarCommunityPage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCommunityPage == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view.
      return new ActivityCommunityBinding((LinearLayout) rootView, commmunityPageTitle,
          communityBottomNavigation, communityNestedScrollview, communityPageFeedback,
          communityPageHelp, communityPageRoot, communityPostsRecyclerview, communityProgressbar,
          communityStationContainer, communitySwipeRefresh, toolbarCommunityPage);
    }
    // getResourceName returns the qualified form, e.g.
    // "com.fendeza.evchargerlocator:id/community_progressbar", so the message names the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
