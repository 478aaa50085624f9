/*
 * Holds typed references to the views of the cell_transaction layout: its LinearLayout root plus
 * one image view and six text views found beneath it. Both inflate overloads end in bind, and
 * callers can also call bind on a view they inflated themselves. bind looks up the seven IDs in a
 * fixed order and builds an instance only once all seven are found, so every public field is
 * non-null and final from construction on.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class CellTransactionBinding implements ViewBinding {
  /**
   * The inflated top view, returned by getRoot; bind casts the passed view to LinearLayout only
   * after all lookups succeed, so a root of another type fails with ClassCastException at that
   * point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewNetworkIcon;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDuration;

  @NonNull
  public final TextView textViewLevelPlugType;

  @NonNull
  public final TextView textViewNetworkName;

  @NonNull
  public final TextView textViewStationName;

  /**
   * Private, so instances come only from bind, which passes a non-null value for each argument.
   */
  private CellTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewNetworkIcon, @NonNull TextView textViewAmount,
      @NonNull TextView textViewDate, @NonNull TextView textViewDuration,
      @NonNull TextView textViewLevelPlugType, @NonNull TextView textViewNetworkName,
      @NonNull TextView textViewStationName) {
    this.rootView = rootView;
    this.imageViewNetworkIcon = imageViewNetworkIcon;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
    this.textViewDuration = textViewDuration;
    this.textViewLevelPlugType = textViewLevelPlugType;
    this.textViewNetworkName = textViewNetworkName;
    this.textViewStationName = textViewStationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent while leaving attachment to the step below; the returned view is the layout's
    // own root, not parent.
    View root = inflater.inflate(R.layout.cell_transaction, parent, false);
    // Attachment happens before bind, so if bind then throws for a missing view, the root is
    // already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTransactionBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that failed;
      // e.g. if textView_date is absent, the two views found before it are dropped and the message
      // names textView_date.
      id = R.id.imageView_networkIcon;
      ImageView imageViewNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNetworkIcon == null) {
        break missingId;
      }

      id = R.id.textView_amount;
      TextView textViewAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textView_duration;
      TextView textViewDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewDuration == null) {
        break missingId;
      }

      id = R.id.textView_level_plugType;
      TextView textViewLevelPlugType = ViewBindings.findChildViewById(rootView, id);
      if (textViewLevelPlugType == null) {
        break missingId;
      }

      id = R.id.textView_networkName;
      TextView textViewNetworkName = ViewBindings.findChildViewById(rootView, id);
      if (textViewNetworkName == null) {
        break missingId;
      }

      id = R.id.textView_stationName;
      TextView textViewStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationName == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new CellTransactionBinding((LinearLayout) rootView, imageViewNetworkIcon,
          textViewAmount, textViewDate, textViewDuration, textViewLevelPlugType, textViewNetworkName,
          textViewStationName);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
