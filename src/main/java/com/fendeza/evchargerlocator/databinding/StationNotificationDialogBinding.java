/*
 * Binds the station notification dialog layout, whose root is a CardView holding titles and
 * descriptions, exit and help buttons, a help icon, two checkboxes, a divider layout and two
 * RecyclerViews for plugs. inflate inflates the layout and passes the root to bind, which resolves
 * sixteen views by id in a fixed order. Only when all are found does bind call the private
 * constructor, so each public field of a returned binding is non-null; the first missing id ends
 * the lookups with a NullPointerException naming it. Unlike the session widget binding, no public
 * field refers to the root itself; it is reached only through getRoot.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * The station notification layout class
 */
public final class StationNotificationDialogBinding implements ViewBinding {
  /**
   * The CardView at the top of the layout; only getRoot exposes it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView sbaTitle;

  @NonNull
  public final TextView sbbTitle;

  @NonNull
  public final TextView stationNotificaitonSelectPlug;

  @NonNull
  public final TextView stationNotificationDesc;

  @NonNull
  public final TextView stationNotificationDetails;

  @NonNull
  public final Button stationNotificationExit;

  @NonNull
  public final ImageView stationNotificationHelp;

  @NonNull
  public final Button stationNotificationHelpBtn;

  @NonNull
  public final TextView stationNotificationPlugDesc;

  @NonNull
  public final TextView stationNotificationPlugDesc2;

  @NonNull
  public final TextView stationNotificationTitle;

  @NonNull
  public final CheckBox stationNotificationsComments;

  @NonNull
  public final CheckBox stationNotificationsPhotos;

  @NonNull
  public final LinearLayout stationNotificationsPlugDivider;

  @NonNull
  public final RecyclerView stationNotificationsPlugs;

  @NonNull
  public final RecyclerView stationNotificationsSbbPlugs;

  /**
   * Private, so the only way to get an instance is through bind after all sixteen lookups have
   * passed; it stores references without checking them.
   */
  private StationNotificationDialogBinding(@NonNull CardView rootView, @NonNull TextView sbaTitle,
      @NonNull TextView sbbTitle, @NonNull TextView stationNotificaitonSelectPlug,
      @NonNull TextView stationNotificationDesc, @NonNull TextView stationNotificationDetails,
      @NonNull Button stationNotificationExit, @NonNull ImageView stationNotificationHelp,
      @NonNull Button stationNotificationHelpBtn, @NonNull TextView stationNotificationPlugDesc,
      @NonNull TextView stationNotificationPlugDesc2, @NonNull TextView stationNotificationTitle,
      @NonNull CheckBox stationNotificationsComments, @NonNull CheckBox stationNotificationsPhotos,
      @NonNull LinearLayout stationNotificationsPlugDivider,
      @NonNull RecyclerView stationNotificationsPlugs,
      @NonNull RecyclerView stationNotificationsSbbPlugs) {
    this.rootView = rootView;
    this.sbaTitle = sbaTitle;
    this.sbbTitle = sbbTitle;
    this.stationNotificaitonSelectPlug = stationNotificaitonSelectPlug;
    this.stationNotificationDesc = stationNotificationDesc;
    this.stationNotificationDetails = stationNotificationDetails;
    this.stationNotificationExit = stationNotificationExit;
    this.stationNotificationHelp = stationNotificationHelp;
    this.stationNotificationHelpBtn = stationNotificationHelpBtn;
    this.stationNotificationPlugDesc = stationNotificationPlugDesc;
    this.stationNotificationPlugDesc2 = stationNotificationPlugDesc2;
    this.stationNotificationTitle = stationNotificationTitle;
    this.stationNotificationsComments = stationNotificationsComments;
    this.stationNotificationsPhotos = stationNotificationsPhotos;
    this.stationNotificationsPlugDivider = stationNotificationsPlugDivider;
    this.stationNotificationsPlugs = stationNotificationsPlugs;
    this.stationNotificationsSbbPlugs = stationNotificationsSbbPlugs;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StationNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; when attachToParent is true the root is
    // added by hand below, which requires that parent to be non-null.
    View root = inflater.inflate(R.layout.station_notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationNotificationDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A failed check breaks out of this block, skipping the constructor call and landing on the
    // throw with id still set to the failing lookup.
    missingId: {
      id = R.id.sba_title;
      // findChildViewById gives null when no view under rootView has the id; the declared type
      // acts as a cast, so a view of another type under that id throws ClassCastException rather
      // than taking the missing-view path.
      TextView sbaTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbaTitle == null) {
        break missingId;
      }

      id = R.id.sbb_title;
      TextView sbbTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbbTitle == null) {
        break missingId;
      }

      id = R.id.station_notificaiton_select_plug;
      TextView stationNotificaitonSelectPlug = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificaitonSelectPlug == null) {
        break missingId;
      }

