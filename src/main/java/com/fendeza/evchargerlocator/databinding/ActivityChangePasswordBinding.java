/*
 * Gives typed, non-null access to the views of the change-password screen layout. inflate creates
 * the layout from R.layout.activity_change_password and passes its root to bind. bind looks up
 * sixteen child views by resource id in a fixed order and builds an instance holding them in
 * public final fields, but only when every one is found. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id, so a caller gets either a complete binding or
 * none.
 */
package com.fendeza.evchargerlocator.databinding;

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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fendeza.evchargerlocator.R;

/**
 * Implements ViewBinding so that generic code can reach the layout's root through getRoot. The
 * constructor is private, so instances come only from bind.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. It is typed ConstraintLayout, so the root
   * element of the XML must stay that type for bind to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnBack;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ProgressBar changePasswordProgressbar;

  @NonNull
  public final Toolbar changePasswordToolbar;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final ImageView confirmPasswordToggle;

  /**
   * The three LottieAnimationView fields come from the Lottie library and are looked up like any
   * other view; a missing one aborts bind in the same way.
   */
  @NonNull
  public final LottieAnimationView lottieContainsEightChars;

  @NonNull
  public final LottieAnimationView lottieContainsLetter;

  @NonNull
  public final LottieAnimationView lottieContainsNumber;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final ImageView newPasswordToggle;

  @NonNull
  public final EditText oldPasswordInput;

  @NonNull
  public final ImageView oldPasswordToggle;

  @NonNull
  public final TextView textViewContainsEightChars;

  @NonNull
  public final TextView textViewContainsLetter;

  @NonNull
  public final TextView textViewContainsNumber;

  /**
   * Only assigns references. All checking has already happened in bind, so the argument order
   * there must match this parameter list exactly.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull CardView btnBack,
      @NonNull Button buttonConfirm, @NonNull ProgressBar changePasswordProgressbar,
      @NonNull Toolbar changePasswordToolbar, @NonNull EditText confirmPasswordInput,
      @NonNull ImageView confirmPasswordToggle,
      @NonNull LottieAnimationView lottieContainsEightChars,
      @NonNull LottieAnimationView lottieContainsLetter,
      @NonNull LottieAnimationView lottieContainsNumber, @NonNull EditText newPasswordInput,
      @NonNull ImageView newPasswordToggle, @NonNull EditText oldPasswordInput,
      @NonNull ImageView oldPasswordToggle, @NonNull TextView textViewContainsEightChars,
      @NonNull TextView textViewContainsLetter, @NonNull TextView textViewContainsNumber) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonConfirm = buttonConfirm;
    this.changePasswordProgressbar = changePasswordProgressbar;
    this.changePasswordToolbar = changePasswordToolbar;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordToggle = confirmPasswordToggle;
    this.lottieContainsEightChars = lottieContainsEightChars;
    this.lottieContainsLetter = lottieContainsLetter;
    this.lottieContainsNumber = lottieContainsNumber;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordToggle = newPasswordToggle;
    this.oldPasswordInput = oldPasswordInput;
    this.oldPasswordToggle = oldPasswordToggle;
    this.textViewContainsEightChars = textViewContainsEightChars;
    this.textViewContainsLetter = textViewContainsLetter;
    this.textViewContainsNumber = textViewContainsNumber;
  }

  /**
   * Returns the same root view that was passed to bind, not a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without parent layout parameters and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so that inflate returns the new root itself rather
    // than the parent. When a parent is given, it still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Attaching is done by hand afterwards; passing attachToParent as true with a null parent
    // fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found.
    int id;
    // The labeled block gives one exit for every failed lookup: a break skips the return at its
    // end and falls through to the error path below.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the views inside rootView and takes its target type from the
      // variable. A view of another class under this id therefore causes a ClassCastException here
      // rather than taking the null path.
      CardView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.change_password_progressbar;
      ProgressBar changePasswordProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordProgressbar == null) {
        break missingId;
      }

      id = R.id.change_password_toolbar;
      Toolbar changePasswordToolbar = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordToolbar == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      EditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirm_password_toggle;
      ImageView confirmPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordToggle == null) {
        break missingId;
      }

      id = R.id.lottie_contains_eight_chars;
      LottieAnimationView lottieContainsEightChars = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainsEightChars == null) {
        break missingId;
      }

      id = R.id.lottie_contains_letter;
      LottieAnimationView lottieContainsLetter = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainsLetter == null) {
        break missingId;
      }

      id = R.id.lottie_contains_number;
      LottieAnimationView lottieContainsNumber = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainsNumber == null) {
        break missingId;
      }

      id = R.id.new_password_input;
      EditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.new_password_toggle;
      ImageView newPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordToggle == null) {
        break missingId;
      }

      id = R.id.old_password_input;
      EditText oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.old_password_toggle;
      ImageView oldPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordToggle == null) {
        break missingId;
      }

      id = R.id.textView_contains_eight_chars;
      TextView textViewContainsEightChars = ViewBindings.findChildViewById(rootView, id);
      if (textViewContainsEightChars == null) {
        break missingId;
      }

      id = R.id.textView_contains_letter;
      TextView textViewContainsLetter = ViewBindings.findChildViewById(rootView, id);
      if (textViewContainsLetter == null) {
        break missingId;
      }

      id = R.id.textView_contains_number;
      TextView textViewContainsNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewContainsNumber == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found. The cast requires the inflated root to be
      // a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, btnBack, buttonConfirm,
          changePasswordProgressbar, changePasswordToolbar, confirmPasswordInput,
          confirmPasswordToggle, lottieContainsEightChars, lottieContainsLetter,
          lottieContainsNumber, newPasswordInput, newPasswordToggle, oldPasswordInput,
          oldPasswordToggle, textViewContainsEightChars, textViewContainsLetter,
          textViewContainsNumber);
    }
    // Only reached through a break. getResourceName gives the full resource name, so a missing
    // confirm_password_toggle, after the first five lookups succeed, is reported as
    // "<package>:id/confirm_password_toggle". Views later in the order are never checked, so only
    // the first missing one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
