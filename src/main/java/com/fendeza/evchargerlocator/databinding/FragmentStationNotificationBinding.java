/*
 * View binding for fragment_station_notification: a LinearLayout root with eight child views,
 * namely an instruction TextView, an add Button, a ListView and a CardView, a TextView and a
 * CardView named listViewNoNotifications, a title TextView and a Toolbar. Callers either inflate,
 * which builds the tree, optionally adds it to a parent and then binds, or call bind directly on a
 * view already inflated from this layout. bind resolves the eight ids in field order inside a
 * labeled block and either returns the complete binding or throws a NullPointerException naming
 * the first id that was absent, so it never returns a partly filled binding.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentStationNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field keeps the capital T of the layout id TextView_AddNotifications_Instruction, unlike
   * the other fields.
   */
  @NonNull
  public final TextView TextViewAddNotificationsInstruction;

  @NonNull
  public final Button buttonAddNotification;

  @NonNull
  public final ListView listViewAddNotifications;

  @NonNull
  public final CardView listViewAddNotificationsCard;

  /**
   * Despite the listView prefix this is a TextView, so it holds text rather than list rows.
   */
  @NonNull
  public final TextView listViewNoNotifications;

  @NonNull
  public final CardView listViewNoNotificationsCard;

  @NonNull
  public final TextView textViewPlugConfirmationTitle;

  @NonNull
  public final Toolbar toolbarNotification;

  /**
   * The argument order must match the field list; several arguments share the TextView and
   * CardView types, so a swap would compile and bind the wrong views.
   */
  private FragmentStationNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextViewAddNotificationsInstruction,
      @NonNull Button buttonAddNotification, @NonNull ListView listViewAddNotifications,
      @NonNull CardView listViewAddNotificationsCard, @NonNull TextView listViewNoNotifications,
      @NonNull CardView listViewNoNotificationsCard,
      @NonNull TextView textViewPlugConfirmationTitle, @NonNull Toolbar toolbarNotification) {
    this.rootView = rootView;
    this.TextViewAddNotificationsInstruction = TextViewAddNotificationsInstruction;
    this.buttonAddNotification = buttonAddNotification;
    this.listViewAddNotifications = listViewAddNotifications;
    this.listViewAddNotificationsCard = listViewAddNotificationsCard;
    this.listViewNoNotifications = listViewNoNotifications;
    this.listViewNoNotificationsCard = listViewNoNotificationsCard;
    this.textViewPlugConfirmationTitle = textViewPlugConfirmationTitle;
    this.toolbarNotification = toolbarNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add the returned root to a container
   * itself.
   */
  @NonNull
  public static FragmentStationNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the view is attached through the explicit
    // addView below, after inflation and before the views are looked up.
    View root = inflater.inflate(R.layout.fragment_station_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then looks it up; a null result breaks out with id still
    // naming the missing view.
    missingId: {
      id = R.id.TextView_AddNotifications_Instruction;
      TextView TextViewAddNotificationsInstruction = ViewBindings.findChildViewById(rootView, id);
      if (TextViewAddNotificationsInstruction == null) {
        break missingId;
      }

      id = R.id.button_add_notification;
      Button buttonAddNotification = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddNotification == null) {
        break missingId;
      }

      id = R.id.listView_AddNotifications;
      ListView listViewAddNotifications = ViewBindings.findChildViewById(rootView, id);
      if (listViewAddNotifications == null) {
        break missingId;
      }

      // The ListView and this CardView are found by separate ids, and the binding keeps no link
      // between them.
      id = R.id.listView_AddNotifications_Card;
      CardView listViewAddNotificationsCard = ViewBindings.findChildViewById(rootView, id);
      if (listViewAddNotificationsCard == null) {
        break missingId;
      }

      id = R.id.listView_NoNotifications;
      TextView listViewNoNotifications = ViewBindings.findChildViewById(rootView, id);
      if (listViewNoNotifications == null) {
        break missingId;
      }

      id = R.id.listView_NoNotifications_Card;
      CardView listViewNoNotificationsCard = ViewBindings.findChildViewById(rootView, id);
      if (listViewNoNotificationsCard == null) {
        break missingId;
      }

      id = R.id.text_view_plug_confirmation_title;
      TextView textViewPlugConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlugConfirmationTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_notification;
      Toolbar toolbarNotification = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotification == null) {
        break missingId;
      }

      // Every reference is non-null here; the cast needs the layout root to be a LinearLayout, or
      // it throws ClassCastException.
      return new FragmentStationNotificationBinding((LinearLayout) rootView,
          TextViewAddNotificationsInstruction, buttonAddNotification, listViewAddNotifications,
          listViewAddNotificationsCard, listViewNoNotifications, listViewNoNotificationsCard,
          textViewPlugConfirmationTitle, toolbarNotification);
    }
    // Builds the message from the resource name, such as package:id/toolbar_notification when only
    // the toolbar was missing, since every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
