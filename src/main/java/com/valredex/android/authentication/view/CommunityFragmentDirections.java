/*
 * Builds the navigation actions that leave the community screen: three static factories each
 * return a fresh NavDirections object aimed at the log-in, e-mail selection or alias selection
 * destination. Each action keeps its arguments in its own HashMap, filled through chained setters.
 * The navigation component reads them back through getActionId and getArguments when the action is
 * passed to a navigate call. getArguments turns absent keys into defaults, false for the flags and
 * null for the log-in email, so the destination receives every flag key. The alias action alone
 * takes a required argument, the email, which its factory hands to the constructor.
 */
package com.valredex.android.authentication.view;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.valredex.android.authentication.R;

import java.util.HashMap;

public class CommunityFragmentDirections {
  /**
   * Private, so the class is never instantiated and its static factories are the only way to
   * obtain actions.
   */
  private CommunityFragmentDirections() {
  }

  @NonNull
  public static ActionCommunityFragmentToLogInFragment actionCommunityFragmentToLogInFragment() {
    // A new object per call, so setters applied to one returned action never affect another.
    return new ActionCommunityFragmentToLogInFragment();
  }

  @NonNull
  public static ActionCommunityFragmentToSelectEmailFragment actionCommunityFragmentToSelectEmailFragment(
      ) {
    return new ActionCommunityFragmentToSelectEmailFragment();
  }

  @NonNull
  public static ActionCommunityFragmentToSelectAliasFragment actionCommunityFragmentToSelectAliasFragment(
      @NonNull String email) {
    // The email is stored by the constructor, so the returned action carries an email key from the
    // start and getArguments always writes it.
    return new ActionCommunityFragmentToSelectAliasFragment(email);
  }

  /**
   * Action to the log-in destination whose email and two flags are all optional; unset values are
   * filled with defaults only when read.
   */
  public static class ActionCommunityFragmentToLogInFragment implements NavDirections {
    /**
     * Holds only what the setters stored; a key missing here is what makes getArguments and the
     * getters fall back to a default.
     */
    private final HashMap arguments = new HashMap();

    private ActionCommunityFragmentToLogInFragment() {
    }

    @NonNull
    public ActionCommunityFragmentToLogInFragment setEmail(@Nullable String email) {
      // A null email is stored as a real entry, so containsKey turns true and equals treats it as
      // set, unlike an action whose setEmail was never called.
      this.arguments.put("email", email);
      return this;
    }

    @NonNull
    public ActionCommunityFragmentToLogInFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionCommunityFragmentToLogInFragment setIsUiTest(boolean isUiTest) {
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
        // An unset email is written as an explicit null string so the destination always finds the
        // key in the Bundle.
        __result.putString("email", null);
      }
      if (arguments.containsKey("isOnBoarding")) {
        // The cast unboxes the stored Boolean; the setter takes a primitive, so the stored value
        // is never null here.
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

    @Override
    @IdRes
    public int getActionId() {
      // Resource id of this action in the navigation graph; it is the same for every instance of
      // this class.
      return R.id.action_communityFragment_to_logInFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsOnBoarding() {
      // Boolean.TRUE.equals yields false for a missing key instead of unboxing null, so the getter
      // matches the default that getArguments writes.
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
      ActionCommunityFragmentToLogInFragment that = (ActionCommunityFragmentToLogInFragment) object;
      // Presence is compared before the value, so an action with setIsOnBoarding(false) is unequal
      // to one never given that flag even though both produce the same Bundle.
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
      // Both objects are of this class by now and share its constant id, so this check passes
      // whenever the earlier ones did.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashing uses getter values and not key presence, so equal objects hash alike. Example:
      // null email, isOnBoarding true, isUiTest false gives 1, then 31, then 962, then 29822, then
      // 29822 times 31 plus the action id, wrapping on int overflow.
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so unset flags print as false and an unset email prints as null.
      return "ActionCommunityFragmentToLogInFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + ", isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }

  /**
   * Action to the e-mail selection destination; it carries only the two optional flags.
   */
  public static class ActionCommunityFragmentToSelectEmailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCommunityFragmentToSelectEmailFragment() {
    }

    @NonNull
    public ActionCommunityFragmentToSelectEmailFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionCommunityFragmentToSelectEmailFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Both flag keys are always written, false when unset, so the destination never sees a
      // missing flag.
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_communityFragment_to_selectEmailFragment;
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
      ActionCommunityFragmentToSelectEmailFragment that = (ActionCommunityFragmentToSelectEmailFragment) object;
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
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCommunityFragmentToSelectEmailFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + "}";
    }
  }

  /**
   * Action to the alias selection destination, which needs the email in addition to the optional
   * flags.
   */
  public static class ActionCommunityFragmentToSelectAliasFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionCommunityFragmentToSelectAliasFragment(@NonNull String email) {
        // Storing the email here guarantees the key exists for getArguments, equals and getEmail.
        this.arguments.put("email", email);
    }

    @NonNull
    public ActionCommunityFragmentToSelectAliasFragment setIsOnBoarding(boolean isOnBoarding) {
      this.arguments.put("isOnBoarding", isOnBoarding);
      return this;
    }

    @NonNull
    public ActionCommunityFragmentToSelectAliasFragment setIsUiTest(boolean isUiTest) {
      this.arguments.put("isUiTest", isUiTest);
      return this;
    }

    @NonNull
    public ActionCommunityFragmentToSelectAliasFragment setEmail(@NonNull String email) {
      // Replaces the email given to the factory; later calls overwrite earlier ones.
      this.arguments.put("email", email);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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
      // No default branch: the constructor always stores an email and nothing removes it, so this
      // key is written on every call.
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __result.putString("email", email);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_communityFragment_to_selectAliasFragment;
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
    public String getEmail() {
      // Returns the stored email, which is null only if null was passed despite the annotation.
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
      ActionCommunityFragmentToSelectAliasFragment that = (ActionCommunityFragmentToSelectAliasFragment) object;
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
      int result = 1;
      result = 31 * result + (getIsOnBoarding() ? 1 : 0);
      result = 31 * result + (getIsUiTest() ? 1 : 0);
      // The email is hashed third here, following this class's own field order in equals; the
      // log-in action hashes its email first.
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCommunityFragmentToSelectAliasFragment(actionId=" + getActionId() + "){"
          + "isOnBoarding=" + getIsOnBoarding()
          + ", isUiTest=" + getIsUiTest()
          + ", email=" + getEmail()
          + "}";
    }
  }
}
