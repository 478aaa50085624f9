/*
 * Two navigation actions leave the log-in screen, each created by its own static factory as a
 * fresh, mutable object. Setters store values in the action's private map and return this for
 * chaining. getArguments turns that map into a Bundle with defaults for unset values, and
 * getActionId returns the matching R.id constant. equals and hashCode cover both the arguments and
 * the action id.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.fendeza.evchargerlocator.R;

import java.util.HashMap;

/**
 * Navigation actions that leave the log-in screen: on to the password, or to account creation.
 */
public class LogInFragmentDirections {
  private LogInFragmentDirections() {
  }

  @NonNull
  public static ActionLogInFragmentToLoginPasswordFragment actionLogInFragmentToLoginPasswordFragment() {
    return new ActionLogInFragmentToLoginPasswordFragment();
  }

  @NonNull
  public static ActionLogInFragmentToSelectEmailFragment actionLogInFragmentToSelectEmailFragment() {
    return new ActionLogInFragmentToSelectEmailFragment();
  }

  public static class ActionLogInFragmentToLoginPasswordFragment implements NavDirections {
    /**
     * The map holds only values that were explicitly set, starting out empty.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLogInFragmentToLoginPasswordFragment() {
    }

    @NonNull
    public ActionLogInFragmentToLoginPasswordFragment setEmail(@Nullable String email) {
      // setEmail returns this, so calls chain, as in
      // actionLogInFragmentToLoginPasswordFragment().setEmail(e).
      this.arguments.put("email", email);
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
        // An unset email is still written as a null string, so the receiving side finds the key
        // either way.
        __outBundle.putString("email", null);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_logInFragment_to_loginPasswordFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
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
      ActionLogInFragmentToLoginPasswordFragment that = (ActionLogInFragmentToLoginPasswordFragment) object;
      // Key presence counts, so an action that was never given an email is not equal to one given
      // setEmail(null).
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      // The action id is compared as well, so actions of different classes are already told apart
      // by the class check.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      // The action id is mixed into the hash last, after the email.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLogInFragmentToLoginPasswordFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + "}";
    }
  }

  public static class ActionLogInFragmentToSelectEmailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionLogInFragmentToSelectEmailFragment() {
    }

    @NonNull
    public ActionLogInFragmentToSelectEmailFragment setIsOnBoarding(boolean isOnBoarding) {
      // The flag is boxed into the map and read back through Boolean.TRUE.equals, so an unset flag
      // reads as false.
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionLogInFragmentToSelectEmailFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isOnBoarding")) {
        boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
        __outBundle.putBoolean("isOnBoarding", isOnBoarding);
      } else {
        // An unset flag is written as false rather than left out, so the bundle always holds both
        // keys.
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
      return R.id.action_logInFragment_to_selectEmailFragment;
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
      ActionLogInFragmentToSelectEmailFragment that = (ActionLogInFragmentToSelectEmailFragment) object;
      // Each flag's presence and value are compared separately, so an unset flag differs from one
      // set explicitly to false.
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
      // With both flags true and action id A, the hash is ((1·31+1)·31+1)·31+A = 30783+A.
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLogInFragmentToSelectEmailFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }
}
