/*
 * Wraps the item_station_plug layout: a ConstraintLayout root holding two ImageViews, an included
 * card, two LinearLayouts and four TextViews. Both inflate overloads end in bind, which casts the
 * root and then resolves nine children by id in a fixed order. It stops with a
 * NullPointerException that names the first missing id. The included card is not stored as a view:
 * bind hands it to CardExtraRateBinding.bind and keeps the returned binding, so its children are
 * reached through that nested object. All results sit in final fields, with the root reachable as
 * getRoot and as constraintLayoutItemStationPlug.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

@SuppressWarnings("unused")
public final class ItemStationPlugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemStationPlug;

  @NonNull
  public final ImageView imageViewCardExtraRateInfo;

  @NonNull
  public final ImageView imageViewItemStationPlugIcon;

  /**
   * Holds the binding returned by CardExtraRateBinding.bind for the view found at
   * include_item_station_plug_card_extra_rate, not that view itself.
   */
  @NonNull
  public final CardExtraRateBinding includeItemStationPlugCardExtraRate;

  @NonNull
  public final LinearLayout linearLayoutItemStationPlugExtraRate;

  @NonNull
  public final LinearLayout pricingLayout;

  @NonNull
  public final TextView textViewItemStationPlugAvailability;

  @NonNull
  public final TextView textViewItemStationPlugLastUsed;

  @NonNull
  public final TextView textViewItemStationPlugLevelPrice;

  @NonNull
  public final TextView textViewItemStationPlugTitle;

  private ItemStationPlugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemStationPlug,
      @NonNull ImageView imageViewCardExtraRateInfo,
      @NonNull ImageView imageViewItemStationPlugIcon,
      @NonNull CardExtraRateBinding includeItemStationPlugCardExtraRate,
      @NonNull LinearLayout linearLayoutItemStationPlugExtraRate,
      @NonNull LinearLayout pricingLayout,
      @NonNull TextView textViewItemStationPlugAvailability,
      @NonNull TextView textViewItemStationPlugLastUsed,
      @NonNull TextView textViewItemStationPlugLevelPrice,
      @NonNull TextView textViewItemStationPlugTitle) {
    this.rootView = rootView;
    this.constraintLayoutItemStationPlug = constraintLayoutItemStationPlug;
    this.imageViewCardExtraRateInfo = imageViewCardExtraRateInfo;
    this.imageViewItemStationPlugIcon = imageViewItemStationPlugIcon;
    this.includeItemStationPlugCardExtraRate = includeItemStationPlugCardExtraRate;
    this.linearLayoutItemStationPlugExtraRate = linearLayoutItemStationPlugExtraRate;
    this.pricingLayout = pricingLayout;
    this.textViewItemStationPlugAvailability = textViewItemStationPlugAvailability;
    this.textViewItemStationPlugLastUsed = textViewItemStationPlugLastUsed;
    this.textViewItemStationPlugLevelPrice = textViewItemStationPlugLevelPrice;
    this.textViewItemStationPlugTitle = textViewItemStationPlugTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationPlugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item root rather than the parent, while the parent
    // still supplies layout params. A true attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_station_plug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationPlugBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException ahead of the
      // missing-id check.
      ConstraintLayout constraintLayoutItemStationPlug = (ConstraintLayout) rootView;

      id = R.id.image_view_card_extra_rate_info;
      ImageView imageViewCardExtraRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardExtraRateInfo == null) {
        break missingId;
      }

      id = R.id.image_view_item_station_plug_icon;
      ImageView imageViewItemStationPlugIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemStationPlugIcon == null) {
        break missingId;
      }

      id = R.id.include_item_station_plug_card_extra_rate;
      // Looked up as a plain View because the include is checked here only for presence; its own
      // contents go through the nested bind below.
      View includeItemStationPlugCardExtraRate = ViewBindings.findChildViewById(rootView, id);
      if (includeItemStationPlugCardExtraRate == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything this nested bind throws surfaces before a
      // later missing id in this layout is reported.
      CardExtraRateBinding binding_includeItemStationPlugCardExtraRate = CardExtraRateBinding.bind(includeItemStationPlugCardExtraRate);

      id = R.id.linear_layout_item_station_plug_extra_rate;
      LinearLayout linearLayoutItemStationPlugExtraRate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutItemStationPlugExtraRate == null) {
        break missingId;
      }

      id = R.id.pricing_layout;
      LinearLayout pricingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingLayout == null) {
        break missingId;
      }

      id = R.id.text_view_item_station_plug_availability;
      TextView textViewItemStationPlugAvailability = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStationPlugAvailability == null) {
        break missingId;
      }

      id = R.id.text_view_item_station_plug_last_used;
      TextView textViewItemStationPlugLastUsed = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStationPlugLastUsed == null) {
        break missingId;
      }

      id = R.id.text_view_item_station_plug_level_price;
      TextView textViewItemStationPlugLevelPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStationPlugLevelPrice == null) {
        break missingId;
      }

      id = R.id.text_view_item_station_plug_title;
      TextView textViewItemStationPlugTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemStationPlugTitle == null) {
        break missingId;
      }

      return new ItemStationPlugBinding((ConstraintLayout) rootView,
          constraintLayoutItemStationPlug, imageViewCardExtraRateInfo,
          imageViewItemStationPlugIcon, binding_includeItemStationPlugCardExtraRate,
          linearLayoutItemStationPlugExtraRate, pricingLayout,
          textViewItemStationPlugAvailability, textViewItemStationPlugLastUsed,
          textViewItemStationPlugLevelPrice, textViewItemStationPlugTitle);
    }
    // id holds the last value assigned before the break: for example, if only the title is absent,
    // every earlier check passed and the message names text_view_item_station_plug_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
