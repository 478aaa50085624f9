/*
 * Wraps the cell_payment layout, a LinearLayout root with two required TextViews, in an object
 * with final references to them. inflate produces the layout and hands its root to bind. bind
 * checks both children in order and throws naming the first missing id, so a returned instance
 * always has both text views set.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class CellPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewPaymentAmount;

  @NonNull
  public final TextView textViewPaymentDescription;

  /**
   * Private so that construction only happens in bind, after both children are confirmed non-null.
   */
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
    // The parent only supplies layout params here; attachToRoot false keeps the layout root as the
    // returned view, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, but the cast only happens at the end, after both lookups. A
   * missing child is therefore reported before a wrong root type would cause a ClassCastException.
   */
  @NonNull
  public static CellPaymentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      // id is assigned before each lookup so the exception can name whichever view was not found;
      // the amount view is checked first.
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

      return new CellPaymentBinding((LinearLayout) rootView, textViewPaymentAmount,
          textViewPaymentDescription);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
