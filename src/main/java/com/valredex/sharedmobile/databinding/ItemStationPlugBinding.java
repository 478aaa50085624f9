/*
 * Holds typed references to the item_station_plug layout: a ConstraintLayout root with two
 * ImageViews, two LinearLayouts, four TextViews and an included card layout. Both inflate methods
 * build the tree from that layout and pass its root to bind, which looks the children up by ID in
 * a fixed order. The included view is not stored as a View; bind wraps it with
 * CardExtraRateBinding.bind and keeps that nested binding. If any lookup finds nothing, bind stops
 * and throws a NullPointerException naming the ID it was looking for.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class ItemStationPlugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, reachable under its layout ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemStationPlug;

  @NonNull
  public final ImageView imageViewCardExtraRateInfo;

  @NonNull
  public final ImageView imageViewItemStationPlugIcon;

  /**
   * Holds a nested binding for the included card, built in bind from the view with ID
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
      @NonNull LinearLayout pricingLayout, @NonNull TextView textViewItemStationPlugAvailability,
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
    // Returns a detached root; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching through addView means the root joins parent at most once;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_station_plug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationPlugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast is unchecked and comes before every lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException with no ID in the message.
      ConstraintLayout constraintLayoutItemStationPlug = (ConstraintLayout) rootView;

      // id is set before each of the nine lookups so that, after a break, it still holds the ID
      // that was not found.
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
      // Found as a plain View because only its presence is checked here; it is wrapped by the
      // nested bind below.
      View includeItemStationPlugCardExtraRate = ViewBindings.findChildViewById(rootView, id);
      if (includeItemStationPlugCardExtraRate == null) {
        break missingId;
      }
      // Reached only when the included view exists, since a null breaks out first. The nested bind
      // runs before the remaining lookups, so it runs even when a later view here turns out to be
      // missing.
      CardExtraRateBinding binding_includeItemStationPlugCardExtraRate = CardExtraRateBinding.bind(includeItemStationPlugCardExtraRate);

      id = R.id.linear_layout_item_station_plug_extra_rate;
      LinearLayout linearLayoutItemStationPlugExtraRate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutItemStationPlugExtraRate == null) {
        break missingId;
      }

      // Lookups continue in field order; with pricing_layout and the title both absent, only
      // pricing_layout is reported, because the first miss ends the block.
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

      // The cast root is passed twice, as rootView and as constraintLayoutItemStationPlug, and the
      // include field takes the nested binding rather than the included View.
      return new ItemStationPlugBinding((ConstraintLayout) rootView,
          constraintLayoutItemStationPlug, imageViewCardExtraRateInfo, imageViewItemStationPlugIcon,
          binding_includeItemStationPlugCardExtraRate, linearLayoutItemStationPlugExtraRate,
          pricingLayout, textViewItemStationPlugAvailability, textViewItemStationPlugLastUsed,
          textViewItemStationPlugLevelPrice, textViewItemStationPlugTitle);
    }
    // For example, a layout missing the availability TextView yields "Missing required view with
    // ID: com.valredex.sharedmobile:id/text_view_item_station_plug_availability".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
