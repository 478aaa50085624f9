/*
 * Supplies the single navigation action from the enable-location screen to the community screen.
 * The static factory returns a fresh action whose three optional boolean flags are set through
 * chained setters into a private map. getArguments writes each flag into the Bundle passed to
 * navigation, false when unset, and getActionId names the graph action. Equality and hashing cover
 * the flags and the action id.
 */
package com.valredex.android.authentication.view;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.valredex.android.authentication.R;

import java.util.HashMap;

public class EnableLocationFragmentDirections {
  /**
   * Private, so only the static factory produces instances.
   */
  private EnableLocationFragmentDirections() {
  }

  @NonNull
  public static ActionEnableLocationFragmentToCommunityFragment actionEnableLocationFragmentToCommunityFragment(
      ) {
    // Each call returns a new action with no flags set, so setter calls on one never leak into
    // another.
    return new ActionEnableLocationFragmentToCommunityFragment();
  }

  /**
   * Action to the community destination with three optional flags that default to false when read.
   */
  public static class ActionEnableLocationFragmentToCommunityFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionEnableLocationFragmentToCommunityFragment() {
    }

    @NonNull
    public ActionEnableLocationFragmentToCommunityFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionEnableLocationFragmentToCommunityFragment setShowBottomNav(boolean showBottomNav) {
      this.arguments.put("showBottomNav", showBottomNav);
      return this;
    }

    @NonNull
    public ActionEnableLocationFragmentToCommunityFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // All three keys are always written, so the destination never has to handle a missing flag.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isOnBoarding")) {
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_enableLocationFragment_to_communityFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      // The containsKey check returns false before the cast for a missing key, and the setters
      // store boxed primitives, so the cast never unboxes null.
      return arguments.containsKey("isOnBoarding") && (boolean) arguments.get("isOnBoarding");
    }

    @SuppressWarnings("unchecked")
    public boolean getShowBottomNav() {
      return arguments.containsKey("showBottomNav") && (boolean) arguments.get("showBottomNav");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsUiTest() {
      return arguments.containsKey("isUiTest") && (boolean) arguments.get("isUiTest");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEnableLocationFragmentToCommunityFragment that = (ActionEnableLocationFragmentToCommunityFragment) object;
      // Presence is compared before the value, so a flag explicitly set to false differs from one
      // never set, although both lead to the same Bundle.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example with all flags false: 1, then 31, then 961, then 29791, then 29791 times 31 plus
      // the action id, wrapping on int overflow.
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getShowBottomNav() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Printed through the getters, so unset flags appear as false.
      return "ActionEnableLocationFragmentToCommunityFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", showBottomNav=" + getShowBottomNav()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }
}
