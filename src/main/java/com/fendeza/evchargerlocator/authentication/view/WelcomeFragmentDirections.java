/*
 * Builds the navigation requests that leave the welcome screen, one nested class per destination.
 * A caller gets an instance from one of the three static factories, since every constructor is
 * private, and may chain setters that store values in that instance's argument map. The navigation
 * component then reads getActionId for the graph action and getArguments for the Bundle, in which
 * any argument left unset gets its default. The getters read the same map, and equals and hashCode
 * compare the set arguments together with the action id.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.fendeza.evchargerlocator.R;

import java.util.HashMap;

/**
 * Navigation actions that leave the welcome screen: log in, create an account, or pick an alias
 * after a Facebook sign-up.
 */
public class WelcomeFragmentDirections {
  /**
   * No instance is ever made; the class only carries the static factories.
   */
  private WelcomeFragmentDirections() {
  }

  /**
   * The log-in action starts with no arguments, so each one left unset reaches the Bundle as its
   * default: a null e-mail and false for both flags.
   */
  @NonNull
  public static ActionWelcomeFragmentToLogInFragment actionWelcomeFragmentToLogInFragment() {
    return new ActionWelcomeFragmentToLogInFragment();
  }

  @NonNull
  public static ActionWelcomeFragmentToSelectEmailFragment actionWelcomeFragmentToSelectEmailFragment() {
    return new ActionWelcomeFragmentToSelectEmailFragment();
  }

  /**
   * This is the one factory that needs an argument, because the alias screen needs the e-mail; a
   * null here throws IllegalArgumentException from the constructor.
   */
  @NonNull
  public static ActionWelcomeFragmentToSelectAliasFragment actionWelcomeFragmentToSelectAliasFragment(@NonNull String email) {
    return new ActionWelcomeFragmentToSelectAliasFragment(email);
  }

  public static class ActionWelcomeFragmentToLogInFragment implements NavDirections {
    /**
     * Holds only the arguments whose setter was called, so whether a key is present matters to
     * getArguments and equals, not just its value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWelcomeFragmentToLogInFragment() {
    }

    @NonNull
    public ActionWelcomeFragmentToLogInFragment setEmail(@Nullable String email) {
      // A null is stored as a present key; getArguments then writes null, the same as when it is
      // unset, but equals still treats set-to-null and unset as different.
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionWelcomeFragmentToLogInFragment setIsOnBoarding(boolean isOnBoarding) {
      // The flag is boxed to Boolean in the map, and getArguments unboxes it again; only these
      // setters write the key, so the cast there always finds a Boolean.
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionWelcomeFragmentToLogInFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      } else {
        __outBundle.putString("email", null);
      }
      if (arguments.containsKey("isOnBoarding")) {
        boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
        __outBundle.putBoolean("isOnBoarding", isOnBoarding);
      } else {
        __outBundle.putBoolean("isOnBoarding", false);
      }
      if (arguments.containsKey("isUiTest")) {
        boolean isUiTest = (boolean) arguments.get("isUiTest");
        __outBundle.putBoolean("isUiTest", isUiTest);
      } else {
        __outBundle.putBoolean("isUiTest", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The navigation controller follows this graph action and hands it the Bundle from
      // getArguments.
      return R.id.action_welcomeFragment_to_logInFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      // Boolean.TRUE.equals gives false for an absent key instead of failing on a null unbox,
      // which matches the false default in getArguments.
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWelcomeFragmentToLogInFragment that = (ActionWelcomeFragmentToLogInFragment) object;
      // Presence is compared before value: one object with setIsOnBoarding(false) and one with
      // nothing set build the same Bundle, yet they are not equal.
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
      // Within one class the action id is constant, so this check only confirms what the class
      // check already ensured.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Only the values go into the hash, not their presence, so equal objects always share a
      // hash. With nothing set the result is ((1·31+0)·31+0)·31 = 29791, then 29791·31 + actionId
      // = 923521 + actionId.
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the getter values, so an unset e-mail shows as null and unset flags as false.
      return "ActionWelcomeFragmentToLogInFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }

  public static class ActionWelcomeFragmentToSelectEmailFragment implements NavDirections {
    /**
     * This action carries no e-mail key, only the two flags.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWelcomeFragmentToSelectEmailFragment() {
    }

    @NonNull
    public ActionWelcomeFragmentToSelectEmailFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionWelcomeFragmentToSelectEmailFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Both flags fall back to false when unset, as in the log-in action.
      if (arguments.containsKey("isOnBoarding")) {
        boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
        __outBundle.putBoolean("isOnBoarding", isOnBoarding);
      } else {
        __outBundle.putBoolean("isOnBoarding", false);
      }
      if (arguments.containsKey("isUiTest")) {
        boolean isUiTest = (boolean) arguments.get("isUiTest");
        __outBundle.putBoolean("isUiTest", isUiTest);
      } else {
        __outBundle.putBoolean("isUiTest", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_welcomeFragment_to_selectEmailFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUiTest() {
      return Boolean.TRUE.equals(arguments.get("isUiTest"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWelcomeFragmentToSelectEmailFragment that = (ActionWelcomeFragmentToSelectEmailFragment) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The same hash scheme as the log-in action, without the e-mail term.
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWelcomeFragmentToSelectEmailFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }

  public static class ActionWelcomeFragmentToSelectAliasFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionWelcomeFragmentToSelectAliasFragment(@NonNull String email) {
      // Checks at run time what @NonNull only declares, because Java callers can still pass null.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
    }

    @NonNull
    public ActionWelcomeFragmentToSelectAliasFragment setEmail(@NonNull String email) {
      // The same rule as the constructor, so the key can never hold null and getEmail's @NonNull
      // holds.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionWelcomeFragmentToSelectAliasFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionWelcomeFragmentToSelectAliasFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // There is no else branch because the constructor always puts the e-mail and nothing removes
      // it, so the key is present on every path.
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      }
      if (arguments.containsKey("isOnBoarding")) {
        boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
        __outBundle.putBoolean("isOnBoarding", isOnBoarding);
      } else {
        __outBundle.putBoolean("isOnBoarding", false);
      }
      if (arguments.containsKey("isUiTest")) {
        boolean isUiTest = (boolean) arguments.get("isUiTest");
        __outBundle.putBoolean("isUiTest", isUiTest);
      } else {
        __outBundle.putBoolean("isUiTest", false);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_welcomeFragment_to_selectAliasFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getEmail() {
      // The result is never null, because both the constructor and setEmail reject null.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionWelcomeFragmentToSelectAliasFragment that = (ActionWelcomeFragmentToSelectAliasFragment) object;
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      // Both objects always hold the e-mail key, so the presence check above never decides; this
      // line compares the text exactly, including case.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionWelcomeFragmentToSelectAliasFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }
}
