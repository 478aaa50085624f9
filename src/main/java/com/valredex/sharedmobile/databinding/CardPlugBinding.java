/*
 * Gives typed, non-null references to the seventeen child views of the card_plug layout, including
 * two Switch views and a RecyclerView, plus its LinearLayout root. Either inflate overload
 * inflates R.layout.card_plug and then calls bind. bind checks the ids one by one and, on the
 * first absent view, throws a NullPointerException carrying that resource's name. The binding only
 * finds views: it sets no text, adapter, checked state or listener. All of that is left to the
 * caller through the public final fields.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

/**
 * Each public field matches one lookup in bind and one constructor parameter, in the same order. A
 * view is added by extending all three together.
 */
public final class CardPlugBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, seen as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewCardPlug;

  @NonNull
  public final CardView cardViewCardPlugAmpKwTag;

  @NonNull
  public final CardView cardViewCardPlugPriceTag;

  @NonNull
  public final ConstraintLayout constraintLayoutCardPlug;

  @NonNull
  public final ImageView imageViewCardPlugIcon;

  @NonNull
  public final ImageView imageViewCardPlugNetworkIcon;

  @NonNull
  public final LinearLayout linearLayoutCardPlugCostPower;

  @NonNull
  public final LinearLayout notificationSwitchesLayout;

  /**
   * This Switch and the busy one below are only looked up. Their checked state and listeners are
   * whatever the layout and the caller set.
   */
  @NonNull
  public final Switch plugCardAvailableNotificationSwitch;

  @NonNull
  public final Switch plugCardBusyNotificationSwitch;

  /**
   * No adapter or layout manager is attached here, so the caller must set them before the list
   * shows items.
   */
  @NonNull
  public final RecyclerView recyclerViewCardPlugPorts;

  @NonNull
  public final TextView textViewCardPlugAmpKwTag;

  @NonNull
  public final TextView textViewCardPlugLevel;

  @NonNull
  public final TextView textViewCardPlugNetwork;

  @NonNull
  public final TextView textViewCardPlugPriceTag;

  @NonNull
  public final TextView textViewCardPlugTitle;

  @NonNull
  public final TextView textViewCardPlugUpdatedTime;

  private CardPlugBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewCardPlug,
      @NonNull CardView cardViewCardPlugAmpKwTag, @NonNull CardView cardViewCardPlugPriceTag,
      @NonNull ConstraintLayout constraintLayoutCardPlug,
      @NonNull ImageView imageViewCardPlugIcon,
      @NonNull ImageView imageViewCardPlugNetworkIcon,
      @NonNull LinearLayout linearLayoutCardPlugCostPower,
      @NonNull LinearLayout notificationSwitchesLayout,
      @NonNull Switch plugCardAvailableNotificationSwitch,
      @NonNull Switch plugCardBusyNotificationSwitch,
      @NonNull RecyclerView recyclerViewCardPlugPorts, @NonNull TextView textViewCardPlugAmpKwTag,
      @NonNull TextView textViewCardPlugLevel, @NonNull TextView textViewCardPlugNetwork,
      @NonNull TextView textViewCardPlugPriceTag, @NonNull TextView textViewCardPlugTitle,
      @NonNull TextView textViewCardPlugUpdatedTime) {
    this.rootView = rootView;
    this.cardViewCardPlug = cardViewCardPlug;
    this.cardViewCardPlugAmpKwTag = cardViewCardPlugAmpKwTag;
    this.cardViewCardPlugPriceTag = cardViewCardPlugPriceTag;
    this.constraintLayoutCardPlug = constraintLayoutCardPlug;
    this.imageViewCardPlugIcon = imageViewCardPlugIcon;
    this.imageViewCardPlugNetworkIcon = imageViewCardPlugNetworkIcon;
    this.linearLayoutCardPlugCostPower = linearLayoutCardPlugCostPower;
    this.notificationSwitchesLayout = notificationSwitchesLayout;
    this.plugCardAvailableNotificationSwitch = plugCardAvailableNotificationSwitch;
    this.plugCardBusyNotificationSwitch = plugCardBusyNotificationSwitch;
    this.recyclerViewCardPlugPorts = recyclerViewCardPlugPorts;
    this.textViewCardPlugAmpKwTag = textViewCardPlugAmpKwTag;
    this.textViewCardPlugLevel = textViewCardPlugLevel;
    this.textViewCardPlugNetwork = textViewCardPlugNetwork;
    this.textViewCardPlugPriceTag = textViewCardPlugPriceTag;
    this.textViewCardPlugTitle = textViewCardPlugTitle;
    this.textViewCardPlugUpdatedTime = textViewCardPlugUpdatedTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPlugBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false leaves the root without layout params from a parent. The root's
    // layout_ attributes therefore take effect only once the caller supplies params when adding
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPlugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent serves only to build the root's layout params,
    // and the result is the inflated root, never the parent.
    View root = inflater.inflate(R.layout.card_plug, parent, false);
    // parent may be null only while this flag is false; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains every listed id somewhere beneath it. A root of
   * another type throws ClassCastException at construction, after all seventeen lookups pass.
   */
  @NonNull
  public static CardPlugBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // A null result breaks out of this block to the error path. Falling through to the end of the
    // block is impossible, because the last statement returns.
    missingId: {
      id = R.id.card_view_card_plug;
      CardView cardViewCardPlug = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCardPlug == null) {
        break missingId;
      }

      id = R.id.card_view_card_plug_amp_kw_tag;
      CardView cardViewCardPlugAmpKwTag = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCardPlugAmpKwTag == null) {
        break missingId;
      }

      id = R.id.card_view_card_plug_price_tag;
      CardView cardViewCardPlugPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCardPlugPriceTag == null) {
        break missingId;
      }

      id = R.id.constraint_layout_card_plug;
      ConstraintLayout constraintLayoutCardPlug = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCardPlug == null) {
        break missingId;
      }

      id = R.id.image_view_card_plug_icon;
      ImageView imageViewCardPlugIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardPlugIcon == null) {
        break missingId;
      }

      id = R.id.image_view_card_plug_network_icon;
      ImageView imageViewCardPlugNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCardPlugNetworkIcon == null) {
        break missingId;
      }

      id = R.id.linear_layout_card_plug_cost_power;
      LinearLayout linearLayoutCardPlugCostPower = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCardPlugCostPower == null) {
        break missingId;
      }

      id = R.id.notification_switches_layout;
      LinearLayout notificationSwitchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchesLayout == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If this Switch and the busy one were both absent,
      // only plug_card_available_notification_switch would be reported, because id holds it at the
      // break.
      id = R.id.plug_card_available_notification_switch;
      // The Switch type on the variable forces a cast inside the generic lookup. A view of another
      // class under this id throws ClassCastException rather than reaching the null check.
      Switch plugCardAvailableNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (plugCardAvailableNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.plug_card_busy_notification_switch;
      Switch plugCardBusyNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (plugCardBusyNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.recycler_view_card_plug_ports;
      RecyclerView recyclerViewCardPlugPorts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCardPlugPorts == null) {
        break missingId;
      }

      id = R.id.text_view_card_plug_amp_kw_tag;
      TextView textViewCardPlugAmpKwTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPlugAmpKwTag == null) {
        break missingId;
      }

      id = R.id.text_view_card_plug_level;
      TextView textViewCardPlugLevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPlugLevel == null) {
        break missingId;
      }

      id = R.id.text_view_card_plug_network;
      TextView textViewCardPlugNetwork = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPlugNetwork == null) {
        break missingId;
      }

      id = R.id.text_view_card_plug_price_tag;
      TextView textViewCardPlugPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPlugPriceTag == null) {
        break missingId;
      }

      id = R.id.text_view_card_plug_title;
      TextView textViewCardPlugTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPlugTitle == null) {
        break missingId;
      }

      id = R.id.text_view_card_plug_updated_time;
      TextView textViewCardPlugUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewCardPlugUpdatedTime == null) {
        break missingId;
      }

      // Runs only after all seventeen checks found a view. Many arguments share a type, so their
      // order must track the constructor's parameter order exactly, or views would be silently
      // crossed.
      return new CardPlugBinding((LinearLayout) rootView, cardViewCardPlug, cardViewCardPlugAmpKwTag,
          cardViewCardPlugPriceTag, constraintLayoutCardPlug, imageViewCardPlugIcon,
          imageViewCardPlugNetworkIcon, linearLayoutCardPlugCostPower, notificationSwitchesLayout,
          plugCardAvailableNotificationSwitch, plugCardBusyNotificationSwitch,
          recyclerViewCardPlugPorts, textViewCardPlugAmpKwTag, textViewCardPlugLevel,
          textViewCardPlugNetwork, textViewCardPlugPriceTag, textViewCardPlugTitle,
          textViewCardPlugUpdatedTime);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable full name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a crash log shows exactly which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
