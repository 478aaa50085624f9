/*
 * Binds the large start-session notification layout: a LinearLayout root with a title text and two
 * LinearLayouts named as negative and positive experience buttons. inflate inflates the layout and
 * passes the root to bind, which looks up the two button views and then the title by id, in that
 * order, and builds the binding only when all three are found. The first missing view ends the
 * lookups and causes a NullPointerException naming its id.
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
 * The start session notification large view class
 */
public final class StartSessionNotificationLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonNegativeExperience;

  @NonNull
  public final LinearLayout buttonPositiveExperience;

  /**
   * Not looked up: bind fills it with the root view, so it is the same LinearLayout as getRoot().
   */
  @NonNull
  public final LinearLayout sessionNotificationLayout;

  @NonNull
  public final TextView sessionNotificationTitle;

  private StartSessionNotificationLargeBinding(@NonNull LinearLayout rootView,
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
  public static StartSessionNotificationLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartSessionNotificationLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false; when attachToParent is true the root is added by
    // hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.start_session_notification_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartSessionNotificationLargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.button_negative_experience;
      LinearLayout buttonNegativeExperience = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegativeExperience == null) {
        break missingId;
      }

      // Example: if button_negative_experience is found and this lookup fails, id stays
      // R.id.button_positive_experience at the break and the title is never searched for.
      id = R.id.button_positive_experience;
      LinearLayout buttonPositiveExperience = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositiveExperience == null) {
        break missingId;
      }

      // The cast happens before the title lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when the title is also missing.
      LinearLayout sessionNotificationLayout = (LinearLayout) rootView;

      id = R.id.session_notification_title;
      TextView sessionNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionNotificationTitle == null) {
        break missingId;
      }

      return new StartSessionNotificationLargeBinding((LinearLayout) rootView,
          buttonNegativeExperience, buttonPositiveExperience, sessionNotificationLayout,
          sessionNotificationTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
