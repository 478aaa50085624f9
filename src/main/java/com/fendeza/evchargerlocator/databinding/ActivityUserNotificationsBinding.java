/*
 * Gives typed references for the eighteen child views of the activity_user_notifications layout,
 * so callers use fields instead of repeated id lookups. Either inflate overload builds the layout
 * and hands its root to bind. bind can also be called directly on a root that was inflated
 * elsewhere. bind checks every required view before it builds the object, so an instance exists
 * only when all of them were found; any missing one ends in an exception rather than a half-filled
 * binding.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ActivityUserNotificationsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. bind casts the incoming view to
   * ConstraintLayout, so a layout whose top element is another type fails there with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ButtonAddNotificationAdd;

  @NonNull
  public final LinearLayout LayoutNotificationRecieverActivityNoNotif;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView chargingCost;

  @NonNull
  public final FrameLayout containerStation;

  @NonNull
  public final LinearLayout olderDivider;

  @NonNull
  public final LinearLayout olderLayout;

  /**
   * This is one of three RecyclerViews (older, today, yesterday), each with its own section
   * layout. Nothing here sets an adapter or layout manager, so the holder of the binding must
   * attach them before any items show.
   */
  @NonNull
  public final RecyclerView olderNotificationsRecyclerview;

  @NonNull
  public final ProgressBar progressbarFetchingAlerts;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final LinearLayout todayLayout;

  @NonNull
  public final RecyclerView todayNotificationsRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout yesterdayDivider;

  @NonNull
  public final LinearLayout yesterdayLayout;

  @NonNull
  public final RecyclerView yesterdayNotificationsRecyclerview;

  private ActivityUserNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ButtonAddNotificationAdd,
      @NonNull LinearLayout LayoutNotificationRecieverActivityNoNotif,
      @NonNull ImageView btnBack, @NonNull TextView chargingCost,
      @NonNull FrameLayout containerStation, @NonNull LinearLayout olderDivider,
      @NonNull LinearLayout olderLayout, @NonNull RecyclerView olderNotificationsRecyclerview,
      @NonNull ProgressBar progressbarFetchingAlerts, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull LinearLayout todayLayout,
      @NonNull RecyclerView todayNotificationsRecyclerview, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull LinearLayout yesterdayDivider,
      @NonNull LinearLayout yesterdayLayout,
      @NonNull RecyclerView yesterdayNotificationsRecyclerview) {
    this.rootView = rootView;
    this.ButtonAddNotificationAdd = ButtonAddNotificationAdd;
    this.LayoutNotificationRecieverActivityNoNotif = LayoutNotificationRecieverActivityNoNotif;
    this.btnBack = btnBack;
    this.chargingCost = chargingCost;
    this.containerStation = containerStation;
    this.olderDivider = olderDivider;
    this.olderLayout = olderLayout;
    this.olderNotificationsRecyclerview = olderNotificationsRecyclerview;
    this.progressbarFetchingAlerts = progressbarFetchingAlerts;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.todayLayout = todayLayout;
    this.todayNotificationsRecyclerview = todayNotificationsRecyclerview;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.yesterdayDivider = yesterdayDivider;
    this.yesterdayLayout = yesterdayLayout;
    this.yesterdayNotificationsRecyclerview = yesterdayNotificationsRecyclerview;
  }

  /**
   * Returns the root passed to bind, not a child found by id, so this is the view to pass to
   * setContentView or add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is built without parent layout params and stays
   * detached until the caller places it.
   */
  @NonNull
  public static ActivityUserNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout params can be worked out, with attach forced to
   * false. The root is then added by addView when attachToParent is true, so a null parent is
   * allowed only when attachToParent is false.
   */
  @NonNull
  public static ActivityUserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Lookups run in the order the fields are
   * declared, so when several views are missing the exception names the earliest one; for example,
   * Button_AddNotification_Add is reported before btn_back.
   */
  @NonNull
  public static ActivityUserNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break out of this labeled block skips the constructor call and lands on the exception code
    // after it. The final return is the only normal exit.
    missingId: {
      id = R.id.Button_AddNotification_Add;
      Button ButtonAddNotificationAdd = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAddNotificationAdd == null) {
        break missingId;
      }

      id = R.id.Layout_NotificationRecieverActivity_NoNotif;
      LinearLayout LayoutNotificationRecieverActivityNoNotif = ViewBindings.findChildViewById(rootView, id);
      if (LayoutNotificationRecieverActivityNoNotif == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.charging_cost;
      TextView chargingCost = ViewBindings.findChildViewById(rootView, id);
      if (chargingCost == null) {
        break missingId;
      }

      id = R.id.container_station;
      FrameLayout containerStation = ViewBindings.findChildViewById(rootView, id);
      if (containerStation == null) {
        break missingId;
      }

      id = R.id.older_divider;
      LinearLayout olderDivider = ViewBindings.findChildViewById(rootView, id);
      if (olderDivider == null) {
        break missingId;
      }

      id = R.id.older_layout;
      LinearLayout olderLayout = ViewBindings.findChildViewById(rootView, id);
      if (olderLayout == null) {
        break missingId;
      }

      id = R.id.older_notifications_recyclerview;
      RecyclerView olderNotificationsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (olderNotificationsRecyclerview == null) {
        break missingId;
      }

      id = R.id.progressbar_fetching_alerts;
      ProgressBar progressbarFetchingAlerts = ViewBindings.findChildViewById(rootView, id);
      if (progressbarFetchingAlerts == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.today_layout;
      LinearLayout todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }

      id = R.id.today_notifications_recyclerview;
      RecyclerView todayNotificationsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (todayNotificationsRecyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.yesterday_divider;
      LinearLayout yesterdayDivider = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayDivider == null) {
        break missingId;
      }

      id = R.id.yesterday_layout;
      LinearLayout yesterdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayLayout == null) {
        break missingId;
      }

      id = R.id.yesterday_notifications_recyclerview;
      RecyclerView yesterdayNotificationsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayNotificationsRecyclerview == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded, so every argument here is non-null.
      return new ActivityUserNotificationsBinding((ConstraintLayout) rootView,
          ButtonAddNotificationAdd, LayoutNotificationRecieverActivityNoNotif, btnBack,
          chargingCost, containerStation, olderDivider, olderLayout, olderNotificationsRecyclerview,
          progressbarFetchingAlerts, textView5, textView6, todayLayout,
          todayNotificationsRecyclerview, toolbar, toolbarTitle, yesterdayDivider, yesterdayLayout,
          yesterdayNotificationsRecyclerview);
    }
    // id still holds the identifier of the lookup that failed. getResourceName turns it into a
    // readable name in package:id/entry form, for example ending in btn_back, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never null-check the result. A layout change
    // that drops or renames one of these ids shows up here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
