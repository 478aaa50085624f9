/*
 * Carries four navigation arguments for a station screen (an integer id, a Location, a String id
 * and a boolean flag) in a string-keyed map, and converts them to and from a Bundle or a
 * SavedStateHandle. The static readers demand stationId, myLocation and stationSid and throw
 * IllegalArgumentException when any is absent, while isCheckingDetails falls back to false. The
 * Builder fills the map directly; its three-argument constructor stores the required keys and
 * leaves the flag to setIsCheckingDetails. The writers emit only the keys the map holds, except
 * the flag, which they always write, as false when it is unset.
 */
package com.fendeza.evchargerlocator.ui.station;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class StationFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value. stationId is stored on every construction path,
   * myLocation and stationSid may hold null, and isCheckingDetails may be missing when the args
   * come from the Builder.
   */
  private final HashMap arguments = new HashMap();

  private StationFragmentArgs() {
  }

  private StationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    StationFragmentArgs __result = new StationFragmentArgs();
    // Sets the loader before any value is read, so the parcelled Location can be rebuilt from the
    // bundle.
    bundle.setClassLoader(StationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("stationId")) {
      int stationId;
      stationId = bundle.getInt("stationId");
      __result.arguments.put("stationId", stationId);
    } else {
      throw new IllegalArgumentException("Required argument \"stationId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("myLocation")) {
      Location myLocation;
      // Location implements Parcelable, so this test passes and the value is read with a plain get
      // and cast. A key mapped to null yields a null location rather than an exception.
      if (Parcelable.class.isAssignableFrom(Location.class) || Serializable.class.isAssignableFrom(Location.class)) {
        myLocation = (Location) bundle.get("myLocation");
      } else {
        throw new UnsupportedOperationException(Location.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("myLocation", myLocation);
    } else {
      throw new IllegalArgumentException("Required argument \"myLocation\" is missing and does not have an android:defaultValue");
    }
    // The optional flag defaults to false, so a bundle without it still parses; after this step
    // the map always holds the key.
    if (bundle.containsKey("isCheckingDetails")) {
      boolean isCheckingDetails;
      isCheckingDetails = bundle.getBoolean("isCheckingDetails");
      __result.arguments.put("isCheckingDetails", isCheckingDetails);
    } else {
      __result.arguments.put("isCheckingDetails", false);
    }
    if (bundle.containsKey("stationSid")) {
      String stationSid;
      stationSid = bundle.getString("stationSid");
      __result.arguments.put("stationSid", stationSid);
    } else {
      throw new IllegalArgumentException("Required argument \"stationSid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static StationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    StationFragmentArgs __result = new StationFragmentArgs();
    if (savedStateHandle.contains("stationId")) {
      int stationId;
      // The stored value is unboxed into int, so a null under this key throws NullPointerException
      // instead of the IllegalArgumentException used for a missing key.
      stationId = savedStateHandle.get("stationId");
      __result.arguments.put("stationId", stationId);
    } else {
      throw new IllegalArgumentException("Required argument \"stationId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("myLocation")) {
      Location myLocation;
      myLocation = savedStateHandle.get("myLocation");
      __result.arguments.put("myLocation", myLocation);
    } else {
      throw new IllegalArgumentException("Required argument \"myLocation\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isCheckingDetails")) {
      boolean isCheckingDetails;
      isCheckingDetails = savedStateHandle.get("isCheckingDetails");
      __result.arguments.put("isCheckingDetails", isCheckingDetails);
    } else {
      __result.arguments.put("isCheckingDetails", false);
    }
    if (savedStateHandle.contains("stationSid")) {
      String stationSid;
      stationSid = savedStateHandle.get("stationSid");
      __result.arguments.put("stationSid", stationSid);
    } else {
      throw new IllegalArgumentException("Required argument \"stationSid\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getStationId() {
    return (int) arguments.get("stationId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Location getMyLocation() {
    return (Location) arguments.get("myLocation");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsCheckingDetails() {
    // Boolean.TRUE.equals treats a missing key and a stored null alike as false, so this getter
    // never throws, unlike getStationId, which unboxes.
    return Boolean.TRUE.equals(arguments.get("isCheckingDetails"));
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getStationSid() {
    return (String) arguments.get("stationSid");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("stationId")) {
      int stationId = (int) arguments.get("stationId");
      __result.putInt("stationId", stationId);
    }
    if (arguments.containsKey("myLocation")) {
      Location myLocation = (Location) arguments.get("myLocation");
      // The null check sends a null location down the Parcelable branch too, so putParcelable
      // stores null under the key, and a later fromBundle then sees the key as present and reads a
      // null location.
      if (Parcelable.class.isAssignableFrom(Location.class) || myLocation == null) {
        __result.putParcelable("myLocation", (Parcelable) Parcelable.class.cast(myLocation));
      } else if (Serializable.class.isAssignableFrom(Location.class)) {
        __result.putSerializable("myLocation", (Serializable) Serializable.class.cast(myLocation));
      } else {
        throw new UnsupportedOperationException(Location.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("isCheckingDetails")) {
      boolean isCheckingDetails = (boolean) arguments.get("isCheckingDetails");
      __result.putBoolean("isCheckingDetails", isCheckingDetails);
    } else {
      // Writing false when the flag is unset keeps the bundle complete, so fromBundle on it yields
      // the same flag value that getIsCheckingDetails reports here.
      __result.putBoolean("isCheckingDetails", false);
    }
    if (arguments.containsKey("stationSid")) {
      String stationSid = (String) arguments.get("stationSid");
      // stationSid may be null; putString stores the null, and fromBundle accepts it because only
      // key presence is checked.
      __result.putString("stationSid", stationSid);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("stationId")) {
      int stationId = (int) arguments.get("stationId");
      __result.set("stationId", stationId);
    }
    if (arguments.containsKey("myLocation")) {
      Location myLocation = (Location) arguments.get("myLocation");
      if (Parcelable.class.isAssignableFrom(Location.class) || myLocation == null) {
        // Mirrors toBundle: a null location is set under the key, so fromSavedStateHandle later
        // finds the key present.
        __result.set("myLocation", (Parcelable) Parcelable.class.cast(myLocation));
      } else if (Serializable.class.isAssignableFrom(Location.class)) {
        __result.set("myLocation", (Serializable) Serializable.class.cast(myLocation));
      } else {
        throw new UnsupportedOperationException(Location.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("isCheckingDetails")) {
      boolean isCheckingDetails = (boolean) arguments.get("isCheckingDetails");
      __result.set("isCheckingDetails", isCheckingDetails);
    } else {
      // As in toBundle, the flag is always set so the handle can be read back without relying on
      // the default.
      __result.set("isCheckingDetails", false);
    }
    if (arguments.containsKey("stationSid")) {
      String stationSid = (String) arguments.get("stationSid");
      __result.set("stationSid", stationSid);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    StationFragmentArgs that = (StationFragmentArgs)object;
    // For each argument, key presence is compared before the value. An unset flag and an explicit
    // false are therefore not equal here, even though both read as false and hash the same.
    if (arguments.containsKey("stationId") != that.arguments.containsKey("stationId")) {
      return false;
    }
    if (getStationId() != that.getStationId()) {
      return false;
    }
    if (arguments.containsKey("myLocation") != that.arguments.containsKey("myLocation")) {
      return false;
    }
    // Location and String are compared with equals, and two nulls count as equal.
    if (getMyLocation() != null ? !getMyLocation().equals(that.getMyLocation()) : that.getMyLocation() != null) {
      return false;
    }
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: stationId 5, null location, flag true and null stationSid give 31 + 5 = 36, then 36
    // * 31 + 0 = 1116, then 1116 * 31 + 1 = 34597, then 34597 * 31 + 0 = 1072507; int overflow on
    // large values simply wraps.
    result = 31 * result + getStationId();
    result = 31 * result + (getMyLocation() != null ? getMyLocation().hashCode() : 0);
    result = 31 * result + (getIsCheckingDetails() ? 1 : 0);
    result = 31 * result + (getStationSid() != null ? getStationSid().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "StationFragmentArgs{"
        + "stationId=" + getStationId()
        + ", myLocation=" + getMyLocation()
        + ", isCheckingDetails=" + getIsCheckingDetails()
        + ", stationSid=" + getStationSid()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * isCheckingDetails is not stored here. Call setIsCheckingDetails before reading that flag
     * from this Builder; the built args read it as false when it is unset.
     */
    public Builder(int stationId, @Nullable Location myLocation, @Nullable String stationSid) {
      this.arguments.put("stationId", stationId);
      this.arguments.put("myLocation", myLocation);
      this.arguments.put("stationSid", stationSid);
    }

    public Builder(@NonNull StationFragmentArgs original) {
      // Copies the original's map, including whether isCheckingDetails was ever stored, so the
      // built copy compares equal to the original.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public StationFragmentArgs build() {
      // The private constructor copies this map, so later setter calls on the builder do not reach
      // args already built.
      StationFragmentArgs result = new StationFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setStationId(int stationId) {
      this.arguments.put("stationId", stationId);
      return this;
    }

    @NonNull
    public Builder setMyLocation(@Nullable Location myLocation) {
      this.arguments.put("myLocation", myLocation);
      return this;
    }

    @NonNull
    public Builder setIsCheckingDetails(boolean isCheckingDetails) {
      this.arguments.put("isCheckingDetails", isCheckingDetails);
      return this;
    }

    @NonNull
    public Builder setStationSid(@Nullable String stationSid) {
      this.arguments.put("stationSid", stationSid);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getStationId() {
      // Unboxes directly; both constructors leave stationId in the map, either from the argument
      // or copied from args that always hold it.
      return (int) arguments.get("stationId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Location getMyLocation() {
      return (Location) arguments.get("myLocation");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCheckingDetails() {
      return Boolean.TRUE.equals(arguments.get("isCheckingDetails"));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getStationSid() {
      return (String) arguments.get("stationSid");
    }
  }
}
