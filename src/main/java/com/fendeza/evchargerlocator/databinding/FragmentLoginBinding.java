/*
 * Gives typed access to the views of the fragment_login layout through data binding. Because the
 * class is abstract, the objects returned by inflate and bind belong to a subclass that fills the
 * six final fields through the protected constructor. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads that take one. One inflate
 * pair takes a parent and an attach flag, and the other inflates with no parent and never
 * attaches.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fendeza.evchargerlocator.R;

/**
 * Data binding for fragment_login, the e-mail step of the log-in flow. The root keeps the id
 * fragment_select_email_background it shares with the account-creation e-mail layout.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView btnCreateAccount;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView errorTextview;

  @NonNull
  public final ConstraintLayout fragmentSelectEmailBackground;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged, and the six
   * views are stored as given; since the fields are NonNull, callers must pass real views.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, TextView btnCreateAccount, Button btnNext, EditText emailInput,
      TextView errorTextview, ConstraintLayout fragmentSelectEmailBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnCreateAccount = btnCreateAccount;
    this.btnNext = btnNext;
    this.emailInput = emailInput;
    this.errorTextview = errorTextview;
    this.fragmentSelectEmailBackground = fragmentSelectEmailBackground;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying the default component here means callers that never set one get the same result as
    // the deprecated form called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_login and binds it in one step. The root is attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated overload with the default component, so both parentless forms
    // end in the same inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no LayoutParams from a container and is never attached, so
    // the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_login layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
