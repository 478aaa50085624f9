/*
 * Holds typed references to the views of the fragment_select_password layout and offers static
 * factories that either inflate that layout or bind to a tree already inflated from it. The
 * abstract class only stores view fields; the data binding library's inflateInternal and bind
 * return the concrete instance, and FragmentSelectPasswordBindingImpl in this package is the
 * subclass that fills the protected constructor. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one, so
 * every path ends in a single library call keyed by R.layout.fragment_select_password.
 */
package com.fendeza.evchargerlocator.databinding;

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
import com.fendeza.evchargerlocator.R;

public abstract class FragmentSelectPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  /**
   * Typed as TextView, not Button, so callers get only TextView and View methods on this view
   * despite its name.
   */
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
   * The layout's root view; the subclass passes bindings[0] here, the slot the library reserves
   * for the root in its mapped array.
   */
  @NonNull
  public final ConstraintLayout fragmentSelectPasswordBackground;

  @NonNull
  public final ImageView imageViewTogglePassword;

  @NonNull
  public final ConstraintLayout layoutCheckboxes;

  /**
   * These three LottieAnimationView fields come from the Lottie library and sit beside the
   * matching textViewContains TextViews below; the binding only exposes them and starts no
   * animation.
   */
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
   * Only subclasses call this. _localFieldCount is the number of observable fields the subclass
   * tracks and is passed straight to ViewDataBinding. Every view argument is stored as is, so the
   * caller must pass them in exactly this order; many arguments share the TextView, LinearLayout
   * or ConstraintLayout type, so a swap would still compile and bind the wrong views.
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
   * Inflates with no parent and no attach, using whatever component DataBindingUtil holds as
   * default, which is null unless the app set one.
   */
  @NonNull
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach mean the returned root stands alone, and its XML layout params
    // are not resolved until the caller adds it to a container.
    return ViewDataBinding.<FragmentSelectPasswordBinding>inflateInternal(inflater, R.layout.fragment_select_password, null, false, component);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root from it; attachToRoot
   * decides whether the tree is also added to that parent.
   */
  @NonNull
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectPasswordBinding>inflateInternal(inflater, R.layout.fragment_select_password, root, attachToRoot, component);
  }

  /**
   * Binds to a view that was already inflated from fragment_select_password rather than inflating
   * a new tree.
   */
  @NonNull
  public static FragmentSelectPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSelectPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The library call returns a general ViewDataBinding looked up for this layout id, so the cast
    // narrows it to this type.
    return (FragmentSelectPasswordBinding)bind(component, view, R.layout.fragment_select_password);
  }
}
