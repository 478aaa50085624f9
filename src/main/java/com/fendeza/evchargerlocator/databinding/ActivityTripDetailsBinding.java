/*
 * Gives typed access to the trip details layout: a ConstraintLayout root with a header, back,
 * save, share and start-trip cards, a card under the progress_bar ID, a separator, a FrameLayout,
 * a ComposeView and a RecyclerView of stops. inflate creates the tree from
 * R.layout.activity_trip_details and passes the root to bind, which finds ten views in a fixed
 * order and builds the binding only when all are present. A missing view ends the search and
 * raises a NullPointerException carrying that view's resource name, so no partly filled binding is
 * ever returned.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ActivityTripDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final CardView btnShare;

  @NonNull
  public final ComposeView composableContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout header;

  /**
   * Declared as a CardView, so only CardView and View methods are available on it directly; a
   * ProgressBar placed under this ID would make bind throw ClassCastException.
   */
  @NonNull
  public final CardView progressBar;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final CardView startTrip;

  @NonNull
  public final RecyclerView stopsRecyclerview;

  /**
   * Private so that bind, after all ten lookups succeed, is the only way to create an instance;
   * each field then refers to a view inside rootView's tree.
   */
  private ActivityTripDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnBack, @NonNull CardView btnSave, @NonNull CardView btnShare,
      @NonNull ComposeView composableContainer, @NonNull FrameLayout container,
      @NonNull RelativeLayout header, @NonNull CardView progressBar,
      @NonNull LinearLayout separator, @NonNull CardView startTrip,
      @NonNull RecyclerView stopsRecyclerview) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.composableContainer = composableContainer;
    this.container = container;
    this.header = header;
    this.progressBar = progressBar;
    this.separator = separator;
    this.startTrip = startTrip;
    this.stopsRecyclerview = stopsRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is the layout's root; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_back;
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      CardView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.composable_container;
      ComposeView composableContainer = ViewBindings.findChildViewById(rootView, id);
      if (composableContainer == null) {
        break missingId;
      }

      // The search is scoped to this layout's tree, so the container ID names a FrameLayout here
      // even though the trip layout binds the same ID as a ComposeView.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CardView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separator;
      LinearLayout separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start_trip;
      CardView startTrip = ViewBindings.findChildViewById(rootView, id);
      if (startTrip == null) {
        break missingId;
      }

      id = R.id.stops_recyclerview;
      RecyclerView stopsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stopsRecyclerview == null) {
        break missingId;
      }

      // Reached only after all ten views are found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ActivityTripDetailsBinding((ConstraintLayout) rootView, btnBack, btnSave, btnShare,
          composableContainer, container, header, progressBar, separator, startTrip,
          stopsRecyclerview);
    }
    // id still holds the last ID assigned, which is the one whose search failed; for example a
    // missing separator yields a message ending in :id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
