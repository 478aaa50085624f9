package com.valredex.android.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valredex.android.authentication.R;

/**
 * Holds the views of fragment_login_password. The lookup of those views into the array is done by
 * FragmentLoginPasswordBindingImpl.
 */
public abstract class FragmentLoginPasswordBinding extends ViewDataBinding {


    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final TextView emailTextview;

    @NonNull
    public final TextView errorTextview;

    @NonNull
    public final TextView forgotPassword;

    @NonNull
    public final ConstraintLayout fragmentSelectEmailBackground;

    @NonNull
    public final ImageView imageViewTogglePassword;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final TextView signinDifferentAccount;

    /**
     * Parameter order must match the order in which the Impl passes array slots. Swapping two
     * views of the same type, such as the TextViews, still compiles but wires the wrong view to
     * the field.
     */
    protected FragmentLoginPasswordBinding(@Nullable final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount,
        @NonNull final Button btnCancel, @NonNull final Button btnNext, @NonNull final TextView emailTextview,
        @NonNull final TextView errorTextview, @NonNull final TextView forgotPassword,
        @NonNull final ConstraintLayout fragmentSelectEmailBackground,
        @NonNull final ImageView imageViewTogglePassword, @NonNull final EditText passwordInput,
        @NonNull final ProgressBar progressbar, @NonNull final TextView signinDifferentAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnNext = btnNext;
        this.emailTextview = emailTextview;
        this.errorTextview = errorTextview;
        this.forgotPassword = forgotPassword;
        this.fragmentSelectEmailBackground = fragmentSelectEmailBackground;
        this.imageViewTogglePassword = imageViewTogglePassword;
        this.passwordInput = passwordInput;
        this.progressbar = progressbar;
        this.signinDifferentAccount = signinDifferentAccount;
    }

    /**
     * The overloads that take a component are deprecated. The overloads without it pass
     * DataBindingUtil's default component instead.
     */
    @NonNull
    @Deprecated
    public static FragmentLoginPasswordBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root, final boolean attachToRoot,
        @Nullable final Object component) {
        // With attachToRoot true the inflated layout is added to root as well as bound.
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentLoginPasswordBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object component) {
        // With no parent and no attach, the view is inflated without layout params from a parent
        // and is not placed in any hierarchy.
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, null, false, component);
    }

    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoginPasswordBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLoginPasswordBinding bind(@NonNull final View view,
        @Nullable final Object component) {
        // The cast assumes view was inflated from fragment_login_password; a view from another
        // layout will not yield this type.
        return (FragmentLoginPasswordBinding) bind(component, view, R.layout.fragment_login_password);
    }
}
