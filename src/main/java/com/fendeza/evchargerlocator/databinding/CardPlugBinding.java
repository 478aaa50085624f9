/*
 * Gives typed, non-null references to every view of the card_plug layout. The views are a cost and
 * power area with amp/kW and price tag cards, a plug icon and a network icon, level, network,
 * title and updated-time texts, a ports list and two notification switches. Callers either go
 * through an inflate overload, which always ends in bind, or pass an already inflated root
 * straight to bind. bind looks up all seventeen child ids under the root in a fixed order. It
 * builds the object only when every one is found, and the first missing id aborts with an
 * exception that names it.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

/**
 * Represents the bindings for {@code card_plug.xml}
 */
@SuppressWarnings("all")
public final class CardPlugBinding implements ViewBinding {
    /**
     * The inflated LinearLayout itself, kept private and exposed only through getRoot, while the
     * looked-up children are public final fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field below is final and set once in the constructor, so a binding always
     * points at the exact view instances bind found; picking up different views needs a new bind
     * call.
     */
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

    @NonNull
    public final Switch plugCardAvailableNotificationSwitch;

    @NonNull
    public final Switch plugCardBusyNotificationSwitch;

    /**
     * The binding only holds this list; setting an adapter or layout manager is left to whoever
     * uses the binding.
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

    /**
     * Private, so instances come only from bind, which guarantees no argument is null; it only
     * stores references and performs no lookups.
     */
    private CardPlugBinding(@NonNull LinearLayout rootView, @NonNull CardView cardViewCardPlug,
            @NonNull CardView cardViewCardPlugAmpKwTag, @NonNull CardView cardViewCardPlugPriceTag,
            @NonNull ConstraintLayout constraintLayoutCardPlug,
            @NonNull ImageView imageViewCardPlugIcon, @NonNull ImageView imageViewCardPlugNetworkIcon,
            @NonNull LinearLayout linearLayoutCardPlugCostPower,
            @NonNull LinearLayout notificationSwitchesLayout,
            @NonNull Switch plugCardAvailableNotificationSwitch,
            @NonNull Switch plugCardBusyNotificationSwitch, @NonNull RecyclerView recyclerViewCardPlugPorts,
            @NonNull TextView textViewCardPlugAmpKwTag, @NonNull TextView textViewCardPlugLevel,
            @NonNull TextView textViewCardPlugNetwork, @NonNull TextView textViewCardPlugPriceTag,
            @NonNull TextView textViewCardPlugTitle, @NonNull TextView textViewCardPlugUpdatedTime) {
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

    /**
     * Returns the same LinearLayout that was passed to bind, the view a caller places in a
     * hierarchy.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static CardPlugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardPlugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false lets the inflater use parent only to build layout params and
        // keeps the returned View as the layout's own root, which bind needs to cast; attaching
        // happens explicitly below.
        View root = inflater.inflate(R.layout.card_plug, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegating to bind means inflate and bind share one validation path for the required
        // ids.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout, or the final cast throws ClassCastException
     * after all lookups pass; each child is found with ViewBindings.findChildViewById, which
     * searches the root's descendants by id.
     */
    @NonNull
    public static CardPlugBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it still names the view that
        // was not found.
        int id;
        // Labelled block: any failed lookup breaks out of it, skipping the constructor and falling
        // through to the error path after the block.
        missingId: {
            // Lookups run in the same order as the fields, so with several views missing only the
            // first in this order is reported; if both the price tag card and the title text are
            // absent, the break happens at the price tag card and its id is the one named.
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

            id = R.id.plug_card_available_notification_switch;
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

            // Reached only when all seventeen lookups succeeded, so every constructor argument is
            // non-null.
            return new CardPlugBinding((LinearLayout) rootView, cardViewCardPlug,
                    cardViewCardPlugAmpKwTag, cardViewCardPlugPriceTag, constraintLayoutCardPlug,
                    imageViewCardPlugIcon, imageViewCardPlugNetworkIcon, linearLayoutCardPlugCostPower,
                    notificationSwitchesLayout, plugCardAvailableNotificationSwitch,
                    plugCardBusyNotificationSwitch, recyclerViewCardPlugPorts, textViewCardPlugAmpKwTag,
                    textViewCardPlugLevel, textViewCardPlugNetwork, textViewCardPlugPriceTag,
                    textViewCardPlugTitle, textViewCardPlugUpdatedTime);
        }
        // getResourceName turns the numeric id into its full package:id/entry name, which makes
        // the message readable in a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly bound object; a
        // layout edit that drops or renames any of these ids fails here at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
