/*
 * Carries three boolean navigation arguments (isOnBoarding, showBottomNav, isUiTest) in a raw
 * HashMap keyed by their names, and converts them to and from a Bundle and a SavedStateHandle.
 * Both fromBundle and fromSavedStateHandle put all three keys, storing false for any that is
 * missing, while the Builder puts only the keys whose setters were called. toBundle and
 * toSavedStateHandle write false for any missing key, and the getters return false for a missing
 * or non-TRUE value. Builder(original) copies an instance's map, and build copies the builder's
 * map into a new instance, so later builder changes never reach arguments built earlier.
 */
package com.valredex.android.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CommunityFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap arguments = new HashMap();

  private CommunityFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private CommunityFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CommunityFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CommunityFragmentArgs __result = new CommunityFragmentArgs();
    // Sets the class loader on the bundle before any value is read from it.
    bundle.setClassLoader(CommunityFragmentArgs.class.getClassLoader());
    // A missing key is stored as false rather than left out, so an empty bundle yields all three
    // keys present with the value false.
    if (bundle.containsKey("isOnBoarding")) {
      boolean isOnBoarding;
      isOnBoarding = bundle.getBoolean("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      __result.arguments.put("isOnBoarding", false);
    }
    if (bundle.containsKey("showBottomNav")) {
      boolean showBottomNav;
      showBottomNav = bundle.getBoolean("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
      __result.arguments.put("showBottomNav", false);
    }
    if (bundle.containsKey("isUiTest")) {
      boolean isUiTest;
      isUiTest = bundle.getBoolean("isUiTest");
      __result.arguments.put("isUiTest", isUiTest);
    } else {
      __result.arguments.put("isUiTest", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static CommunityFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    CommunityFragmentArgs __result = new CommunityFragmentArgs();
    if (savedStateHandle.contains("isOnBoarding")) {
      boolean isOnBoarding;
      // The value is unboxed into a primitive, so a key that is present but holds null throws
      // NullPointerException.
      isOnBoarding = savedStateHandle.get("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      __result.arguments.put("isOnBoarding", false);
    }
    if (savedStateHandle.contains("showBottomNav")) {
      boolean showBottomNav;
      showBottomNav = savedStateHandle.get("showBottomNav");
      __result.arguments.put("showBottomNav", showBottomNav);
    } else {
      __result.arguments.put("showBottomNav", false);
    }
    if (savedStateHandle.contains("isUiTest")) {
      boolean isUiTest;
      isUiTest = savedStateHandle.get("isUiTest");
      __result.arguments.put("isUiTest", isUiTest);
    } else {
      __result.arguments.put("isUiTest", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsOnBoarding() {
    // Boolean.TRUE.equals returns false both for a missing key and for a null value.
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
      // The cast unboxes the stored Boolean; every path that fills the map stores Boolean values.
      boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
      __result.putBoolean("isOnBoarding", isOnBoarding);
    } else {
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

  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Builds a new handle on each call, always with all three keys set.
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

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CommunityFragmentArgs that = (CommunityFragmentArgs) object;
    // Key presence counts as well as value: a Builder with no setters called builds args with no
    // keys, which is not equal to fromBundle of an empty bundle even though every getter returns
    // false on both.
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
    // Uses values only, so args that differ only in key presence still hash alike; all false gives
    // 29791, and all true gives 32, then 993, then 30784.
    int result = 1;
    result = 31 * result + (getIsOnBoarding() ? 1 : 0);
    result = 31 * result + (getShowBottomNav() ? 1 : 0);
    result = 31 * result + (getIsUiTest() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Reads through the getters, so missing keys print as false.
    return "CommunityFragmentArgs{"
        + "isOnBoarding=" + getIsOnBoarding()
        + ", showBottomNav=" + getShowBottomNav()
        + ", isUiTest=" + getIsUiTest()
        + "}";
  }

  /**
   * Mutable builder whose map starts empty unless it is seeded from existing args.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CommunityFragmentArgs original) {
      // Copies the original's entries, so setters here leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityFragmentArgs build() {
      // Can be called more than once; each result gets its own copy of the current entries.
      CommunityFragmentArgs result = new CommunityFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public Builder setIsOnBoarding(boolean isOnBoarding) {
      // put replaces any earlier value for the key, so the last call wins.
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public Builder setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("showBottomNav", showBottomNav);
      return this;
    }

    @NonNull
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public Builder setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    /**
     * Same default rule as the getters on the args class: false when the key was never set.
     */
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getIsOnBoarding() {
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getShowBottomNav() {
      return Boolean.TRUE.equals(arguments.get("showBottomNav"));
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }
  }
}
