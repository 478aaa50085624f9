/*
 * Binds the activity_alert_region layout, whose root is a LinearLayout, to fifteen typed child
 * references. These include a toolbar and title, an add-region group made of a card, several
 * layouts and a TextView under add_region_btn, and an add button. The rest are a back control
 * typed as a CardView, a charging-cost text, a progress bar, two images, a RecyclerView and one
 * more text view. inflate creates the tree and passes its root to bind, which resolves each child
 * by id in a fixed order and throws as soon as one is missing. All fields are final and set only
 * by the private constructor, so no binding exists with some views unset.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ActivityAlertRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView even though its id contains btn, so only TextView methods are exposed
   * through it.
   */
  @NonNull
  public final TextView addRegionBtn;

  @NonNull
  public final LinearLayout addRegionBtnLayout;

  @NonNull
  public final CardView addRegionCardview;

  @NonNull
  public final ConstraintLayout addRegionConstraintlayout;

  @NonNull
  public final LinearLayout addRegionDescLayout;

  @NonNull
  public final TextView alertRegionTitle;

  @NonNull
  public final Toolbar alertRegionToolbar;

  @NonNull
  public final Button btnAddAlertRegion;

  /**
   * Typed as a CardView, not a Button, matching the view that is found under btn_back.
   */
  @NonNull
  public final CardView btnBack;

  @NonNull
  public final TextView chargingCost;

  /**
   * Found under fetching_regions_progressbar; bind only looks it up and does not change its
   * visibility.
   */
  @NonNull
  public final ProgressBar fetchingRegionsProgressbar;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  /**
   * Found under regions_recyclerview; the binding only holds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView regionsRecyclerview;

  @NonNull
  public final TextView textView8;

  /**
   * Private, so instances come only from bind, which passes every argument after checking it is
   * non-null.
   */
  private ActivityAlertRegionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addRegionBtn, @NonNull LinearLayout addRegionBtnLayout,
      @NonNull CardView addRegionCardview, @NonNull ConstraintLayout addRegionConstraintlayout,
      @NonNull LinearLayout addRegionDescLayout, @NonNull TextView alertRegionTitle,
      @NonNull Toolbar alertRegionToolbar, @NonNull Button btnAddAlertRegion,
      @NonNull CardView btnBack, @NonNull TextView chargingCost,
      @NonNull ProgressBar fetchingRegionsProgressbar, @NonNull ImageView imageView7,
      @NonNull ImageView imageView8, @NonNull RecyclerView regionsRecyclerview,
      @NonNull TextView textView8) {
    this.rootView = rootView;
    this.addRegionBtn = addRegionBtn;
    this.addRegionBtnLayout = addRegionBtnLayout;
    this.addRegionCardview = addRegionCardview;
    this.addRegionConstraintlayout = addRegionConstraintlayout;
    this.addRegionDescLayout = addRegionDescLayout;
    this.alertRegionTitle = alertRegionTitle;
    this.alertRegionToolbar = alertRegionToolbar;
    this.btnAddAlertRegion = btnAddAlertRegion;
    this.btnBack = btnBack;
    this.chargingCost = chargingCost;
    this.fetchingRegionsProgressbar = fetchingRegionsProgressbar;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.regionsRecyclerview = regionsRecyclerview;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot, so inflate returns the layout root; when attachToParent is
    // true, the root is added to parent afterwards, and either way bind gets that same root.
    View root = inflater.inflate(R.layout.activity_alert_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each of the fifteen lookups stores its id before searching, so when one returns null, the
    // break leaves the block with id naming that child. For example, if imageView8 were absent,
    // the twelve lookups before it would succeed and the exception message would carry the
    // resource name of R.id.imageView8; regions_recyclerview and textView8 would then never be
    // searched for.
    missingId: {
      id = R.id.add_region_btn;
      TextView addRegionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRegionBtn == null) {
        break missingId;
      }

      id = R.id.add_region_btn_layout;
      LinearLayout addRegionBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRegionBtnLayout == null) {
        break missingId;
      }

      id = R.id.add_region_cardview;
      CardView addRegionCardview = ViewBindings.findChildViewById(rootView, id);
      if (addRegionCardview == null) {
        break missingId;
      }

      id = R.id.add_region_constraintlayout;
      // The result of findChildViewById is generic, so a view found under this id that is not a
      // ConstraintLayout throws a ClassCastException here instead of taking the missing-view path.
      ConstraintLayout addRegionConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (addRegionConstraintlayout == null) {
        break missingId;
      }

      id = R.id.add_region_desc_layout;
      LinearLayout addRegionDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRegionDescLayout == null) {
        break missingId;
      }

      id = R.id.alert_region_title;
      TextView alertRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertRegionTitle == null) {
        break missingId;
      }

      id = R.id.alert_region_toolbar;
      Toolbar alertRegionToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alertRegionToolbar == null) {
        break missingId;
      }

      id = R.id.btnAddAlertRegion;
      Button btnAddAlertRegion = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAlertRegion == null) {
        break missingId;
      }

      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.charging_cost;
      TextView chargingCost = ViewBindings.findChildViewById(rootView, id);
      if (chargingCost == null) {
        break missingId;
      }

      id = R.id.fetching_regions_progressbar;
      ProgressBar fetchingRegionsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fetchingRegionsProgressbar == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.regions_recyclerview;
      RecyclerView regionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (regionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws a ClassCastException if the layout root is of some
      // other type; the arguments must follow the constructor's parameter order.
      return new ActivityAlertRegionBinding((LinearLayout) rootView, addRegionBtn,
          addRegionBtnLayout, addRegionCardview, addRegionConstraintlayout, addRegionDescLayout,
          alertRegionTitle, alertRegionToolbar, btnAddAlertRegion, btnBack, chargingCost,
          fetchingRegionsProgressbar, imageView7, imageView8, regionsRecyclerview, textView8);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
