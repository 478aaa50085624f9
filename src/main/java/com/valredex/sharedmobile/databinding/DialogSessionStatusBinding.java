/*
 * Binds the dialog_session_status layout: a CardView root with a button, a title and a
 * description. Inflation always routes through bind. bind resolves the three children by id in
 * order and returns a holder only when all are present. The card itself is exposed both by getRoot
 * and by cardViewDialogSessionStatus, which refer to one object.
 */
package com.valredex.sharedmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valredex.sharedmobile.R;

public final class DialogSessionStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonDialogSession;

  /**
   * Filled by casting the root, not by an id lookup. It is the same instance that getRoot returns.
   */
  @NonNull
  public final CardView cardViewDialogSessionStatus;

  @NonNull
  public final TextView textViewDialogSessionDescription;

  @NonNull
  public final TextView textViewDialogSessionTitle;

  private DialogSessionStatusBinding(@NonNull CardView rootView,
      @NonNull Button buttonDialogSession, @NonNull CardView cardViewDialogSessionStatus,
      @NonNull TextView textViewDialogSessionDescription,
      @NonNull TextView textViewDialogSessionTitle) {
    this.rootView = rootView;
    this.buttonDialogSession = buttonDialogSession;
    this.cardViewDialogSessionStatus = cardViewDialogSessionStatus;
    this.textViewDialogSessionDescription = textViewDialogSessionDescription;
    this.textViewDialogSessionTitle = textViewDialogSessionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog with no parent, so its root has no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params while the inflater is told not to
    // attach. Attaching happens only below, and passing true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_session_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before anything else. A layout missing the button is reported by
      // its id even when the root is not a CardView.
      id = R.id.button_dialog_session;
      Button buttonDialogSession = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogSession == null) {
        break missingId;
      }

      // Placed after the button check, so the cast fails only once the button exists. Failure here
      // is a ClassCastException, not the missing-view error.
      CardView cardViewDialogSessionStatus = (CardView) rootView;

      id = R.id.text_view_dialog_session_description;
      TextView textViewDialogSessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogSessionDescription == null) {
        break missingId;
      }

      id = R.id.text_view_dialog_session_title;
      TextView textViewDialogSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogSessionTitle == null) {
        break missingId;
      }

      // Reached only when the button, description and title were all found. The description is
      // checked before the title, so if both are missing the description is named.
      return new DialogSessionStatusBinding((CardView) rootView, buttonDialogSession,
          cardViewDialogSessionStatus, textViewDialogSessionDescription, textViewDialogSessionTitle);
    }
    // The message holds the qualified resource name of the id that broke the block, such as one
    // ending in id/text_view_dialog_session_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
