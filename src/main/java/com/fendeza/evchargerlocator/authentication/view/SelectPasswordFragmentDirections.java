/*
 * Builds the navigation action from the password-selection screen to the log-in screen. A static
 * factory returns an empty action object, chained setters fill its untyped map, and navigation
 * reads the action id from getActionId and the arguments from getArguments. No argument is
 * required: email may be null and both flags fall back to false.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.fendeza.evchargerlocator.R;

import java.util.HashMap;

public class SelectPasswordFragmentDirections {
  private SelectPasswordFragmentDirections() {
  }

  @NonNull
  public static ActionSelectPasswordFragmentToLogInFragment actionSelectPasswordFragmentToLogInFragment(
      ) {
    return new ActionSelectPasswordFragmentToLogInFragment();
  }

  public static class ActionSelectPasswordFragmentToLogInFragment implements NavDirections {
    /**
     * Holds only what a caller set; defaults are applied when reading, not stored here.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectPasswordFragmentToLogInFragment() {
    }

    @NonNull
    public ActionSelectPasswordFragmentToLogInFragment setEmail( @Nullable String email) {
      // null is accepted and stored, so a caller can pass an explicit empty email.
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionSelectPasswordFragmentToLogInFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionSelectPasswordFragmentToLogInFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __result.putString("email", email);
      } else {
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
    @Nullable
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      // Casts and unboxes the stored value; a missing key yields false.
      return arguments.containsKey("isOnBoarding") ? (boolean) arguments.get("isOnBoarding") : false;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUiTest() {
      return arguments.containsKey("isUiTest") ? (boolean) arguments.get("isUiTest") : false;
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph; equals, hashCode and toString include
      // it.
      return R.id.action_selectPasswordFragment_to_logInFragment;
    }

    /**
     * Key presence counts, so an action on which setEmail(null) was called differs from one where
     * email was never set, even though getEmail returns null for both.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectPasswordFragmentToLogInFragment that = (ActionSelectPasswordFragmentToLogInFragment) object;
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

    /**
     * Seed 1, multiplied by 31 for each of email, isOnBoarding, isUiTest and the action id; with
     * nothing set the first three steps give 31, 961 and 29791 before the id is added.
     */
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
      return "ActionSelectPasswordFragmentToLogInFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }
}
