/*
 * Holds typed references to the item_station_detail layout: a LinearLayout root with an icon
 * ImageView and title and content TextViews. Inflation feeds the new root into bind, which finds
 * the three children by ID and builds the binding, or throws a NullPointerException for the first
 * one missing.
 */
package com.valredex.sharedmobile.databinding;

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

import com.valredex.sharedmobile.R;

public final class ItemStationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout linearLayoutItemStationDetail;

  @NonNull
  public final TextView textViewItemStationDetailContent;

  @NonNull
  public final TextView textViewItemStationDetailTitle;

  private ItemStationDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayoutItemStationDetail,
      @NonNull TextView textViewItemStationDetailContent,
      @NonNull TextView textViewItemStationDetailTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.linearLayoutItemStationDetail = linearLayoutItemStationDetail;
    this.textViewItemStationDetailContent = textViewItemStationDetailContent;
    this.textViewItemStationDetailTitle = textViewItemStationDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the view is added at most once, through addView when
    // attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_station_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon, content, title; id is set before each so the failure message names the
    // first view not found.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // An unchecked cast: a root of any other type throws ClassCastException before content and
      // title are looked up.
      LinearLayout linearLayoutItemStationDetail = (LinearLayout) rootView;

      id = R.id.text_view_item_station_detail_content;
      TextView textViewItemStationDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStationDetailContent == null) {
        break missingId;
      }

      id = R.id.text_view_item_station_detail_title;
      TextView textViewItemStationDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStationDetailTitle == null) {
        break missingId;
      }

      return new ItemStationDetailBinding((LinearLayout) rootView, icon, linearLayoutItemStationDetail,
          textViewItemStationDetailContent, textViewItemStationDetailTitle);
    }
    // Example message: "Missing required view with ID: com.valredex.sharedmobile:id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
