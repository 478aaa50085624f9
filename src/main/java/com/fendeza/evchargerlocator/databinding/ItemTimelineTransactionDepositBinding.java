/*
 * Wraps the item_timeline_transaction_deposit layout: a ConstraintLayout root holding an icon
 * ImageView and amount and title TextViews. Either inflate overload feeds the inflated root to
 * bind, which finds the icon, amount and title by id in that order. It throws a
 * NullPointerException naming the first one missing. On success the root is cast and kept
 * alongside the three children in final fields.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

@SuppressWarnings("unused")
public final class ItemTimelineTransactionDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvItemTransactionDepositIcon;

  @NonNull
  public final TextView txvItemTimelineTransactionDepositAmount;

  @NonNull
  public final TextView txvItemTimelineTransactionDepositTitle;

  private ItemTimelineTransactionDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvItemTransactionDepositIcon,
      @NonNull TextView txvItemTimelineTransactionDepositAmount,
      @NonNull TextView txvItemTimelineTransactionDepositTitle) {
    this.rootView = rootView;
    this.imvItemTransactionDepositIcon = imvItemTransactionDepositIcon;
    this.txvItemTimelineTransactionDepositAmount = txvItemTimelineTransactionDepositAmount;
    this.txvItemTimelineTransactionDepositTitle = txvItemTimelineTransactionDepositTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineTransactionDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineTransactionDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes bind see the item root rather than the parent, and the parent
    // only lends layout params. A true attachToParent then adds the view and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_timeline_transaction_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineTransactionDepositBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The icon id lacks the timeline segment that the two text ids carry, so layout edits must
      // keep this exact name or the lookup breaks out here.
      id = R.id.imv_item_transaction_deposit_icon;
      ImageView imvItemTransactionDepositIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvItemTransactionDepositIcon == null) {
        break missingId;
      }

      id = R.id.txv_item_timeline_transaction_deposit_amount;
      // Each lookup returns the view cast to the local's type, so a view with this id that is not
      // a TextView fails with ClassCastException rather than the missing-id message.
      TextView txvItemTimelineTransactionDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (txvItemTimelineTransactionDepositAmount == null) {
        break missingId;
      }

      id = R.id.txv_item_timeline_transaction_deposit_title;
      TextView txvItemTimelineTransactionDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvItemTimelineTransactionDepositTitle == null) {
        break missingId;
      }

      return new ItemTimelineTransactionDepositBinding((ConstraintLayout) rootView,
          imvItemTransactionDepositIcon, txvItemTimelineTransactionDepositAmount,
          txvItemTimelineTransactionDepositTitle);
    }
    // If amount and title are both missing, id names the amount, whose check runs first and breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
