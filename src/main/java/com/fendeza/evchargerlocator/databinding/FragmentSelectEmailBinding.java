/*
 * Declares typed references to the views of the fragment_select_email layout, plus the static
 * factories that build a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in
 * ViewDataBinding.bind. The component passed is either the one the caller gives or
 * DataBindingUtil's default. The concrete subclass fills the fields below through the protected
 * constructor.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendeza.evchargerlocator.R;

/**
 * Abstract; FragmentSelectEmailBindingImpl in this package is the concrete subclass that supplies
 * the views and runs binding passes.
 */
public abstract class FragmentSelectEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView errorTextview;

  @NonNull
  public final ConstraintLayout fragmentSelectEmailBackground;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Only stores the views; the first three parameters go unchanged to ViewDataBinding.
   */
  protected FragmentSelectEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnNext, TextView btnSignIn, EditText emailInput,
      TextView errorTextview, ConstraintLayout fragmentSelectEmailBackground,
      ProgressBar progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.btnSignIn = btnSignIn;
    this.emailInput = emailInput;
    this.errorTextview = errorTextview;
    this.fragmentSelectEmailBackground = fragmentSelectEmailBackground;
    this.progressbar = progressbar;
  }

  @NonNull
  public static FragmentSelectEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to the library instead of being handled here.
    return ViewDataBinding.<FragmentSelectEmailBinding>inflateInternal(inflater, R.layout.fragment_select_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attachment; the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the caller is responsible for adding the root to a hierarchy.
    return ViewDataBinding.<FragmentSelectEmailBinding>inflateInternal(inflater, R.layout.fragment_select_email, null, false, component);
  }

  public static FragmentSelectEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library builds, and the cast assumes the view came
    // from fragment_select_email.
    return (FragmentSelectEmailBinding)bind(component, view, R.layout.fragment_select_email);
  }
}
