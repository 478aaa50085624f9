/*
 * View binding for fragment_station_details_add_photo, whose ConstraintLayout root holds a
 * LinearLayout and a CardView. inflate creates the tree and passes its root to bind, which
 * resolves both children in a fixed order. bind then either builds the object or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentStationDetailsAddPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addAPictureNotification;

  @NonNull
  public final CardView cardView;

  private FragmentStationDetailsAddPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addAPictureNotification, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.addAPictureNotification = addAPictureNotification;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationDetailsAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStationDetailsAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives correct layout params without adding the
    // view; the optional addView below then attaches it exactly once and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_station_details_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStationDetailsAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view; for example,
    // if add_a_picture_notification is found but cardView is not, the message names cardView.
    missingId: {
      id = R.id.add_a_picture_notification;
      LinearLayout addAPictureNotification = ViewBindings.findChildViewById(rootView, id);
      if (addAPictureNotification == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; a view of another type fails at this
      // cast.
      return new FragmentStationDetailsAddPhotoBinding((ConstraintLayout) rootView,
          addAPictureNotification, cardView);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
