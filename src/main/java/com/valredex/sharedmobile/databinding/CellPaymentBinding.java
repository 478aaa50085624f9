/*
 * Binds the cell_payment layout, a LinearLayout root with an amount text and a description text.
 * Either inflate path passes the new tree to bind. bind finds both texts by id and constructs the
 * holder only when both exist, otherwise it throws naming the first one missing.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CellPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewPaymentAmount;

  @NonNull
  public final TextView textViewPaymentDescription;

  private CellPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewPaymentAmount, @NonNull TextView textViewPaymentDescription) {
    this.rootView = rootView;
    this.textViewPaymentAmount = textViewPaymentAmount;
    this.textViewPaymentDescription = textViewPaymentDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to here. Attachment happens only
    // through addView when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.cell_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The amount is checked first. If both texts are absent, the exception names the amount id.
      id = R.id.textView_paymentAmount;
      TextView textViewPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentAmount == null) {
        break missingId;
      }

      id = R.id.textView_paymentDescription;
      TextView textViewPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPaymentDescription == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A non-LinearLayout root then fails with
      // ClassCastException rather than the missing-view message.
      return new CellPaymentBinding((LinearLayout) rootView, textViewPaymentAmount,
          textViewPaymentDescription);
    }
    // The exception message carries the full resource name of the failed id, for example one
    // ending in id/textView_paymentDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
