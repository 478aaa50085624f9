/*
 * Binds the small start-session notification layout with the same view ids and field set as the
 * large binding above: a LinearLayout root, two LinearLayouts named as negative and positive
 * experience buttons, and a title text. inflate inflates the small layout and passes its root to
 * bind, which finds the two buttons and then the title, in that order. The binding is built only
 * when all three exist; otherwise a NullPointerException names the first missing id.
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

/**
 * The start session notification small view class
 */
public final class StartSessionNotificationSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonNegativeExperience;

  @NonNull
  public final LinearLayout buttonPositiveExperience;

  /**
   * bind does not search for this view; it reuses the root, so this field and getRoot() return one
   * object.
   */
  @NonNull
  public final LinearLayout sessionNotificationLayout;

  @NonNull
  public final TextView sessionNotificationTitle;

  private StartSessionNotificationSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonNegativeExperience,
      @NonNull LinearLayout buttonPositiveExperience,
      @NonNull LinearLayout sessionNotificationLayout,
      @NonNull TextView sessionNotificationTitle) {
    this.rootView = rootView;
    this.buttonNegativeExperience = buttonNegativeExperience;
    this.buttonPositiveExperience = buttonPositiveExperience;
    this.sessionNotificationLayout = sessionNotificationLayout;
    this.sessionNotificationTitle = sessionNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartSessionNotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartSessionNotificationSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params to the inflater; attachToParent true then adds
    // the root by hand, which requires that parent.
    View root = inflater.inflate(R.layout.start_session_notification_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartSessionNotificationSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.button_negative_experience;
      LinearLayout buttonNegativeExperience = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegativeExperience == null) {
        break missingId;
      }

      // Example: with the negative button present and this one absent, the break leaves id at
      // R.id.button_positive_experience, so the message names that view and the title lookup is
      // skipped.
      id = R.id.button_positive_experience;
      LinearLayout buttonPositiveExperience = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositiveExperience == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast runs before the title lookup, so a wrong root
      // type fails with ClassCastException first.
      LinearLayout sessionNotificationLayout = (LinearLayout) rootView;

      id = R.id.session_notification_title;
      TextView sessionNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionNotificationTitle == null) {
        break missingId;
      }

      return new StartSessionNotificationSmallBinding((LinearLayout) rootView,
          buttonNegativeExperience, buttonPositiveExperience, sessionNotificationLayout,
          sessionNotificationTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
