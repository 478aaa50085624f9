/*
 * Carries the four navigation arguments of the password-selection screen (isOnBoarding, isUiTest,
 * email and alias) in one untyped map and converts them to and from a Bundle or a
 * SavedStateHandle. Reading through fromBundle or fromSavedStateHandle stores false for an absent
 * flag and throws IllegalArgumentException when email or alias is absent or null, so an instance
 * read that way always holds all four keys. The Builder is the other way in: its constructor
 * demands email and alias, its setters add or replace entries, and build copies the map into a new
 * instance. Typed getters read back from the map, and equals, hashCode and toString are built on
 * those getters.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectPasswordFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, with Boolean values for the two flags and String values for email and
   * alias; the map is raw, so every read comes back as Object and the getters cast or compare it.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Called only by the two static readers, which fill the map themselves right after.
   */
  private SelectPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SelectPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectPasswordFragmentArgs __result = new SelectPasswordFragmentArgs();
    // Set before any read so that parcelled contents of the Bundle are unpacked with this class's
    // loader.
    bundle.setClassLoader(SelectPasswordFragmentArgs.class.getClassLoader());
    // A missing flag becomes false, so a Bundle holding only email and alias yields
    // isOnBoarding=false and isUiTest=false.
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
    // email and alias have no default: a missing key and a key mapped to null both end in
    // IllegalArgumentException. email is checked first, so a Bundle lacking both reports email.
    if (bundle.containsKey("email")) {
      String email;
      email = bundle.getString("email");
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("alias")) {
      String alias;
      alias = bundle.getString("alias");
      if (alias == null) {
        throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("alias", alias);
    } else {
      throw new IllegalArgumentException("Required argument \"alias\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same rules as fromBundle, read from a SavedStateHandle. Assigning get to a boolean local
   * unboxes it, so a flag key that is present but holds null throws NullPointerException here
   * rather than becoming false.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static SelectPasswordFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SelectPasswordFragmentArgs __result = new SelectPasswordFragmentArgs();
    if (savedStateHandle.contains("isOnBoarding")) {
      boolean isOnBoarding;
      isOnBoarding = savedStateHandle.get("isOnBoarding");
      __result.arguments.put("isOnBoarding", isOnBoarding);
    } else {
      __result.arguments.put("isOnBoarding", false);
    }
    if (savedStateHandle.contains("isUiTest")) {
      boolean isUiTest;
      isUiTest = savedStateHandle.get("isUiTest");
      __result.arguments.put("isUiTest", isUiTest);
    } else {
      __result.arguments.put("isUiTest", false);
    }
    if (savedStateHandle.contains("email")) {
      String email;
      email = savedStateHandle.get("email");
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("email", email);
    } else {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("alias")) {
      String alias;
      alias = savedStateHandle.get("alias");
      if (alias == null) {
        throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("alias", alias);
    } else {
      throw new IllegalArgumentException("Required argument \"alias\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsOnBoarding() {
    // Boolean.TRUE.equals maps both a missing key and a stored false to false, so this does not
    // throw on a Builder-made instance whose flag was never set.
    return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
  }

  @SuppressWarnings("unchecked")
  public boolean getIsUiTest() {
    return Boolean.TRUE.equals(arguments.get("isUiTest"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getEmail() {
    // Plain cast of the stored value; both readers and the Builder constructors put a non-null
    // email in the map before any instance exists.
    return (String) arguments.get("email");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAlias() {
    return (String) arguments.get("alias");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isOnBoarding")) {
      // The cast unboxes the stored Boolean; the containsKey check above ensures the key exists.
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
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.putString("email", email);
    }
    if (arguments.containsKey("alias")) {
      String alias = (String) arguments.get("alias");
      __result.putString("alias", alias);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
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
    if (arguments.containsKey("email")) {
      String email = (String) arguments.get("email");
      __result.set("email", email);
    }
    if (arguments.containsKey("alias")) {
      String alias = (String) arguments.get("alias");
      __result.set("alias", alias);
    }
    return __result;
  }

  /**
   * Key presence is compared as well as value, so an instance built without setIsOnBoarding
   * differs from one read from a Bundle where the flag defaulted to false, although both getters
   * return false.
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
    SelectPasswordFragmentArgs that = (SelectPasswordFragmentArgs) object;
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
    if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
      return false;
    }
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      return false;
    }
    if (arguments.containsKey("alias") != that.arguments.containsKey("alias")) {
      return false;
    }
    if (getAlias() != null ? !getAlias().equals(that.getAlias()) : that.getAlias() != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds the four getter values with multiplier 31 from seed 1; for isOnBoarding=true and
   * isUiTest=false the first two steps give 32 and then 992, before the email and alias hashes are
   * mixed in. Only getters are used, so two instances that differ only in key presence still hash
   * alike.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getIsOnBoarding() ? 1 : 0);
    result = 31 * result + (getIsUiTest() ? 1 : 0);
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    result = 31 * result + (getAlias() != null ? getAlias().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectPasswordFragmentArgs{"
        + "isOnBoarding=" + getIsOnBoarding()
        + ", isUiTest=" + getIsUiTest()
        + ", email=" + getEmail()
        + ", alias=" + getAlias()
        + "}";
  }

  /**
   * Flags stay absent from its map unless set; build may be called more than once, since each call
   * copies the current entries.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's entries, so later setters leave that instance
     * untouched.
     */
    public Builder(SelectPasswordFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String email, @NonNull String alias) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      if (alias == null) {
        throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alias", alias);
    }

    @NonNull
    public SelectPasswordFragmentArgs build() {
      SelectPasswordFragmentArgs result = new SelectPasswordFragmentArgs(arguments);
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

    @NonNull
    public Builder setEmail(@NonNull String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public Builder setAlias(@NonNull String alias) {
      if (alias == null) {
        throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alias", alias);
      return this;
    }

    /**
     * Same rules as the instance getters, applied to the Builder's own map.
     */
    public boolean getIsOnBoarding() {
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }

    @NonNull
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @NonNull
    public String getAlias() {
      return (String) arguments.get("alias");
    }
  }
}
