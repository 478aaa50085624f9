/*
 * Wraps the dialog_set_name layout, a RelativeLayout holding two name input fields, a progress
 * bar, a submit button and a back control typed as a TextView. Inflation and binding follow one
 * path. inflate produces the view tree, optionally adds it to a parent, then calls bind. bind
 * checks the five children in sequence and builds the holder only when all of them are present.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class DialogSetNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so only TextView members are reachable through this field without a cast.
   */
  @NonNull
  public final TextView backBtn;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button setNameBtn;

  private DialogSetNameBinding(@NonNull RelativeLayout rootView, @NonNull TextView backBtn,
      @NonNull EditText firstNameInput, @NonNull EditText lastNameInput,
      @NonNull ProgressBar progressBar, @NonNull Button setNameBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.progressBar = progressBar;
    this.setNameBtn = setNameBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attach set to false gives the root layout parameters from the
    // parent. The root is not added to parent until addView runs below.
    View root = inflater.inflate(R.layout.dialog_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block serves as the single exit for all five null checks. Any break jumps past
    // the return to the error code, with id still holding the id last tried.
    missingId: {
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.set_name_btn;
      Button setNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (setNameBtn == null) {
        break missingId;
      }

      // At this point all five views are non-null, which the @NonNull annotations on the
      // constructor and fields depend on.
      return new DialogSetNameBinding((RelativeLayout) rootView, backBtn, firstNameInput,
          lastNameInput, progressBar, setNameBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
