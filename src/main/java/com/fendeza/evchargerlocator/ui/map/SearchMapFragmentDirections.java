/*
 * Describes the navigation action from the search map screen to the station screen, together with
 * its arguments. Callers get an instance from the static factory, which fills stationId,
 * myLocation and stationSid. They may chain setters to overwrite those values or to add
 * isCheckingDetails, then hand the instance to the navigation component, which reads getActionId
 * and getArguments. Values sit in an untyped map until getArguments copies them into a Bundle,
 * supplying false for isCheckingDetails when it was never set. equals, hashCode and toString read
 * the same getters.
 */
package com.fendeza.evchargerlocator.ui.map;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.fendeza.evchargerlocator.R;

import java.io.Serializable;
import java.util.HashMap;

public class SearchMapFragmentDirections {
  private SearchMapFragmentDirections() {
  }

  public static ActionSearchMapFragmentToStationFragment actionSearchMapFragmentToStationFragment(
      int stationId, Location myLocation, String stationSid) {
    return new ActionSearchMapFragmentToStationFragment(stationId, myLocation, stationSid);
  }

  @SuppressWarnings("unchecked")
  public static class ActionSearchMapFragmentToStationFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value; keys must match the names that getArguments and
     * the getters read, and whether a key is present matters to equals.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Stores all three required arguments, so stationId, myLocation and stationSid are always
     * present; only isCheckingDetails can be absent.
     */
    private ActionSearchMapFragmentToStationFragment(int stationId, Location myLocation,
        String stationSid) {
      this.arguments.put("stationId", stationId);
      this.arguments.put("myLocation", myLocation);
      this.arguments.put("stationSid", stationSid);
    }

    /**
     * Each setter returns this for chaining, and a later call replaces the earlier value under the
     * same key.
     */
    public ActionSearchMapFragmentToStationFragment setStationId(int stationId) {
      this.arguments.put("stationId", stationId);
      return this;
    }

    public ActionSearchMapFragmentToStationFragment setMyLocation(Location myLocation) {
      this.arguments.put("myLocation", myLocation);
      return this;
    }

    public ActionSearchMapFragmentToStationFragment setIsCheckingDetails(boolean isCheckingDetails) {
      this.arguments.put("isCheckingDetails", isCheckingDetails);
      return this;
    }

    public ActionSearchMapFragmentToStationFragment setStationSid(String stationSid) {
      this.arguments.put("stationSid", stationSid);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("stationId")) {
        int stationId = (int) arguments.get("stationId");
        __outArguments.putInt("stationId", stationId);
      }
      if (arguments.containsKey("myLocation")) {
        Location myLocation = (Location) arguments.get("myLocation");
        // Location implements Parcelable, so this first branch is taken; a null location also
        // lands here and is written as a null Parcelable entry. The other branches apply only to
        // non-Parcelable types.
        if (Parcelable.class.isAssignableFrom(Location.class) || myLocation == null) {
          __outArguments.putParcelable("myLocation", (Parcelable) Parcelable.class.cast(myLocation));
        } else if (Serializable.class.isAssignableFrom(Location.class)) {
          __outArguments.putSerializable("myLocation", (Serializable) Serializable.class.cast(myLocation));
        } else {
          throw new UnsupportedOperationException(Location.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("isCheckingDetails")) {
        boolean isCheckingDetails = (boolean) arguments.get("isCheckingDetails");
        __outArguments.putBoolean("isCheckingDetails", isCheckingDetails);
      } else {
        // An unset flag is still written as false, so the receiving screen always finds the key.
        __outArguments.putBoolean("isCheckingDetails", false);
      }
      if (arguments.containsKey("stationSid")) {
        String stationSid = (String) arguments.get("stationSid");
        __outArguments.putString("stationSid", stationSid);
      }
      return __outArguments;
    }

    public int getStationId() {
      // The cast unboxes without a null check; the constructor always stores stationId, so the key
      // is present.
      return (int) arguments.get("stationId");
    }

    public Location getMyLocation() {
      return (Location) arguments.get("myLocation");
    }

    public boolean getIsCheckingDetails() {
      // Absent means false, matching the default that getArguments writes.
      if (!arguments.containsKey("isCheckingDetails")) {
        return false;
      }
      return (boolean) arguments.get("isCheckingDetails");
    }

    public String getStationSid() {
      return (String) arguments.get("stationSid");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSearchMapFragmentToStationFragment that = (ActionSearchMapFragmentToStationFragment) object;
      if (arguments.containsKey("stationId") != that.arguments.containsKey("stationId")) {
        return false;
      }
      if (getStationId() != that.getStationId()) {
        return false;
      }
      if (arguments.containsKey("myLocation") != that.arguments.containsKey("myLocation")) {
        return false;
      }
      if (getMyLocation() != null ? !getMyLocation().equals(that.getMyLocation()) : that.getMyLocation() != null) {
        return false;
      }
      // Both presence and value are compared, so an instance with isCheckingDetails set explicitly
      // to false differs from one where it was never set, even though their Bundles match.
      if (arguments.containsKey("isCheckingDetails") != that.arguments.containsKey("isCheckingDetails")) {
        return false;
      }
      if (getIsCheckingDetails() != that.getIsCheckingDetails()) {
        return false;
      }
      if (arguments.containsKey("stationSid") != that.arguments.containsKey("stationSid")) {
        return false;
      }
      if (getStationSid() != null ? !getStationSid().equals(that.getStationSid()) : that.getStationSid() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the getter values with the usual multiplier of 31; key presence is not included,
      // so the explicit-false and unset cases share a hash code, which equals permits.
      result = 31 * result + getStationId();
      result = 31 * result + (getMyLocation() != null ? getMyLocation().hashCode() : 0);
      result = 31 * result + (getIsCheckingDetails() ? 1 : 0);
      result = 31 * result + (getStationSid() != null ? getStationSid().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSearchMapFragmentToStationFragment(actionId=" + getActionId() + "){"
          + "stationId=" + getStationId()
          + ", myLocation=" + getMyLocation()
          + ", isCheckingDetails=" + getIsCheckingDetails()
          + ", stationSid=" + getStationSid()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id of this action in the navigation resources, the same for every instance, so the
      // actionId check in equals never separates two instances of this class.
      return R.id.action_searchMapFragment_to_stationFragment;
    }
  }
}
