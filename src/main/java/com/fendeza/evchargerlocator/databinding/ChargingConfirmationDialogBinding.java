/*
 * Gives typed access to the charging_confirmation_dialog layout: its LinearLayout root plus
 * fifteen views beneath it, namely ten text views, two buttons, two image views and one nested
 * LinearLayout. Both inflate overloads lead into bind, which can also be called directly on a view
 * inflated elsewhere. bind resolves the fifteen IDs one at a time in a fixed order and stops at
 * the first one that is absent, so an instance exists only when every field is non-null. The
 * binding only holds references; it sets no text, listeners or visibility itself.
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

public final class ChargingConfirmationDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the view given to bind must be a LinearLayout, because the cast happens
   * only after all fifteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView billingInfo;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView chargingCost;

  @NonNull
  public final TextView flexFee;

  @NonNull
  public final TextView flexFeeInfo;

  @NonNull
  public final ImageView flexFeeInfoBtn;

  /**
   * A nested container found by ID like the other fields; the flex_fee views are still looked up
   * from the root rather than from inside this layout, so their lookups work wherever they sit
   * under the root.
   */
  @NonNull
  public final LinearLayout flexFeeLayout;

  @NonNull
  public final TextView flexFeeTitle;

  @NonNull
  public final ImageView plugIcon;

  @NonNull
  public final TextView plugInfo;

  @NonNull
  public final TextView plugTitle;

  @NonNull
  public final Button startChargingBtn;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so an instance can only come out of bind after every lookup has returned a non-null
   * view.
   */
  private ChargingConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balance, @NonNull TextView billingInfo, @NonNull Button cancelBtn,
      @NonNull TextView chargingCost, @NonNull TextView flexFee, @NonNull TextView flexFeeInfo,
      @NonNull ImageView flexFeeInfoBtn, @NonNull LinearLayout flexFeeLayout,
      @NonNull TextView flexFeeTitle, @NonNull ImageView plugIcon, @NonNull TextView plugInfo,
      @NonNull TextView plugTitle, @NonNull Button startChargingBtn, @NonNull TextView textView11,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.balance = balance;
    this.billingInfo = billingInfo;
    this.cancelBtn = cancelBtn;
    this.chargingCost = chargingCost;
    this.flexFee = flexFee;
    this.flexFeeInfo = flexFeeInfo;
    this.flexFeeInfoBtn = flexFeeInfoBtn;
    this.flexFeeLayout = flexFeeLayout;
    this.flexFeeTitle = flexFeeTitle;
    this.plugIcon = plugIcon;
    this.plugInfo = plugInfo;
    this.plugTitle = plugTitle;
    this.startChargingBtn = startChargingBtn;
    this.textView11 = textView11;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that parent only supplies layout params; adding the
    // view is left to the branch below.
    View root = inflater.inflate(R.layout.charging_confirmation_dialog, parent, false);
    // With attachToParent true, parent must be non-null; the root is added before bind, so it
    // stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingConfirmationDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a break leaves id holding exactly the ID
      // that was not found.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.billing_info;
      TextView billingInfo = ViewBindings.findChildViewById(rootView, id);
      if (billingInfo == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.charging_cost;
      TextView chargingCost = ViewBindings.findChildViewById(rootView, id);
      if (chargingCost == null) {
        break missingId;
      }

      id = R.id.flex_fee;
      TextView flexFee = ViewBindings.findChildViewById(rootView, id);
      if (flexFee == null) {
        break missingId;
      }

      id = R.id.flex_fee_info;
      TextView flexFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (flexFeeInfo == null) {
        break missingId;
      }

      id = R.id.flex_fee_info_btn;
      ImageView flexFeeInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (flexFeeInfoBtn == null) {
        break missingId;
      }

      // Found like the other views; findViewById-style lookups ignore visibility, so a hidden or
      // gone view still counts as present and only an absent ID fails.
      id = R.id.flex_fee_layout;
      LinearLayout flexFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexFeeLayout == null) {
        break missingId;
      }

      id = R.id.flex_fee_title;
      TextView flexFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (flexFeeTitle == null) {
        break missingId;
      }

      id = R.id.plug_icon;
      ImageView plugIcon = ViewBindings.findChildViewById(rootView, id);
      if (plugIcon == null) {
        break missingId;
      }

      id = R.id.plug_info;
      TextView plugInfo = ViewBindings.findChildViewById(rootView, id);
      if (plugInfo == null) {
        break missingId;
      }

      id = R.id.plug_title;
      TextView plugTitle = ViewBindings.findChildViewById(rootView, id);
      if (plugTitle == null) {
        break missingId;
      }

      id = R.id.start_charging_btn;
      Button startChargingBtn = ViewBindings.findChildViewById(rootView, id);
      if (startChargingBtn == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the arguments must keep the constructor's
      // parameter order, because many share the TextView type and a swap would still compile.
      return new ChargingConfirmationDialogBinding((LinearLayout) rootView, balance, billingInfo,
          cancelBtn, chargingCost, flexFee, flexFeeInfo, flexFeeInfoBtn, flexFeeLayout, flexFeeTitle,
          plugIcon, plugInfo, plugTitle, startChargingBtn, textView11, textView6);
    }
    // Here id names the failing view; e.g. if cancel_btn is absent, balance and billing_info were
    // already found and are discarded, and the exception names cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
