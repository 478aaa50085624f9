/*
 * Static factories create the two navigation requests this screen can issue. Each request is a
 * NavDirections object that keeps its argument values in a private HashMap keyed by argument name.
 * Callers pick a factory, chain optional setters that each return the same object, and hand the
 * result to navigation, which reads getActionId for the target action and getArguments for the
 * Bundle. Required strings go in through the factory, and booleans left unset are written as false
 * when the Bundle is built. equals, hashCode and toString read the same map, so two requests match
 * only when they set the same keys to the same values.
 */
package com.fendeza.evchargerlocator.authentication.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.fendeza.evchargerlocator.R;

import java.util.HashMap;

public class SelectAliasFragmentDirections {
  /**
   * Private constructor, because the class only hosts the static factories and the nested action
   * types.
   */
  private SelectAliasFragmentDirections() {
  }

  /**
   * Both strings are required here: the constructor throws IllegalArgumentException if either is
   * null, so the returned request always holds email and alias.
   */
  @NonNull
  public static ActionSelectAliasFragmentToSelectPasswordFragment actionSelectAliasFragmentToSelectPasswordFragment(
      @NonNull String email, @NonNull String alias) {
    return new ActionSelectAliasFragmentToSelectPasswordFragment(email, alias);
  }

  /**
   * Takes no arguments because every argument of this action is optional; email, isOnBoarding and
   * isUiTest can be added with the setters.
   */
  @NonNull
  public static ActionSelectAliasFragmentToLogInFragment actionSelectAliasFragmentToLogInFragment() {
    return new ActionSelectAliasFragmentToLogInFragment();
  }

  public static class ActionSelectAliasFragmentToSelectPasswordFragment implements NavDirections {
    /**
     * Raw map from argument name to value, with booleans stored boxed; whether a key is present,
     * and not only its value, matters to equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectAliasFragmentToSelectPasswordFragment(@NonNull String email,
        @NonNull String alias) {
      // Checked before each put so a null never reaches the map; the check runs even though the
      // parameter is annotated non-null, because the annotation does not stop Java callers at
      // runtime.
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
    public ActionSelectAliasFragmentToSelectPasswordFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionSelectAliasFragmentToSelectPasswordFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @NonNull
    public ActionSelectAliasFragmentToSelectPasswordFragment setEmail(@NonNull String email) {
      // Follows the same null rule as the constructor, so replacing email can never leave the map
      // holding null.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionSelectAliasFragmentToSelectPasswordFragment setAlias(@NonNull String alias) {
      if (alias == null) {
        throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("alias", alias);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle from the current map on each call, so setters called after an
      // earlier call appear in the next one.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("isOnBoarding")) {
        boolean isOnBoarding = (boolean) arguments.get("isOnBoarding");
        __outBundle.putBoolean("isOnBoarding", isOnBoarding);
      } else {
        // An unset flag is written as false, so the destination always finds both boolean keys.
        __outBundle.putBoolean("isOnBoarding", false);
      }
      if (arguments.containsKey("isUiTest")) {
        boolean isUiTest = (boolean) arguments.get("isUiTest");
        __outBundle.putBoolean("isUiTest", isUiTest);
      } else {
        __outBundle.putBoolean("isUiTest", false);
      }
      // The constructor always puts email and alias into the map, so these branches always write
      // them; these two keys have no default.
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      }
      if (arguments.containsKey("alias")) {
        String alias = (String) arguments.get("alias");
        __outBundle.putString("alias", alias);
      }
      return __outBundle;
    }

    /**
     * Boolean.TRUE.equals gives false for a missing key, which matches the false default in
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

    @NonNull
    public String getAlias() {
      return (String) arguments.get("alias");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSelectAliasFragmentToSelectPasswordFragment that = (ActionSelectAliasFragmentToSelectPasswordFragment) object;
      // Key presence is compared as well as value, so a request with setIsOnBoarding(false) is not
      // equal to one where the flag was never set, even though both put isOnBoarding=false in the
      // Bundle.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the values with the usual multiply-by-31 scheme and leaves key presence out, so
      // equal objects hash alike. For example, isOnBoarding true and isUiTest false give 31*1+1=32
      // and then 31*32+0=992.
      int result = 1;
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getAlias() != null ? getAlias().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectAliasFragmentToSelectPasswordFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + ", email=" + getEmail()
          + ", alias=" + getAlias()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_selectAliasFragment_to_selectPasswordFragment;
    }
  }

  public static class ActionSelectAliasFragmentToLogInFragment implements NavDirections {
    /**
     * Starts empty, because every entry here is optional and exists only once a setter puts it.
     */
    private final HashMap arguments = new HashMap();

    private ActionSelectAliasFragmentToLogInFragment() {
    }

    @NonNull
    public ActionSelectAliasFragmentToLogInFragment setEmail(@Nullable String email) {
      // Null is accepted and stored, so the key becomes present with a null value; equals then
      // treats this as different from an unset email.
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionSelectAliasFragmentToLogInFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionSelectAliasFragmentToLogInFragment setIsUiTest(boolean isUiTest) {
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
        // Even when email was never set, a null string is put under the key, so the destination
        // Bundle always contains email.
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
      ActionSelectAliasFragmentToLogInFragment that = (ActionSelectAliasFragmentToLogInFragment) object;
      // Uses the same presence-then-value pattern as the other action, with email compared first.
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
      // The terms follow the order of equals and toString: email, isOnBoarding, isUiTest, then the
      // action id.
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSelectAliasFragmentToLogInFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }

    @Override
    public int getActionId() {
      // This resource id selects which navigation action runs, and equals and hashCode include it.
      return R.id.action_selectAliasFragment_to_logInFragment;
    }
  }
}
