package com.valredex.android.authentication.databinding;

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

import com.valredex.android.authentication.R;

/**
 * View fields are fixed at construction. The subclass supplies the binding logic for
 * fragment_select_alias.
 */
public abstract class FragmentSelectAliasBinding extends ViewDataBinding {
  @NonNull
  public final EditText aliasInput;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final TextView errorTextview;

  @NonNull
  public final ConstraintLayout fragmentSelectEmailBackground;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * _localFieldCount is the number of observed fields the base tracks; the subclass passes 0.
   */
  protected FragmentSelectAliasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText aliasInput, Button btnCancel, Button btnNext, TextView btnSignIn,
      TextView errorTextview, ConstraintLayout fragmentSelectEmailBackground,
      ProgressBar progressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliasInput = aliasInput;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.btnSignIn = btnSignIn;
    this.errorTextview = errorTextview;
    this.fragmentSelectEmailBackground = fragmentSelectEmailBackground;
    this.progressbar = progressbar;
  }

  @NonNull
  public static FragmentSelectAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_select_alias and binds it in one step. The root is attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentSelectAliasBinding>inflateInternal(inflater, R.layout.fragment_select_alias, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectAliasBinding>inflateInternal(inflater, R.layout.fragment_select_alias, null, false, component);
  }

  public static FragmentSelectAliasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectAliasBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_select_alias layout.
    return (FragmentSelectAliasBinding)bind(component, view, R.layout.fragment_select_alias);
  }
}
