/*
 * Binds the new alert region screen layout, whose LinearLayout root must contain sixteen views
 * with fixed ids. These are card views, buttons, a text field, text labels, a seek bar, a progress
 * bar, a toolbar and a ConstraintLayout. inflate builds R.layout.activity_new_alert_region and
 * hands the root to bind, which searches for each id in turn. bind stops at the first id that is
 * not found and throws a NullPointerException naming it. When every search succeeds, the private
 * constructor stores the views in final fields, so a binding never exposes a null view.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ActivityNewAlertRegionBinding implements ViewBinding {
  /**
   * Same view that was passed to bind, cast to LinearLayout. It throws ClassCastException if the
   * layout root has another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView ButtonNewAlertEditLocation;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final Button btnNewAlertCancel;

  @NonNull
  public final Button btnNewAlertSave;

  @NonNull
  public final Button btnSaveAlertRegion;

  @NonNull
  public final EditText edittextRegionName;

  @NonNull
  public final TextView newAlertRegionDist;

  /**
   * bind requires the view with id new_alert_region_map_fragment to be a ConstraintLayout. Any
   * other view class under that id throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout newAlertRegionMapFragment;

  @NonNull
  public final ProgressBar newAlertRegionProgressbar;

  @NonNull
  public final TextView newAlertRegionTitle;

  @NonNull
  public final Toolbar newAlertRegionToolbar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Private, with parameters in the same order as the lookups in bind. Adding a view means
   * changing the fields, this parameter list and the call in bind together.
   */
  private ActivityNewAlertRegionBinding(@NonNull LinearLayout rootView,
      @NonNull CardView ButtonNewAlertEditLocation, @NonNull CardView btnBack,
      @NonNull Button btnNewAlertCancel, @NonNull Button btnNewAlertSave,
      @NonNull Button btnSaveAlertRegion, @NonNull EditText edittextRegionName,
      @NonNull TextView newAlertRegionDist,
      @NonNull ConstraintLayout newAlertRegionMapFragment,
      @NonNull ProgressBar newAlertRegionProgressbar, @NonNull TextView newAlertRegionTitle,
      @NonNull Toolbar newAlertRegionToolbar, @NonNull SeekBar seekBar,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.ButtonNewAlertEditLocation = ButtonNewAlertEditLocation;
    this.btnBack = btnBack;
    this.btnNewAlertCancel = btnNewAlertCancel;
    this.btnNewAlertSave = btnNewAlertSave;
    this.btnSaveAlertRegion = btnSaveAlertRegion;
    this.edittextRegionName = edittextRegionName;
    this.newAlertRegionDist = newAlertRegionDist;
    this.newAlertRegionMapFragment = newAlertRegionMapFragment;
    this.newAlertRegionProgressbar = newAlertRegionProgressbar;
    this.newAlertRegionTitle = newAlertRegionTitle;
    this.newAlertRegionToolbar = newAlertRegionToolbar;
    this.seekBar = seekBar;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewAlertRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it is detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAlertRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root, while parent, if given, still supplies
    // layout parameters. The explicit addView then attaches it once, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_alert_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAlertRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen searches run in this order, and break missingId exits with id holding the id that
    // failed. For example, if the layout lacks both btn_back and seekBar, btn_back is checked
    // second and is the one reported, and the seekBar search never runs.
    missingId: {
      id = R.id.Button_New_Alert_EditLocation;
      // Each result is cast to the local's declared type. A view found under the right id but of
      // another class throws ClassCastException rather than taking the missing-id path.
      CardView ButtonNewAlertEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (ButtonNewAlertEditLocation == null) {
        break missingId;
      }

      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_new_alert_cancel;
      Button btnNewAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAlertCancel == null) {
        break missingId;
      }

      id = R.id.btn_new_alert_save;
      Button btnNewAlertSave = ViewBindings.findChildViewById(rootView, id);
      if (btnNewAlertSave == null) {
        break missingId;
      }

      id = R.id.btnSaveAlertRegion;
      Button btnSaveAlertRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAlertRegion == null) {
        break missingId;
      }

      id = R.id.edittext_region_name;
      EditText edittextRegionName = ViewBindings.findChildViewById(rootView, id);
      if (edittextRegionName == null) {
        break missingId;
      }

      id = R.id.new_alert_region_dist;
      TextView newAlertRegionDist = ViewBindings.findChildViewById(rootView, id);
      if (newAlertRegionDist == null) {
        break missingId;
      }

      id = R.id.new_alert_region_map_fragment;
      ConstraintLayout newAlertRegionMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (newAlertRegionMapFragment == null) {
        break missingId;
      }

      id = R.id.newAlertRegionProgressbar;
      ProgressBar newAlertRegionProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (newAlertRegionProgressbar == null) {
        break missingId;
      }

      id = R.id.new_alert_region_title;
      TextView newAlertRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (newAlertRegionTitle == null) {
        break missingId;
      }

      id = R.id.new_alert_region_toolbar;
      Toolbar newAlertRegionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newAlertRegionToolbar == null) {
        break missingId;
      }

      // The ids here mix naming styles (seekBar, textView15, btn_back). Each R.id constant must
      // match the layout's id spelling exactly, so renaming one side alone makes bind fail.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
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

      // Reached only after all sixteen searches returned a view.
      return new ActivityNewAlertRegionBinding((LinearLayout) rootView,
          ButtonNewAlertEditLocation, btnBack, btnNewAlertCancel, btnNewAlertSave,
          btnSaveAlertRegion, edittextRegionName, newAlertRegionDist, newAlertRegionMapFragment,
          newAlertRegionProgressbar, newAlertRegionTitle, newAlertRegionToolbar, seekBar,
          textView15, textView16, textView5, textView6);
    }
    // getResourceName turns the int id back into its qualified name, e.g.
    // "com.fendeza.evchargerlocator:id/textView6", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
