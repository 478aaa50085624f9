/*
 * Holds the two boolean arguments a screen receives, isOnBoarding and isUiTest, in a private
 * HashMap and converts them to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle read incoming state and fill any missing key with false, while toBundle and
 * toSavedStateHandle always write both keys back out. The nested Builder assembles a new instance
 * either from scratch or from an existing one. The getters report false for any flag that was
 * never set.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectEmailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SelectEmailFragmentArgs() {
  }

  /**
   * putAll copies the entries into this object's own map, so later changes to the caller's map,
   * such as a Builder that keeps setting values, do not reach the built object.
   */
  @SuppressWarnings("unchecked")
  private SelectEmailFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectEmailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectEmailFragmentArgs __result = new SelectEmailFragmentArgs();
    // Setting the class loader before any value is read lets the Bundle unparcel values with this
    // app's classes.
    bundle.setClassLoader(SelectEmailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isOnBoarding")) {
      boolean isOnBoarding = bundle.getBoolean("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      // A missing key defaults to false, so after fromBundle the map always holds both flags.
      __result.arguments.put("isOnBoarding", false);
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
  public static SelectEmailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Mirrors fromBundle but reads from a SavedStateHandle, with the same false default for each
    // missing flag.
    SelectEmailFragmentArgs __result = new SelectEmailFragmentArgs();
    if (savedStateHandle.contains("isOnBoarding")) {
      boolean isOnBoarding = (Boolean) savedStateHandle.get("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      __result.arguments.put("isOnBoarding", false);
    }
    if (savedStateHandle.contains("isUiTest")) {
      boolean isUiTest = (Boolean) savedStateHandle.get("isUiTest");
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
  public boolean getIsUiTest() {
    return Boolean.TRUE.equals(arguments.get("isUiTest"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Both keys are always written, so a round trip through fromBundle reproduces the same flags.
    Bundle __result = new Bundle();
    if (arguments.containsKey("isOnBoarding")) {
      boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
      __result.putBoolean("isOnBoarding", isOnBoarding);
    } else {
      __result.putBoolean("isOnBoarding", false);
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
    // Builds a new handle on each call rather than reusing one, and sets both flags with false as
    // the default.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isOnBoarding")) {
      boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
      __result.set("isOnBoarding", isOnBoarding);
    } else {
      __result.set("isOnBoarding", false);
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
    SelectEmailFragmentArgs that = (SelectEmailFragmentArgs) object;
    // Instances built through fromBundle or fromSavedStateHandle always have both keys, but one
    // from an empty Builder has none. It is therefore unequal to an instance holding explicit
    // false values, even though the getters agree.
    if (arguments.containsKey("isOnBoarding") != that.arguments.containsKey("isOnBoarding")) {
      return false;
    }
    if (getIsOnBoarding() != that.getIsOnBoarding()) {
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
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // For example, isOnBoarding true and isUiTest false give 31*1+1=32 and then 31*32+0=992.
    int result = 1;
    result = 31 * result + (getIsOnBoarding() ? 1 : 0);
    result = 31 * result + (getIsUiTest() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SelectEmailFragmentArgs{"
        + "isOnBoarding=" + getIsOnBoarding()
        + ", isUiTest=" + getIsUiTest()
        + "}";
  }

  public static final class Builder {
    /**
     * The builder's own map; build hands it to the private constructor, which copies it, so the
     * builder can keep changing after build without affecting earlier results.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SelectEmailFragmentArgs original) {
      // Copies the original's entries, so setters called here leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public SelectEmailFragmentArgs build() {
      SelectEmailFragmentArgs result = new SelectEmailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public Builder setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }
  }
}
