/*
 * Wraps the item_timeline_transaction layout: a ConstraintLayout root holding a RecyclerView, a
 * date TextView and a divider View. Both inflate overloads pass the inflated root to bind, which
 * resolves the three children by id in that order. It throws a NullPointerException naming the
 * first one missing. When all are found, bind casts the root and stores it with the children in
 * final fields for callers.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

@SuppressWarnings("unused")
public final class ItemTimelineTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlvItemTimelineTransactions;

  @NonNull
  public final TextView txvItemTimelineTransactionDate;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewDividerItemTimelineTransaction;

  private ItemTimelineTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlvItemTimelineTransactions,
      @NonNull TextView txvItemTimelineTransactionDate,
      @NonNull View viewDividerItemTimelineTransaction) {
    this.rootView = rootView;
    this.rlvItemTimelineTransactions = rlvItemTimelineTransactions;
    this.txvItemTimelineTransactionDate = txvItemTimelineTransactionDate;
    this.viewDividerItemTimelineTransaction = viewDividerItemTimelineTransaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind searches the item's own tree. With attachToParent
    // true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineTransactionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rlv_item_timeline_transactions;
      // The RecyclerView is only located here; no adapter or layout manager is set on it in this
      // binding.
      RecyclerView rlvItemTimelineTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rlvItemTimelineTransactions == null) {
        break missingId;
      }

      id = R.id.txv_item_timeline_transaction_date;
      TextView txvItemTimelineTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (txvItemTimelineTransactionDate == null) {
        break missingId;
      }

      id = R.id.view_divider_item_timeline_transaction;
      View viewDividerItemTimelineTransaction = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerItemTimelineTransaction == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a wrong root type fails as ClassCastException
      // only once all three children are present.
      return new ItemTimelineTransactionBinding((ConstraintLayout) rootView,
          rlvItemTimelineTransactions, txvItemTimelineTransactionDate,
          viewDividerItemTimelineTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
