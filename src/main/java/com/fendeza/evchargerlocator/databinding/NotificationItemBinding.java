/*
 * Gives callers typed access to a notification_item view tree: its LinearLayout root plus a
 * distance TextView and a name TextView. Both inflate overloads build the tree and pass it to
 * bind, the only caller of the private constructor. bind looks each child up by id in a fixed
 * order. It either returns a binding with every field set or throws, naming the first id it could
 * not find. Instances hold no other state and keep the same view references for their lifetime.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextViewNotificationItemDistance;

  @NonNull
  public final TextView TextViewNotificationItemName;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * views is null.
   */
  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewNotificationItemDistance,
      @NonNull TextView TextViewNotificationItemName) {
    this.rootView = rootView;
    this.TextViewNotificationItemDistance = TextViewNotificationItemDistance;
    this.TextViewNotificationItemName = TextViewNotificationItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that fit that
    // container, and attaching is left to the next step. Passing true for attachToParent needs a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.TextView_NotificationItem_Distance;
      TextView TextViewNotificationItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNotificationItemDistance == null) {
        break missingId;
      }

      id = R.id.TextView_NotificationItem_Name;
      TextView TextViewNotificationItemName = ViewBindings.findChildViewById(rootView, id);
      if (TextViewNotificationItemName == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a root that is not a LinearLayout
      // fails here with a ClassCastException rather than with the missing-view message.
      return new NotificationItemBinding((LinearLayout) rootView, TextViewNotificationItemDistance,
          TextViewNotificationItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
