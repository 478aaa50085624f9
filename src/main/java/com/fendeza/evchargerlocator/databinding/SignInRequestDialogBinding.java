/*
 * Binds the sign-in request dialog layout, whose root is a FrameLayout holding one required
 * TextView for the not-signed-in message. inflate inflates the layout and passes the root to bind,
 * which looks that view up and either builds the binding or throws NullPointerException naming the
 * missing id.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * The SignIn request dialog class
 */
public final class SignInRequestDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorNotSignInMessage;

  private SignInRequestDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView errorNotSignInMessage) {
    this.rootView = rootView;
    this.errorNotSignInMessage = errorNotSignInMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes layout params here; with attachToParent true the root is added
    // below, which requires that parent.
    View root = inflater.inflate(R.layout.sign_in_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, a missing error_not_sign_in_message is the only way to reach the throw.
   */
  @NonNull
  public static SignInRequestDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.error_not_sign_in_message;
      TextView errorNotSignInMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorNotSignInMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new SignInRequestDialogBinding((FrameLayout) rootView, errorNotSignInMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
