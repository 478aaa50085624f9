/*
 * Binds the extra-rate card layout, whose root is a CardView, to six typed child-view fields.
 * inflate builds the tree from R.layout.card_extra_rate and passes it to bind. bind looks up each
 * child in a fixed order and constructs the object only when all six are present. Otherwise it
 * throws with the name of the first missing ID, so callers never receive a partly filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class CardExtraRateBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to CardView, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This field and the other public view fields are set once and are non-null, because
   * construction happens only after every lookup succeeds.
   */
  @NonNull
  public final ImageView imageViewCardExtraRateCharging;

  @NonNull
  public final ImageView imageViewExtraRateArrowRight;

  @NonNull
  public final LinearLayout linearLayoutCardExtraRateCharging;

  @NonNull
  public final TextView textViewCardExtraRateChargingRate;

  @NonNull
  public final TextView textViewCardExtraRateChargingRateInfo;

  @NonNull
  public final TextView textViewCardExtraRateChargingRateUnit;

  private CardExtraRateBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewCardExtraRateCharging,
      @NonNull ImageView imageViewExtraRateArrowRight,
      @NonNull LinearLayout linearLayoutCardExtraRateCharging,
      @NonNull TextView textViewCardExtraRateChargingRate,
      @NonNull TextView textViewCardExtraRateChargingRateInfo,
      @NonNull TextView textViewCardExtraRateChargingRateUnit) {
    this.rootView = rootView;
    this.imageViewCardExtraRateCharging = imageViewCardExtraRateCharging;
    this.imageViewExtraRateArrowRight = imageViewExtraRateArrowRight;
    this.linearLayoutCardExtraRateCharging = linearLayoutCardExtraRateCharging;
    this.textViewCardExtraRateChargingRate = textViewCardExtraRateChargingRate;
    this.textViewCardExtraRateChargingRateInfo = textViewCardExtraRateChargingRateInfo;
    this.textViewCardExtraRateChargingRateUnit = textViewCardExtraRateChargingRateUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardExtraRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root
    // wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardExtraRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns this layout's root. Attaching, if
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.card_extra_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardExtraRateBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each lookup stores its ID in id first. A null result breaks out of this block with id naming
    // that view, and the code after the block builds the error.
    missingId: {
      id = R.id.image_view_card_extra_rate_charging;
      // Assigning to an ImageView local casts the found view, so an ID bound to another view class
      // throws ClassCastException rather than being reported missing.
      ImageView imageViewCardExtraRateCharging = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardExtraRateCharging == null) {
        break missingId;
      }

      id = R.id.image_view_extra_rate_arrow_right;
      ImageView imageViewExtraRateArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExtraRateArrowRight == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_extra_rate_charging;
      LinearLayout linearLayoutCardExtraRateCharging = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardExtraRateCharging == null) {
        break missingId;
      }

      id = R.id.text_view_card_extra_rate_charging_rate;
      TextView textViewCardExtraRateChargingRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardExtraRateChargingRate == null) {
        break missingId;
      }

      id = R.id.text_view_card_extra_rate_charging_rate_info;
      TextView textViewCardExtraRateChargingRateInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardExtraRateChargingRateInfo == null) {
        break missingId;
      }

      id = R.id.text_view_card_extra_rate_charging_rate_unit;
      TextView textViewCardExtraRateChargingRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardExtraRateChargingRateUnit == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new CardExtraRateBinding((CardView) rootView, imageViewCardExtraRateCharging,
          imageViewExtraRateArrowRight, linearLayoutCardExtraRateCharging,
          textViewCardExtraRateChargingRate, textViewCardExtraRateChargingRateInfo,
          textViewCardExtraRateChargingRateUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resource name, not as a
    // null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
