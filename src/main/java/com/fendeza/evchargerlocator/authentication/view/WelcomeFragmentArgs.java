/*
 * Holds the three boolean navigation arguments of the welcome screen (isOnBoarding,
 * isFromAccountPage and isUiTest) and converts them between a Bundle, a SavedStateHandle and an
 * untyped map. Every argument is optional: both readers store false for any missing key, so
 * fromBundle on an empty Bundle succeeds with all three flags false. The Builder has a no-argument
 * constructor and a copying constructor; its setters fill a map that build copies into a new
 * instance. Getters, equals, hashCode and toString all work from that map.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WelcomeFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name with Boolean values; instances made by the Builder may lack
   * keys that the two readers always fill.
   */
  private final HashMap arguments = new HashMap();

  private WelcomeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private WelcomeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WelcomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WelcomeFragmentArgs __result = new WelcomeFragmentArgs();
    // Set before any read so that parcelled contents are unpacked with this class's loader.
    bundle.setClassLoader(WelcomeFragmentArgs.class.getClassLoader());
    // Each flag is read the same way: the stored value if the key exists, otherwise false.
    if (bundle.containsKey("isOnBoarding")) {
      boolean isOnBoarding = bundle.getBoolean("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      __result.arguments.put("isOnBoarding", false);
    }
    if (bundle.containsKey("isFromAccountPage")) {
      boolean isFromAccountPage = bundle.getBoolean("isFromAccountPage");
      __result.arguments.put("isFromAccountPage", isFromAccountPage);
    } else {
      __result.arguments.put("isFromAccountPage", false);
    }
    if (bundle.containsKey("isUiTest")) {
      boolean isUiTest = bundle.getBoolean("isUiTest");
      __result.arguments.put("isUiTest", isUiTest);
    } else {
      __result.arguments.put("isUiTest", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static WelcomeFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    WelcomeFragmentArgs __result = new WelcomeFragmentArgs();
    // Assigning get to a boolean local unboxes it; a key present with a null value throws
    // NullPointerException here instead of becoming false.
    if (savedStateHandle.contains("isOnBoarding")) {
      boolean isOnBoarding;
      isOnBoarding = savedStateHandle.get("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      __result.arguments.put("isOnBoarding", false);
    }
    if (savedStateHandle.contains("isFromAccountPage")) {
      boolean isFromAccountPage;
      isFromAccountPage = savedStateHandle.get("isFromAccountPage");
      __result.arguments.put("isFromAccountPage", isFromAccountPage);
    } else {
      __result.arguments.put("isFromAccountPage", false);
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
    // Boolean.TRUE.equals turns a missing key into false, so Builder-made instances without this
    // flag read as false.
    return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
  }

  @SuppressWarnings("unchecked")
  public boolean getIsFromAccountPage() {
    return Boolean.TRUE.equals(arguments.get("isFromAccountPage"));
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
      __result.putBoolean("isOnBoarding", false);
    }
    if (arguments.containsKey("isFromAccountPage")) {
      boolean isFromAccountPage = (boolean) arguments.get("isFromAccountPage");
      __result.putBoolean("isFromAccountPage", isFromAccountPage);
    } else {
      __result.putBoolean("isFromAccountPage", false);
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
    // Mirrors toBundle, so fromSavedStateHandle on the result gives the same getter values.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isOnBoarding")) {
      boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
      __result.set("isOnBoarding", isOnBoarding);
    } else {
      __result.set("isOnBoarding", false);
    }
    if (arguments.containsKey("isFromAccountPage")) {
      boolean isFromAccountPage = (boolean) arguments.get("isFromAccountPage");
      __result.set("isFromAccountPage", isFromAccountPage);
    } else {
      __result.set("isFromAccountPage", false);
    }
    if (arguments.containsKey("isUiTest")) {
      boolean isUiTest = (boolean) arguments.get("isUiTest");
      __result.set("isUiTest", isUiTest);
    } else {
      __result.set("isUiTest", false);
    }
    return __result;
  }

  /**
   * Key presence is compared too: new Builder().build() and fromBundle(new Bundle()) give the same
   * getter values but are not equal, since only the second holds the keys.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WelcomeFragmentArgs that = (WelcomeFragmentArgs) object;
    if (arguments.containsKey("isOnBoarding") != that.arguments.containsKey("isOnBoarding")) {
      return false;
    }
    if (getIsOnBoarding() != that.getIsOnBoarding()) {
      return false;
    }
    if (arguments.containsKey("isFromAccountPage") != that.arguments.containsKey("isFromAccountPage")) {
      return false;
    }
    if (getIsFromAccountPage() != that.getIsFromAccountPage()) {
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

  /**
   * Only the three flags feed it, each as 1 or 0: all false gives 29791, only isUiTest true gives
   * 29792, and only isOnBoarding true gives 30752.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsOnBoarding() ? 1 : 0);
    result = 31 * result + (getIsFromAccountPage() ? 1 : 0);
    result = 31 * result + (getIsUiTest() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "WelcomeFragmentArgs{"
        + "isOnBoarding=" + getIsOnBoarding()
        + ", isFromAccountPage=" + getIsFromAccountPage()
        + ", isUiTest=" + getIsUiTest()
        + "}";
  }

  /**
   * No argument is required, so new Builder().build() is valid and reads every flag as false.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's entries, leaving that instance unchanged by later
     * setters.
     */
    public Builder(WelcomeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public WelcomeFragmentArgs build() {
      WelcomeFragmentArgs result = new WelcomeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public Builder setIsFromAccountPage(boolean isFromAccountPage) {
      this.arguments.put("isFromAccountPage", isFromAccountPage);
      return this;
    }

    @NonNull
    public Builder setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    /**
     * Same rules as the instance getters, applied to the Builder's own map.
     */
    public boolean getIsOnBoarding() {
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    public boolean getIsFromAccountPage() {
      return Boolean.TRUE.equals(arguments.get("isFromAccountPage"));
    }

    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }
  }
}
