/*
 * Gives typed access to a notification row built from the user_notifications_item layout. inflate
 * builds the view tree and passes its root to bind, which finds the five required child views by
 * id and stores them in final fields next to the root. Callers then read the public fields
 * directly, or call bind on a view that already exists.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class UserNotificationsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView notificationLocationName;

  @NonNull
  public final TextView notificationSubtitle;

  @NonNull
  public final TextView notificationTimestamp;

  @NonNull
  public final TextView notificationTitle;

  private UserNotificationsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView6,
      @NonNull TextView notificationLocationName, @NonNull TextView notificationSubtitle,
      @NonNull TextView notificationTimestamp, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.notificationLocationName = notificationLocationName;
    this.notificationSubtitle = notificationSubtitle;
    this.notificationTimestamp = notificationTimestamp;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserNotificationsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserNotificationsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root gets layout params for that container.
    // Attaching is left to the branch below, so attachToParent true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.user_notifications_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserNotificationsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each successful lookup falls through to the next, and the first null breaks out with id
    // still holding the missing view's id. The return inside the block is the only way out without
    // an exception.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.notification_location_name;
      TextView notificationLocationName = ViewBindings.findChildViewById(rootView, id);
      if (notificationLocationName == null) {
        break missingId;
      }

      id = R.id.notification_subtitle;
      TextView notificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationSubtitle == null) {
        break missingId;
      }

      id = R.id.notification_timestamp;
      TextView notificationTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimestamp == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new UserNotificationsItemBinding((LinearLayout) rootView, imageView6,
          notificationLocationName, notificationSubtitle, notificationTimestamp, notificationTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
