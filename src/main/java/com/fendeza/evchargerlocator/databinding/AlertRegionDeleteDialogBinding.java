/*
 * Gives typed references to the two text views and three buttons of the alert_region_delete_dialog
 * layout, which has a CardView root. inflate builds the layout and hands the root to bind. bind
 * resolves the five ids in a fixed order and throws naming the first one absent, so a binding
 * exists only when all five were found. No text or click listeners are set here; whatever shows
 * the dialog works through these fields.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class AlertRegionDeleteDialogBinding implements ViewBinding {
  /**
   * bind casts to CardView only after all lookups succeed, so a wrong root type fails there with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView alertRegionDeleteDesc;

  @NonNull
  public final Button alertRegionDeleteExit;

  @NonNull
  public final TextView alertRegionDeleteTitle;

  @NonNull
  public final Button btnAlertRegionDeleteCancel;

  @NonNull
  public final Button btnAlertRegionDialogDelete;

  private AlertRegionDeleteDialogBinding(@NonNull CardView rootView,
      @NonNull TextView alertRegionDeleteDesc, @NonNull Button alertRegionDeleteExit,
      @NonNull TextView alertRegionDeleteTitle, @NonNull Button btnAlertRegionDeleteCancel,
      @NonNull Button btnAlertRegionDialogDelete) {
    this.rootView = rootView;
    this.alertRegionDeleteDesc = alertRegionDeleteDesc;
    this.alertRegionDeleteExit = alertRegionDeleteExit;
    this.alertRegionDeleteTitle = alertRegionDeleteTitle;
    this.btnAlertRegionDeleteCancel = btnAlertRegionDeleteCancel;
    this.btnAlertRegionDialogDelete = btnAlertRegionDialogDelete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRegionDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRegionDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater never adds the view. The addView below does
    // that only when asked, so a null parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.alert_region_delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRegionDeleteDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alert_region_delete_desc;
      TextView alertRegionDeleteDesc = ViewBindings.findChildViewById(rootView, id);
      if (alertRegionDeleteDesc == null) {
        break missingId;
      }

      id = R.id.alert_region_delete_exit;
      Button alertRegionDeleteExit = ViewBindings.findChildViewById(rootView, id);
      if (alertRegionDeleteExit == null) {
        break missingId;
      }

      id = R.id.alert_region_delete_title;
      TextView alertRegionDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertRegionDeleteTitle == null) {
        break missingId;
      }

      id = R.id.btn_alert_region_delete_cancel;
      Button btnAlertRegionDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertRegionDeleteCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_region_dialog_delete;
      Button btnAlertRegionDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertRegionDialogDelete == null) {
        break missingId;
      }

      return new AlertRegionDeleteDialogBinding((CardView) rootView, alertRegionDeleteDesc,
          alertRegionDeleteExit, alertRegionDeleteTitle, btnAlertRegionDeleteCancel,
          btnAlertRegionDialogDelete);
    }
    // Reached only through a break. getResourceName expands the failing id into package:id/entry
    // form; for example, the name ends in alert_region_delete_exit when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
