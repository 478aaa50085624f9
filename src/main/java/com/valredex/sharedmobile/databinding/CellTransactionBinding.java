/*
 * Binds the cell_transaction layout: a LinearLayout root holding a network icon and six texts for
 * amount, date, duration, level and plug type, network name and station name. Both inflate
 * overloads hand the inflated tree to bind. bind looks up the seven children in a fixed order and
 * builds the holder only when none is missing. A missing child ends in a NullPointerException
 * whose message names the first id that was not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class CellTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Along with the texts below, it is found by id inside the root, never being the root itself, so
   * each must exist as a descendant of the row.
   */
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
    // Inflates detached and without parent layout params. Callers that need the params of a list
    // or container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the row layout params suited to that
    // parent while leaving it unattached. Attaching happens only through addView below, when
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.cell_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks from this block to the throw that follows. The id variable keeps
    // the last id tried, so the error reports exactly the view that failed.
    missingId: {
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

      // Lookups run icon, amount, date, duration, level and plug type, network name, station name.
      // If both the duration and the station name are missing, only the duration is reported.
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

      // The root cast happens only here, after all seven lookups succeed. A root that is not a
      // LinearLayout then throws ClassCastException.
      return new CellTransactionBinding((LinearLayout) rootView, imageViewNetworkIcon,
          textViewAmount, textViewDate, textViewDuration, textViewLevelPlugType, textViewNetworkName,
          textViewStationName);
    }
    // getResourceName expands the numeric id into its qualified name, for example one ending in
    // id/textView_stationName, so the failing view can be read from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
