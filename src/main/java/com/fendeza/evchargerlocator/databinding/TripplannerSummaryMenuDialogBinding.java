/*
 * Binds the trip summary menu dialog layout. It offers four actions, each built from a layout, an
 * image and a text, plus a title, an exit button and a divider. bind resolves fifteen children by
 * id and breaks out at the first absent one to throw a NullPointerException with its resource
 * name. Only after that does bind take the root as the menu root, so the finished holder has two
 * fields pointing at the same LinearLayout.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class TripplannerSummaryMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSummaryMenuExit;

  /**
   * Typed as plain View, so any widget class carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView summaryDeleteImage;

  /**
   * Each action's containing layout is bound apart from its image and text, which gives one view
   * per action that spans both parts.
   */
  @NonNull
  public final LinearLayout summaryDeleteLayout;

  @NonNull
  public final TextView summaryDeleteText;

  @NonNull
  public final ImageView summaryDetailsImage;

  @NonNull
  public final LinearLayout summaryDetailsLayout;

  @NonNull
  public final TextView summaryDetailsText;

  @NonNull
  public final ImageView summarySaveImage;

  @NonNull
  public final LinearLayout summarySaveLayout;

  @NonNull
  public final TextView summarySaveText;

  @NonNull
  public final ImageView summaryShareImage;

  @NonNull
  public final LinearLayout summaryShareLayout;

  @NonNull
  public final TextView summaryShareText;

  @NonNull
  public final TextView tripplannerSummaryMenuTitle;

  /**
   * Refers to the same view as rootView; bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout tripplannerSummarybarMenuRoot;

  /**
   * Private, so bind is the only factory and every instance has all sixteen views non-null.
   */
  private TripplannerSummaryMenuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSummaryMenuExit, @NonNull View divider,
      @NonNull ImageView summaryDeleteImage, @NonNull LinearLayout summaryDeleteLayout,
      @NonNull TextView summaryDeleteText, @NonNull ImageView summaryDetailsImage,
      @NonNull LinearLayout summaryDetailsLayout, @NonNull TextView summaryDetailsText,
      @NonNull ImageView summarySaveImage, @NonNull LinearLayout summarySaveLayout,
      @NonNull TextView summarySaveText, @NonNull ImageView summaryShareImage,
      @NonNull LinearLayout summaryShareLayout, @NonNull TextView summaryShareText,
      @NonNull TextView tripplannerSummaryMenuTitle,
      @NonNull LinearLayout tripplannerSummarybarMenuRoot) {
    this.rootView = rootView;
    this.buttonSummaryMenuExit = buttonSummaryMenuExit;
    this.divider = divider;
    this.summaryDeleteImage = summaryDeleteImage;
    this.summaryDeleteLayout = summaryDeleteLayout;
    this.summaryDeleteText = summaryDeleteText;
    this.summaryDetailsImage = summaryDetailsImage;
    this.summaryDetailsLayout = summaryDetailsLayout;
    this.summaryDetailsText = summaryDetailsText;
    this.summarySaveImage = summarySaveImage;
    this.summarySaveLayout = summarySaveLayout;
    this.summarySaveText = summarySaveText;
    this.summaryShareImage = summaryShareImage;
    this.summaryShareLayout = summaryShareLayout;
    this.summaryShareText = summaryShareText;
    this.tripplannerSummaryMenuTitle = tripplannerSummaryMenuTitle;
    this.tripplannerSummarybarMenuRoot = tripplannerSummarybarMenuRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripplannerSummaryMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no parent layout params are applied and
    // the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripplannerSummaryMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches by hand below, because inflating with attach true
    // would return the parent, not the menu root that bind expects.
    View root = inflater.inflate(R.layout.tripplanner_summary_menu_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument overload passes false and
      // never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripplannerSummaryMenuDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run alphabetically by id. If summary_save_text and divider are both absent, the
    // block breaks at divider, the second lookup, and summary_save_text is never searched.
    missingId: {
      id = R.id.button_summary_menu_exit;
      Button buttonSummaryMenuExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSummaryMenuExit == null) {
        break missingId;
      }

      id = R.id.divider;
      // findChildViewById is generic, so each narrower field below casts at assignment. A matching
      // id on a view of another class throws ClassCastException rather than reporting a missing
      // id.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.summary_delete_image;
      ImageView summaryDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryDeleteImage == null) {
        break missingId;
      }

      id = R.id.summary_delete_layout;
      LinearLayout summaryDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryDeleteLayout == null) {
        break missingId;
      }

      id = R.id.summary_delete_text;
      TextView summaryDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (summaryDeleteText == null) {
        break missingId;
      }

      id = R.id.summary_details_image;
      ImageView summaryDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryDetailsImage == null) {
        break missingId;
      }

      id = R.id.summary_details_layout;
      LinearLayout summaryDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryDetailsLayout == null) {
        break missingId;
      }

      id = R.id.summary_details_text;
      TextView summaryDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (summaryDetailsText == null) {
        break missingId;
      }

      id = R.id.summary_save_image;
      ImageView summarySaveImage = ViewBindings.findChildViewById(rootView, id);
      if (summarySaveImage == null) {
        break missingId;
      }

      id = R.id.summary_save_layout;
      LinearLayout summarySaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (summarySaveLayout == null) {
        break missingId;
      }

      id = R.id.summary_save_text;
      TextView summarySaveText = ViewBindings.findChildViewById(rootView, id);
      if (summarySaveText == null) {
        break missingId;
      }

      id = R.id.summary_share_image;
      ImageView summaryShareImage = ViewBindings.findChildViewById(rootView, id);
      if (summaryShareImage == null) {
        break missingId;
      }

      id = R.id.summary_share_layout;
      LinearLayout summaryShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryShareLayout == null) {
        break missingId;
      }

      id = R.id.summary_share_text;
      TextView summaryShareText = ViewBindings.findChildViewById(rootView, id);
      if (summaryShareText == null) {
        break missingId;
      }

      id = R.id.tripplanner_summary_menu_title;
      TextView tripplannerSummaryMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripplannerSummaryMenuTitle == null) {
        break missingId;
      }

      // Cast only after all fifteen lookups pass, because findChildViewById searches the root's
      // descendants and never returns the root itself. A root that is not a LinearLayout therefore
      // fails here with ClassCastException, not with the missing-id exception.
      LinearLayout tripplannerSummarybarMenuRoot = (LinearLayout) rootView;

      // The root is passed twice, as rootView and as tripplannerSummarybarMenuRoot.
      return new TripplannerSummaryMenuDialogBinding((LinearLayout) rootView,
          buttonSummaryMenuExit, divider, summaryDeleteImage, summaryDeleteLayout,
          summaryDeleteText, summaryDetailsImage, summaryDetailsLayout, summaryDetailsText,
          summarySaveImage, summarySaveLayout, summarySaveText, summaryShareImage,
          summaryShareLayout, summaryShareText, tripplannerSummaryMenuTitle,
          tripplannerSummarybarMenuRoot);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows an
    // entry such as id/summary_share_text rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
