/*
 * Provides typed access to the card_extra_rate layout, whose root is a CardView holding eleven
 * children: three ImageViews, two LinearLayouts and six TextViews. inflate produces the tree and
 * optionally adds it to a parent before passing it to bind, which finds each child by id under the
 * root in declaration order. Only when all eleven are present does bind call the private
 * constructor; the first missing id ends the search and becomes the message of a
 * NullPointerException.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CardExtraRateBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete CardView type, so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public field is a descendant of rootView located by bind and assigned once in the
   * constructor.
   */
  @NonNull
  public final ImageView imageViewCardExtraRateCharging;

  @NonNull
  public final ImageView imageViewCardSessionEnergy;

  @NonNull
  public final ImageView imageViewExtraRateArrowRight;

  @NonNull
  public final LinearLayout linearLayoutCardExtraRateCharging;

  @NonNull
  public final LinearLayout linearLayoutCardExtraRateParking;

  @NonNull
  public final TextView textViewCardExtraRateChargingRate;

  @NonNull
  public final TextView textViewCardExtraRateChargingRateInfo;

  @NonNull
  public final TextView textViewCardExtraRateChargingRateUnit;

  @NonNull
  public final TextView textViewCardExtraRateParkingInfo;

  @NonNull
  public final TextView textViewCardExtraRateParkingRate;

  @NonNull
  public final TextView textViewCardExtraRateParkingUnit;

  /**
   * Private, so bind is the only path to an instance and its null checks cover every parameter.
   */
  private CardExtraRateBinding(@NonNull CardView rootView,
      @NonNull ImageView imageViewCardExtraRateCharging,
      @NonNull ImageView imageViewCardSessionEnergy,
      @NonNull ImageView imageViewExtraRateArrowRight,
      @NonNull LinearLayout linearLayoutCardExtraRateCharging,
      @NonNull LinearLayout linearLayoutCardExtraRateParking,
      @NonNull TextView textViewCardExtraRateChargingRate,
      @NonNull TextView textViewCardExtraRateChargingRateInfo,
      @NonNull TextView textViewCardExtraRateChargingRateUnit,
      @NonNull TextView textViewCardExtraRateParkingInfo,
      @NonNull TextView textViewCardExtraRateParkingRate,
      @NonNull TextView textViewCardExtraRateParkingUnit) {
    this.rootView = rootView;
    this.imageViewCardExtraRateCharging = imageViewCardExtraRateCharging;
    this.imageViewCardSessionEnergy = imageViewCardSessionEnergy;
    this.imageViewExtraRateArrowRight = imageViewExtraRateArrowRight;
    this.linearLayoutCardExtraRateCharging = linearLayoutCardExtraRateCharging;
    this.linearLayoutCardExtraRateParking = linearLayoutCardExtraRateParking;
    this.textViewCardExtraRateChargingRate = textViewCardExtraRateChargingRate;
    this.textViewCardExtraRateChargingRateInfo = textViewCardExtraRateChargingRateInfo;
    this.textViewCardExtraRateChargingRateUnit = textViewCardExtraRateChargingRateUnit;
    this.textViewCardExtraRateParkingInfo = textViewCardExtraRateParkingInfo;
    this.textViewCardExtraRateParkingRate = textViewCardExtraRateParkingRate;
    this.textViewCardExtraRateParkingUnit = textViewCardExtraRateParkingUnit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that was passed to bind.
    return rootView;
  }

  @NonNull
  public static CardExtraRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardExtraRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the branch below while still letting a non-null parent
    // supply layout params.
    View root = inflater.inflate(R.layout.card_extra_rate, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardExtraRateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed check breaks to the lines after this block, carrying in id the resource id that
    // was not found.
    missingId: {
      id = R.id.image_view_card_extra_rate_charging;
      ImageView imageViewCardExtraRateCharging = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardExtraRateCharging == null) {
        break missingId;
      }

      id = R.id.image_view_card_session_energy;
      ImageView imageViewCardSessionEnergy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardSessionEnergy == null) {
        break missingId;
      }

      id = R.id.image_view_extra_rate_arrow_right;
      ImageView imageViewExtraRateArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExtraRateArrowRight == null) {
        break missingId;
      }

      // From here the checks move to the two LinearLayouts; all three ImageViews have been found
      // once control arrives.
      id = R.id.linear_layout_card_extra_rate_charging;
      LinearLayout linearLayoutCardExtraRateCharging = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardExtraRateCharging == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_extra_rate_parking;
      LinearLayout linearLayoutCardExtraRateParking = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardExtraRateParking == null) {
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

      id = R.id.text_view_card_extra_rate_parking_info;
      TextView textViewCardExtraRateParkingInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardExtraRateParkingInfo == null) {
        break missingId;
      }

      id = R.id.text_view_card_extra_rate_parking_rate;
      TextView textViewCardExtraRateParkingRate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardExtraRateParkingRate == null) {
        break missingId;
      }

      // Last check: if only text_view_card_extra_rate_parking_unit is absent, the ten lookups
      // before it pass, the break fires here and id keeps this value.
      id = R.id.text_view_card_extra_rate_parking_unit;
      TextView textViewCardExtraRateParkingUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardExtraRateParkingUnit == null) {
        break missingId;
      }

      // The CardView cast requires the layout's root element to be a CardView; another root type
      // throws ClassCastException after all lookups have passed.
      return new CardExtraRateBinding((CardView) rootView, imageViewCardExtraRateCharging,
          imageViewCardSessionEnergy, imageViewExtraRateArrowRight, linearLayoutCardExtraRateCharging,
          linearLayoutCardExtraRateParking, textViewCardExtraRateChargingRate,
          textViewCardExtraRateChargingRateInfo, textViewCardExtraRateChargingRateUnit,
          textViewCardExtraRateParkingInfo, textViewCardExtraRateParkingRate,
          textViewCardExtraRateParkingUnit);
    }
    // getResourceName yields package:type/entry, so in the case above the message ends with
    // id/text_view_card_extra_rate_parking_unit.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a binding with an unset field can never
    // reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
