/*
 * Carries the three boolean flags the enable-location screen receives, converting them between a
 * Bundle or a SavedStateHandle and a private HashMap. fromBundle and fromSavedStateHandle always
 * fill all three keys, storing false for any that is missing, and toBundle and toSavedStateHandle
 * write all three back, so a round trip keeps the values. The nested Builder holds its own map,
 * can start from a copy of an existing instance, and build copies that map into a new args object,
 * so later builder changes never reach objects already built. Getters go through
 * Boolean.TRUE.equals, so an absent flag reads as false.
 */
package com.valredex.android.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EnableLocationFragmentArgs implements NavArgs {
  /**
   * Keys are present either for every flag, after fromBundle or fromSavedStateHandle, or only for
   * those a Builder set.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private EnableLocationFragmentArgs() {

  }

  @SuppressWarnings("unchecked")
  private EnableLocationFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the given map, so the Builder that passed it can keep
    // changing its own map.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EnableLocationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    EnableLocationFragmentArgs __result = new EnableLocationFragmentArgs();
    // The class loader is set before any key is read, so values unparcelled from the Bundle
    // resolve against this class's loader.
    bundle.setClassLoader(EnableLocationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isOnBoarding")) {
      boolean isOnBoarding = bundle.getBoolean("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
        // A missing key is stored as an explicit false, which is why instances read from a Bundle
        // always hold all three keys.
        __result.arguments.put("isOnBoarding", false);
    }
    if (bundle.containsKey("showBottomNav")) {
      boolean showBottomNav = bundle.getBoolean("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
        __result.arguments.put("showBottomNav", false);
    }
    if (bundle.containsKey("isUiTest")) {
      boolean isUiTest = bundle.getBoolean("isUiTest");
      __result.arguments.put("isUiTest", isUiTest);
    } else {
        __result.arguments.put("isUiTest", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static EnableLocationFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EnableLocationFragmentArgs __result = new EnableLocationFragmentArgs();
    if (savedStateHandle.contains("isOnBoarding")) {
      // get returns a generic value that is unboxed to boolean, so a key present with a null value
      // would throw a NullPointerException here.
      boolean isOnBoarding = savedStateHandle.get("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
        __result.arguments.put("isOnBoarding", false);
    }
    if (savedStateHandle.contains("showBottomNav")) {
      boolean showBottomNav = savedStateHandle.get("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
        __result.arguments.put("showBottomNav", false);
    }
    if (savedStateHandle.contains("isUiTest")) {
      boolean isUiTest = savedStateHandle.get("isUiTest");
      __result.arguments.put("isUiTest", isUiTest);
    } else {
        __result.arguments.put("isUiTest", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsOnBoarding() {
    return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
  }

  @SuppressWarnings("unchecked")
  public boolean getShowBottomNav() {
    return Boolean.TRUE.equals(arguments.get("showBottomNav"));
  }

  @SuppressWarnings("unchecked")
  public boolean getIsUiTest() {
    return Boolean.TRUE.equals(arguments.get("isUiTest"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isOnBoarding")) {
      boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
      __result.putBoolean("isOnBoarding", isOnBoarding);
    } else {
        // Reached only for instances from a Builder that never set this flag, since the static
        // readers always store every key.
        __result.putBoolean("isOnBoarding", false); 
    }
    if (arguments.containsKey("showBottomNav")) {
      boolean showBottomNav = (boolean) arguments.get("showBottomNav");
      __result.putBoolean("showBottomNav", showBottomNav);
    } else {
        __result.putBoolean("showBottomNav", false); 
    }
    if (arguments.containsKey("isUiTest")) {
      boolean isUiTest = (boolean) arguments.get("isUiTest");
      __result.putBoolean("isUiTest", isUiTest);
    } else {
        __result.putBoolean("isUiTest", false); 
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A new handle is built on every call, so changes to it do not flow back into this object.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isOnBoarding")) {
      boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
      __result.set("isOnBoarding", isOnBoarding);
    } else {
        __result.set("isOnBoarding", false); 
    }
    if (arguments.containsKey("showBottomNav")) {
      boolean showBottomNav = (boolean) arguments.get("showBottomNav");
      __result.set("showBottomNav", showBottomNav);
    } else {
        __result.set("showBottomNav", false); 
    }
    if (arguments.containsKey("isUiTest")) {
      boolean isUiTest = (boolean) arguments.get("isUiTest");
      __result.set("isUiTest", isUiTest);
    } else {
        __result.set("isUiTest", false); 
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EnableLocationFragmentArgs that = (EnableLocationFragmentArgs) object;
    // Presence counts: args from fromBundle hold all keys while new Builder().build() holds none,
    // so the two are unequal although every getter returns false on both.
    if (arguments.containsKey("isOnBoarding") != that.arguments.containsKey("isOnBoarding")) {
      return false;
    }
    if (getIsOnBoarding() != that.getIsOnBoarding()) {
      return false;
    }
    if (arguments.containsKey("showBottomNav") != that.arguments.containsKey("showBottomNav")) {
      return false;
    }
    if (getShowBottomNav() != that.getShowBottomNav()) {
      return false;
    }
    if (arguments.containsKey("isUiTest") != that.arguments.containsKey("isUiTest")) {
      return false;
    }
    if (getIsUiTest() != that.getIsUiTest()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: isOnBoarding true, showBottomNav false, isUiTest true gives 1, then 32, then 992,
    // then 30753; key presence is not hashed, so objects that differ only in presence share a
    // hash.
    result = 31 * result + (getIsOnBoarding() ? 1 : 0);
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getIsUiTest() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "EnableLocationFragmentArgs{"
        + "isOnBoarding=" + getIsOnBoarding()
        + ", showBottomNav=" + getShowBottomNav()
        + ", isUiTest=" + getIsUiTest()
        + "}";
  }

  /**
   * Mutable staging area whose setters chain; build may be called several times and each call
   * yields an independent args object.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(EnableLocationFragmentArgs original) {
      // Copies the original's entries, so editing this builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public EnableLocationFragmentArgs build() {
      // Hands the map to the copying constructor, so further setter calls on this builder do not
      // alter the returned object.
      EnableLocationFragmentArgs result = new EnableLocationFragmentArgs(arguments);
      return  result;
    }

    @NonNull
    public Builder setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("showBottomNav", showBottomNav);
      return this;
    }

    @NonNull
    public Builder setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      // Reads the builder's own map, so the getter reports false for a flag that has not been set
      // yet.
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("showBottomNav"));
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }
  }
}
