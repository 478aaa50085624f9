/*
 * Wraps the dialog_session_status layout, whose root is a CardView, and exposes a button and two
 * text views by type. Both inflate overloads lead into bind, which resolves each child in a fixed
 * order. It either returns the filled holder or throws, naming the first view not found. The root
 * is exposed twice, through getRoot and through cardViewDialogSessionStatus.
 */
package com.fendeza.evchargerlocator.databinding;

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

import com.fendeza.evchargerlocator.R;

public final class DialogSessionStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonDialogSession;

  /**
   * Holds the same object as rootView, because bind assigns it from the root rather than from a
   * child lookup.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_session_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the resource id in id before the lookup, so a break out of this block
    // leaves id naming the view that was missing. For example, if the description text view is
    // absent, id is R.id.text_view_dialog_session_description when the throw below runs.
    missingId: {
      id = R.id.button_dialog_session;
      Button buttonDialogSession = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogSession == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so it can never be missing. A root that
      // is not a CardView throws ClassCastException here.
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

      return new DialogSessionStatusBinding((CardView) rootView, buttonDialogSession,
          cardViewDialogSessionStatus, textViewDialogSessionDescription,
          textViewDialogSessionTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