      id = R.id.station_notification_desc;
      TextView stationNotificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationDesc == null) {
        break missingId;
      }

      id = R.id.station_notification_details;
      TextView stationNotificationDetails = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationDetails == null) {
        break missingId;
      }

      // Example: with the two titles and the three text views before it found but no exit button,
      // id is R.id.station_notification_exit at the break and the message reports that name; the
      // help, plug and checkbox views are never searched.
      id = R.id.station_notification_exit;
      Button stationNotificationExit = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationExit == null) {
        break missingId;
      }

      id = R.id.station_notification_help;
      ImageView stationNotificationHelp = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationHelp == null) {
        break missingId;
      }

      id = R.id.station_notification_help_btn;
      Button stationNotificationHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationHelpBtn == null) {
        break missingId;
      }

      id = R.id.station_notification_plug_desc;
      TextView stationNotificationPlugDesc = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationPlugDesc == null) {
        break missingId;
      }

      id = R.id.station_notification_plug_desc2;
      TextView stationNotificationPlugDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationPlugDesc2 == null) {
        break missingId;
      }

      id = R.id.station_notification_title;
      TextView stationNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationTitle == null) {
        break missingId;
      }

      id = R.id.station_notifications_comments;
      CheckBox stationNotificationsComments = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationsComments == null) {
        break missingId;
      }

      id = R.id.station_notifications_photos;
      CheckBox stationNotificationsPhotos = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationsPhotos == null) {
        break missingId;
      }

      id = R.id.station_notifications_plug_divider;
      LinearLayout stationNotificationsPlugDivider = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationsPlugDivider == null) {
        break missingId;
      }

      // The two RecyclerViews are looked up last, so a layout missing both reports
      // station_notifications_plugs, the first of them in order.
      id = R.id.station_notifications_plugs;
      RecyclerView stationNotificationsPlugs = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationsPlugs == null) {
        break missingId;
      }

      id = R.id.station_notifications_sbb_plugs;
      RecyclerView stationNotificationsSbbPlugs = ViewBindings.findChildViewById(rootView, id);
      if (stationNotificationsSbbPlugs == null) {
        break missingId;
      }

      // The root cast comes after every lookup here, so a root that is not a CardView throws
      // ClassCastException only once all sixteen children were found.
      return new StationNotificationDialogBinding((CardView) rootView, sbaTitle, sbbTitle,
          stationNotificaitonSelectPlug, stationNotificationDesc, stationNotificationDetails,
          stationNotificationExit, stationNotificationHelp, stationNotificationHelpBtn,
          stationNotificationPlugDesc, stationNotificationPlugDesc2, stationNotificationTitle,
          stationNotificationsComments, stationNotificationsPhotos,
          stationNotificationsPlugDivider, stationNotificationsPlugs, stationNotificationsSbbPlugs);
    }
    // getResourceName turns the numeric id into a name such as
    // com.fendeza.evchargerlocator:id/sba_title for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
