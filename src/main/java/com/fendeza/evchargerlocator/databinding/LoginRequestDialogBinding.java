/*
 * Binds the login_request_dialog layout's title and message text views to fields under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds the message and
 * then the title by ID, throws with the name of the first missing one, and otherwise returns a
 * holder whose getRoot is the inflated root.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class LoginRequestDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loginRequestMessage;

  @NonNull
  public final TextView loginRequestTitle;

  private LoginRequestDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loginRequestMessage, @NonNull TextView loginRequestTitle) {
    this.rootView = rootView;
    this.loginRequestMessage = loginRequestMessage;
    this.loginRequestTitle = loginRequestTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here; adding happens below and needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.login_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRequestDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Message is looked up before title, so when both are missing the error names
    // login_request_message.
    missingId: {
      id = R.id.login_request_message;
      TextView loginRequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (loginRequestMessage == null) {
        break missingId;
      }

      id = R.id.login_request_title;
      TextView loginRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginRequestTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LoginRequestDialogBinding((LinearLayout) rootView, loginRequestMessage,
          loginRequestTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
