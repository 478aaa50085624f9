/*
 * Holds a typed, non-null reference to each view in the select-password layout and offers static
 * factories that either inflate that layout or wrap a view tree that already exists. All fields
 * are final and set once in the protected constructor from views a subclass has already resolved.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() to the overloads
 * that take one, and those hand R.layout.fragment_select_password to
 * ViewDataBinding.inflateInternal or bind. Use inflate to build a new view hierarchy, and bind
 * when the layout has already been inflated elsewhere.
 */
package com.valredex.android.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valredex.android.authentication.R;

/**
 * Abstract, so callers never construct it directly; the static factories return an instance that
 * the ViewDataBinding helpers create for this layout.
 */
public abstract class FragmentSelectPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final Button buttonCreate;

  @NonNull
  public final ConstraintLayout cardViewEmail;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final EditText editTextPassword;

  /**
   * In the implementation subclass this field holds the root of the layout, taken from slot 0 of
   * the bindings array, not from a slot keyed by an id.
   */
  @NonNull
  public final ConstraintLayout fragmentSelectPasswordBackground;

  @NonNull
  public final ImageView imageViewTogglePassword;

  @NonNull
  public final ConstraintLayout layoutCheckboxes;

  @NonNull
  public final LottieAnimationView lottieContainsEightChars;

  @NonNull
  public final LottieAnimationView lottieContainsLetter;

  @NonNull
  public final LottieAnimationView lottieContainsNumber;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout signinLayout;

  @NonNull
  public final CheckBox termsAndConditionsCheckbox;

  @NonNull
  public final TextView termsAndConditionsLabel;

  @NonNull
  public final LinearLayout termsAndConditionsLayout;

  @NonNull
  public final TextView textViewContainsEightChars;

  @NonNull
  public final TextView textViewContainsLetter;

  @NonNull
  public final TextView textViewContainsNumber;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewInputTitle;

  @NonNull
  public final TextView textViewSelectAliasTitle;

  /**
   * Views are taken by position in this fixed order, so a subclass must pass them in exactly this
   * sequence; swapping two of the same type, such as the two Buttons or the TextViews, would still
   * compile but wire the wrong view to a field.
   */
  protected FragmentSelectPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, TextView btnSignIn, Button buttonCreate, ConstraintLayout cardViewEmail,
      LinearLayout divider, EditText editTextPassword,
      ConstraintLayout fragmentSelectPasswordBackground, ImageView imageViewTogglePassword,
      ConstraintLayout layoutCheckboxes, LottieAnimationView lottieContainsEightChars,
      LottieAnimationView lottieContainsLetter, LottieAnimationView lottieContainsNumber,
      ProgressBar progressBar, LinearLayout signinLayout, CheckBox termsAndConditionsCheckbox,
      TextView termsAndConditionsLabel, LinearLayout termsAndConditionsLayout,
      TextView textViewContainsEightChars, TextView textViewContainsLetter,
      TextView textViewContainsNumber, TextView textViewError, TextView textViewInputTitle,
      TextView textViewSelectAliasTitle) {
    // The superclass receives the binding component, the root view and the count of observed local
    // fields before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSignIn = btnSignIn;
    this.buttonCreate = buttonCreate;
    this.cardViewEmail = cardViewEmail;
    this.divider = divider;
    this.editTextPassword = editTextPassword;
    this.fragmentSelectPasswordBackground = fragmentSelectPasswordBackground;
    this.imageViewTogglePassword = imageViewTogglePassword;
    this.layoutCheckboxes = layoutCheckboxes;
    this.lottieContainsEightChars = lottieContainsEightChars;
    this.lottieContainsLetter = lottieContainsLetter;
    this.lottieContainsNumber = lottieContainsNumber;
    this.progressBar = progressBar;
    this.signinLayout = signinLayout;
    this.termsAndConditionsCheckbox = termsAndConditionsCheckbox;
    this.termsAndConditionsLabel = termsAndConditionsLabel;
    this.termsAndConditionsLayout = termsAndConditionsLayout;
    this.textViewContainsEightChars = textViewContainsEightChars;
    this.textViewContainsLetter = textViewContainsLetter;
    this.textViewContainsNumber = textViewContainsNumber;
    this.textViewError = textViewError;
    this.textViewInputTitle = textViewInputTitle;
    this.textViewSelectAliasTitle = textViewSelectAliasTitle;
  }

  /**
   * Follows the LayoutInflater convention: root may be null, and the new view is added to root
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the real inflation for the three-argument form, always against
   * R.layout.fragment_select_password and with the caller's component.
   */
  @Deprecated
  @NonNull
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectPasswordBinding>inflateInternal(inflater, R.layout.fragment_select_password, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, delegating to the two-argument overload with the default component.
   */
  @NonNull
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentSelectPasswordBinding>inflateInternal(inflater, R.layout.fragment_select_password, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout rather than creating a new one.
   */
  @NonNull
  public static FragmentSelectPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding's protected bind(component, view, layoutId) to this
    // type.
    return (FragmentSelectPasswordBinding)bind(component, view, R.layout.fragment_select_password);
  }
}
