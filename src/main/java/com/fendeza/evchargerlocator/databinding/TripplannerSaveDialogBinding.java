/*
 * Binds the trip-save dialog layout, exposing a title, a trip-name label, an editable trip-name
 * field and three buttons as typed fields. Inflating goes through bind, which looks up each of the
 * six children by id in alphabetical order. bind stops at the first absent child and throws a
 * NullPointerException naming it. Otherwise the private constructor stores all six together with
 * the LinearLayout root.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class TripplannerSaveDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveManuCancel;

  @NonNull
  public final Button btnSaveMenuSave;

  @NonNull
  public final Button buttonSaveMenuExit;

  @NonNull
  public final EditText tripSaveMenuTripname;

  @NonNull
  public final TextView tripSaveMenuTripnameLabel;

  @NonNull
  public final TextView tripplannerSaveMenuTitle;

  /**
   * Private, so instances only come from bind and never hold a null view.
   */
  private TripplannerSaveDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveManuCancel, @NonNull Button btnSaveMenuSave,
      @NonNull Button buttonSaveMenuExit, @NonNull EditText tripSaveMenuTripname,
      @NonNull TextView tripSaveMenuTripnameLabel, @NonNull TextView tripplannerSaveMenuTitle) {
    this.rootView = rootView;
    this.btnSaveManuCancel = btnSaveManuCancel;
    this.btnSaveMenuSave = btnSaveMenuSave;
    this.buttonSaveMenuExit = buttonSaveMenuExit;
    this.tripSaveMenuTripname = tripSaveMenuTripname;
    this.tripSaveMenuTripnameLabel = tripSaveMenuTripnameLabel;
    this.tripplannerSaveMenuTitle = tripplannerSaveMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripplannerSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripplannerSaveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to the parent by hand below, because inflating with
    // attach true would return the parent rather than the dialog root that bind must receive.
    View root = inflater.inflate(R.layout.tripplanner_save_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripplannerSaveDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // btn_save_manu_cancel is checked first, so a layout missing both it and any later id
      // reports only this one.
      id = R.id.btn_save_manu_cancel;
      Button btnSaveManuCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveManuCancel == null) {
        break missingId;
      }

      id = R.id.btn_save_menu_save;
      Button btnSaveMenuSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMenuSave == null) {
        break missingId;
      }

      id = R.id.button_save_menu_exit;
      Button buttonSaveMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveMenuExit == null) {
        break missingId;
      }

      id = R.id.trip_save_menu_tripname;
      // The field is typed EditText. A view with this id but of another class throws
      // ClassCastException at this assignment instead of taking the missing-id path.
      EditText tripSaveMenuTripname = ViewBindings.findChildViewById(rootView, id);
      if (tripSaveMenuTripname == null) {
        break missingId;
      }

      id = R.id.trip_save_menu_tripname_label;
      TextView tripSaveMenuTripnameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tripSaveMenuTripnameLabel == null) {
        break missingId;
      }

      id = R.id.tripplanner_save_menu_title;
      TextView tripplannerSaveMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripplannerSaveMenuTitle == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root. All six children have already been found by
      // this point, so a root of another type fails only after every lookup has succeeded.
      return new TripplannerSaveDialogBinding((LinearLayout) rootView, btnSaveManuCancel,
          btnSaveMenuSave, buttonSaveMenuExit, tripSaveMenuTripname, tripSaveMenuTripnameLabel,
          tripplannerSaveMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
