/*
 * Wraps the item_station_detail layout: a LinearLayout root holding an icon ImageView plus title
 * and content TextViews. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order. It stops at the first one missing with a NullPointerException naming that id, and
 * otherwise stores every view in final fields. The root is exposed twice, through getRoot and
 * through linearLayoutItemStationDetail.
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

@SuppressWarnings("unused")
public final class ItemStationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as rootView; bind fills it from the root cast, not from a child lookup.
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
    // Attaching is done by hand after inflating with false, because inflating straight into the
    // parent would return the parent and bind would then search the wrong tree. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_station_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast comes after the icon check, so a root of another type fails here with a
      // ClassCastException only when the icon was found; with no icon, the missing-id exception is
      // thrown first.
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

      return new ItemStationDetailBinding((LinearLayout) rootView, icon,
          linearLayoutItemStationDetail, textViewItemStationDetailContent,
          textViewItemStationDetailTitle);
    }
    // Lookup order decides the report: if content and title are both absent, id still holds the
    // content id, since that check breaks first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
