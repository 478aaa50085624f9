/*
 * The log-in screen's arguments live in one untyped map keyed by argument name, filled by
 * fromBundle, fromSavedStateHandle or Builder.build and read back by the getters. The two from*
 * methods always store all three keys, with defaults when a key is absent, and toBundle and
 * toSavedStateHandle write all three back with the same defaults, so a round trip keeps every
 * value. A Builder may leave keys unset, in which case the getters return null or false.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the log-in screen, also read by the password screen that follows it. email may be
 * null; both flags default to false.
 */
public class LogInFragmentArgs implements NavArgs {
  /**
   * Values are stored raw: a String or null under email, and a Boolean under each flag.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private LogInFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LogInFragmentArgs(@NonNull HashMap argumentsMap) {
    // putAll copies the entries, so later changes to the Builder do not reach an instance already
    // built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LogInFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LogInFragmentArgs __result = new LogInFragmentArgs();
    // Setting this class's loader on the bundle makes the values read from it resolve through that
    // loader.
    bundle.setClassLoader(LogInFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("email")) {
      String email;
      email = bundle.getString("email");
      __result.arguments.put("email", email);
    } else {
      // A missing email is stored as an explicit null, so containsKey("email") is still true,
      // which equals compares.
      __result.arguments.put("email", null);
    }
    if (bundle.containsKey("isOnBoarding")) {
      boolean isOnBoarding = bundle.getBoolean("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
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
  public static LogInFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    LogInFragmentArgs __result = new LogInFragmentArgs();
    if (savedStateHandle.contains("email")) {
      String email;
      email = savedStateHandle.get("email");
      __result.arguments.put("email", email);
    } else {
      __result.arguments.put("email", null);
    }
    if (savedStateHandle.contains("isOnBoarding")) {
      // The stored value is unboxed from Boolean before it is put back into the map as a flag.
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
  @Nullable
  public String getEmail() {
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsOnBoarding() {
    // Boolean.TRUE.equals returns false for an absent key or a null value, with no unboxing.
    return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
  }

  @SuppressWarnings("unchecked")
  public boolean getIsUiTest() {
    return Boolean.TRUE.equals(arguments.get("isUiTest"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    } else {
      // With no email key, a null string is still written, so the bundle always carries all three
      // keys.
      __result.putString("email", null);
    }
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
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.set("email", email);
    } else {
      __result.set("email", null);
    }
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
    LogInFragmentArgs that = (LogInFragmentArgs) object;
    // equals compares key presence as well as value. An instance built by a Builder that never set
    // email differs from one made by fromBundle, which stores an explicit null, even though both
    // return getEmail() == null.
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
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
    int result = 1;
    // hashCode uses only the getter values. For example, email null, isOnBoarding true and
    // isUiTest false give ((1·31+0)·31+1)·31+0 = 29822.
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + (getIsOnBoarding() ? 1 : 0);
    result = 31 * result + (getIsUiTest() ? 1 : 0);
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "LogInFragmentArgs{"
        + "email=" + getEmail()
        + ", isOnBoarding=" + getIsOnBoarding()
        + ", isUiTest=" + getIsUiTest()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull LogInFragmentArgs original) {
      // The original's map is copied with its key presence intact, so build() yields an equal
      // instance unless a setter is called.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public LogInFragmentArgs build() {
      LogInFragmentArgs result = new LogInFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setEmail(@Nullable String email) {
      // A null email is stored as a present key, which affects equals as described above.
      this.arguments.put("email", email);
      return this;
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
    @Nullable
    public String getEmail() {
      return (String) arguments.get("email");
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
