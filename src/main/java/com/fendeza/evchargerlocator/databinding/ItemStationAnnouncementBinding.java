/*
 * Wraps the item_station_announcement layout, whose root must be a LinearLayout holding a
 * StationAnnouncementView with id view_announcement. Either inflate overload funnels into bind,
 * which looks up that child and fails with a NullPointerException naming the id when it is absent.
 * Otherwise bind keeps the root and the child in final fields for callers.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.ui.station.StationAnnouncementView;

@SuppressWarnings("unused")
public final class ItemStationAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StationAnnouncementView viewAnnouncement;

  private ItemStationAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull StationAnnouncementView viewAnnouncement) {
    this.rootView = rootView;
    this.viewAnnouncement = viewAnnouncement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStationAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStationAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Inflating
    // with false and adding the view by hand afterwards keeps bind working on the item's own root
    // rather than on the parent, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_station_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStationAnnouncementBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.view_announcement;
      StationAnnouncementView viewAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (viewAnnouncement == null) {
        break missingId;
      }

      return new ItemStationAnnouncementBinding((LinearLayout) rootView, viewAnnouncement);
    }
    // Reached only through a break, so id holds the one lookup that failed; getResourceName turns
    // it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
