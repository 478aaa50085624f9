/*
 * Binds the views of the item_timeline_transaction_session layout to typed fields: an icon card
 * with its image, a linear container, and text views for amount, duration and station name. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each child by ID,
 * stops at the first one that is absent and throws with its resource name, and otherwise passes
 * every view to the private constructor. The fields are final, and getRoot returns the
 * ConstraintLayout at the top of the tree for the caller to display.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ItemTimelineTransactionSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdvItemTransactionSessionIcon;

  @NonNull
  public final ImageView imvItemTransactionSessionIcon;

  @NonNull
  public final LinearLayout lnlItemTimelineTransaction;

  @NonNull
  public final TextView txvItemTimelineTransactionSessionAmount;

  @NonNull
  public final TextView txvItemTimelineTransactionSessionDuration;

  @NonNull
  public final TextView txvItemTimelineTransactionSessionStationName;

  /**
   * Private, so the only way in is bind, which has already checked that every argument was found
   * in the same tree; nothing is checked again here.
   */
  private ItemTimelineTransactionSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdvItemTransactionSessionIcon,
      @NonNull ImageView imvItemTransactionSessionIcon,
      @NonNull LinearLayout lnlItemTimelineTransaction,
      @NonNull TextView txvItemTimelineTransactionSessionAmount,
      @NonNull TextView txvItemTimelineTransactionSessionDuration,
      @NonNull TextView txvItemTimelineTransactionSessionStationName) {
    this.rootView = rootView;
    this.cdvItemTransactionSessionIcon = cdvItemTransactionSessionIcon;
    this.imvItemTransactionSessionIcon = imvItemTransactionSessionIcon;
    this.lnlItemTimelineTransaction = lnlItemTimelineTransaction;
    this.txvItemTimelineTransactionSessionAmount = txvItemTimelineTransactionSessionAmount;
    this.txvItemTimelineTransactionSessionDuration = txvItemTimelineTransactionSessionDuration;
    this.txvItemTimelineTransactionSessionStationName = txvItemTimelineTransactionSessionStationName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineTransactionSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and the caller
    // must attach getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineTransactionSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams that
    // match the parent's type, and attaching is done separately below. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_timeline_transaction_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineTransactionSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out of the block, so only the first
    // absent view is named. For example, if the amount text view is missing, the duration and
    // station name views are never looked up.
    missingId: {
      id = R.id.cdv_item_transaction_session_icon;
      CardView cdvItemTransactionSessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cdvItemTransactionSessionIcon == null) {
        break missingId;
      }

      id = R.id.imv_item_transaction_session_icon;
      ImageView imvItemTransactionSessionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvItemTransactionSessionIcon == null) {
        break missingId;
      }

      id = R.id.lnl_item_timeline_transaction;
      LinearLayout lnlItemTimelineTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lnlItemTimelineTransaction == null) {
        break missingId;
      }

      id = R.id.txv_item_timeline_transaction_session_amount;
      TextView txvItemTimelineTransactionSessionAmount = ViewBindings.findChildViewById(rootView, id);
      if (txvItemTimelineTransactionSessionAmount == null) {
        break missingId;
      }

      id = R.id.txv_item_timeline_transaction_session_duration;
      TextView txvItemTimelineTransactionSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvItemTimelineTransactionSessionDuration == null) {
        break missingId;
      }

      id = R.id.txv_item_timeline_transaction_session_station_name;
      TextView txvItemTimelineTransactionSessionStationName = ViewBindings.findChildViewById(rootView, id);
      if (txvItemTimelineTransactionSessionStationName == null) {
        break missingId;
      }

      // The root is cast rather than checked, so bind throws ClassCastException if the given view
      // is not a ConstraintLayout.
      return new ItemTimelineTransactionSessionBinding((ConstraintLayout) rootView,
          cdvItemTransactionSessionIcon, imvItemTransactionSessionIcon, lnlItemTimelineTransaction,
          txvItemTimelineTransactionSessionAmount, txvItemTimelineTransactionSessionDuration,
          txvItemTimelineTransactionSessionStationName);
    }
    // Reached only through a break, so id still holds the ID of the failed lookup; getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
