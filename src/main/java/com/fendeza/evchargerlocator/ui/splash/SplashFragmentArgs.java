/*
 * Holds the one required integer navigation argument "splashTime" in a string-keyed map and moves
 * it between that map, a Bundle and a SavedStateHandle. The two static readers fill a fresh
 * instance and throw IllegalArgumentException when the key is absent. The Builder fills the map
 * directly, and toBundle or toSavedStateHandle write it back under the same key. Every way of
 * creating an instance stores splashTime, so the getter, equals, hashCode and toString unbox it
 * without a null check.
 */
package com.fendeza.evchargerlocator.ui.splash;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SplashFragmentArgs implements NavArgs {
  /**
   * Maps each argument name to its boxed value; it is filled only while an instance is created and
   * is read afterwards by the getter and the two writers.
   */
  private final HashMap arguments = new HashMap();

  private SplashFragmentArgs() {
  }

  private SplashFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SplashFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SplashFragmentArgs __result = new SplashFragmentArgs();
    bundle.setClassLoader(SplashFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("splashTime")) {
      int splashTime;
      splashTime = bundle.getInt("splashTime");
      __result.arguments.put("splashTime", splashTime);
    } else {
      throw new IllegalArgumentException("Required argument \"splashTime\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SplashFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SplashFragmentArgs __result = new SplashFragmentArgs();
    if (savedStateHandle.contains("splashTime")) {
      int splashTime;
      // The stored object is cast and unboxed into int, so a null stored under this key throws
      // NullPointerException rather than IllegalArgumentException.
      splashTime = savedStateHandle.get("splashTime");
      __result.arguments.put("splashTime", splashTime);
    } else {
      throw new IllegalArgumentException("Required argument \"splashTime\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getSplashTime() {
    // Relies on every construction path having stored this key; an absent key would unbox null and
    // throw.
    return (int) arguments.get("splashTime");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("splashTime")) {
      int splashTime = (int) arguments.get("splashTime");
      __result.putInt("splashTime", splashTime);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("splashTime")) {
      int splashTime = (int) arguments.get("splashTime");
      __result.set("splashTime", splashTime);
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
    SplashFragmentArgs that = (SplashFragmentArgs)object;
    if (arguments.containsKey("splashTime") != that.arguments.containsKey("splashTime")) {
      return false;
    }
    if (getSplashTime() != that.getSplashTime()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: splashTime 3000 gives 31 * 1 + 3000 = 3031; like equals, the hash depends only on
    // this value.
    result = 31 * result + getSplashTime();
    return result;
  }

  @Override
  public String toString() {
    return "SplashFragmentArgs{"
        + "splashTime=" + getSplashTime()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(int splashTime) {
      this.arguments.put("splashTime", splashTime);
    }

    public Builder(@NonNull SplashFragmentArgs original) {
      // Copies the original's map, so later setters change only the builder and leave the original
      // args as they were.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SplashFragmentArgs build() {
      // The private constructor copies the builder's map, so changing or reusing the builder after
      // build does not alter args already built.
      SplashFragmentArgs result = new SplashFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSplashTime(int splashTime) {
      this.arguments.put("splashTime", splashTime);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getSplashTime() {
      return (int) arguments.get("splashTime");
    }
  }
}
