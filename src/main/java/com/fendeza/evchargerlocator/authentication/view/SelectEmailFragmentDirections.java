/*
 * Static factories create the two navigation requests issued from the email screen. Each request
 * is a NavDirections object whose arguments live in a private HashMap keyed by name. One factory
 * takes the email as a required string, and the other takes nothing and leaves email optional.
 * Setters chain by returning the same object; getArguments converts the map to a Bundle with false
 * for any unset flag, and getActionId names the action to run. equals and hashCode depend on the
 * map contents and the action id.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.fendeza.evchargerlocator.R;

import java.util.HashMap;

public class SelectEmailFragmentDirections {
  /**
   * Private, because the class only serves as a holder for the factories and nested types.
   */
  private SelectEmailFragmentDirections() {
  }

  /**
   * The email given here is placed in the map at once, so getEmail and getArguments see it from
   * the start.
   */
  @NonNull
  public static ActionSelectEmailFragmentToSelectAliasFragment actionSelectEmailFragmentToSelectAliasFragment(
      @NonNull String email) {
    return new ActionSelectEmailFragmentToSelectAliasFragment(email);
  }

  /**
   * No arguments are needed up front; email, isOnBoarding and isUiTest can each be added later
   * with a setter.
   */
  @NonNull
  public static ActionSelectEmailFragmentToLogInFragment actionSelectEmailFragmentToLogInFragment() {
    return new ActionSelectEmailFragmentToLogInFragment();
  }

  public static class ActionSelectEmailFragmentToSelectAliasFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSelectEmailFragmentToSelectAliasFragment(@NonNull String email) {
      this.arguments.put("email", email);
    }

    @NonNull
    public ActionSelectEmailFragmentToSelectAliasFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionSelectEmailFragmentToSelectAliasFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    /**
     * Replaces the email entry, and, as in the constructor, the value goes into the map as passed.
     */
    @NonNull
    public ActionSelectEmailFragmentToSelectAliasFragment setEmail(@NonNull String email) {
      this.arguments.put("email", email);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call. The booleans fall back to false when unset, and email is
      // copied only if its key is present, which the constructor already ensures.
      Bundle __outBundle = new Bundle();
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
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      }
      return __outBundle;
    }

    /**
     * Returns false when the flag was never set, which matches the default written in
     * getArguments.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectEmailFragmentToSelectAliasFragment that = (ActionSelectEmailFragmentToSelectAliasFragment) object;
      // The presence of each key is compared before its value, so setIsOnBoarding(false) makes a
      // request unequal to one that left the flag unset, although both give isOnBoarding=false in
      // the Bundle.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Leaves key presence out, so objects that are equal under equals always hash alike. For
      // example, isOnBoarding true and isUiTest false give 31*1+1=32 and then 31*32+0=992, before
      // email and the action id are folded in.
      int result = 1;
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectEmailFragmentToSelectAliasFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + ", email=" + getEmail()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_selectEmailFragment_to_selectAliasFragment;
    }
  }

  public static class ActionSelectEmailFragmentToLogInFragment implements NavDirections {
    /**
     * Starts empty, because every argument of this action is optional.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectEmailFragmentToLogInFragment() {
    }

    @NonNull
    public ActionSelectEmailFragmentToLogInFragment setEmail(@Nullable String email) {
      // A null email is stored as a present key, which equals treats as different from never
      // calling this setter.
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionSelectEmailFragmentToLogInFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionSelectEmailFragmentToLogInFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      } else {
        // An unset email is still written as a null string, so the destination's Bundle always has
        // the email key.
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

    @Nullable
    public String getEmail() {
      return (String) arguments.get("email");
    }

    public boolean getIsOnBoarding() {
      return Boolean.TRUE.equals(arguments.get("isOnBoarding"));
    }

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
      ActionSelectEmailFragmentToLogInFragment that = (ActionSelectEmailFragmentToLogInFragment) object;
      // Uses the same presence-then-value comparison as the other action, starting with email.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The terms follow the order of equals: email, isOnBoarding, isUiTest, then the action id.
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectEmailFragmentToLogInFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action to take; it also takes part in equals and hashCode.
      return R.id.action_selectEmailFragment_to_logInFragment;
    }
  }
}
