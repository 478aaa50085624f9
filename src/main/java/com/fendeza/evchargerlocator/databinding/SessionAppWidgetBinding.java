/*
 * Wraps one inflated session widget layout and keeps direct references to its parts: the card, the
 * title, paired value and title texts for status, power, energy, duration and cost, two icons, a
 * progress bar and two message texts. Callers either call inflate, which inflates the layout and
 * hands the root to bind, or call bind on a view tree they already hold. bind resolves each view
 * by id in a fixed order, and the private constructor is only reached once all of them were found,
 * so every public field of a returned instance is non-null. A missing view stops the lookups and
 * raises NullPointerException naming its id.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

/**
 * The session app widget class
 */
public final class SessionAppWidgetBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind also stores this same object in
   * sessionWidgetRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sessionCardLayout;

  @NonNull
  public final TextView sessionWidgetCost;

  @NonNull
  public final TextView sessionWidgetCostTitle;

  @NonNull
  public final TextView sessionWidgetDuration;

  @NonNull
  public final TextView sessionWidgetDurationTitle;

  @NonNull
  public final TextView sessionWidgetEnergy;

  @NonNull
  public final TextView sessionWidgetEnergyTitle;

  @NonNull
  public final ImageView sessionWidgetNetIcon;

  @NonNull
  public final TextView sessionWidgetPower;

  @NonNull
  public final TextView sessionWidgetPowerTitle;

  @NonNull
  public final ProgressBar sessionWidgetProgressbar;

  @NonNull
  public final ImageView sessionWidgetRefresh;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it and getRoot() refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout sessionWidgetRoot;

  @NonNull
  public final TextView sessionWidgetStatus;

  @NonNull
  public final TextView sessionWidgetStatusTitle;

  @NonNull
  public final TextView sessionWidgetTitle;

  @NonNull
  public final TextView textViewNoActiveSession;

  @NonNull
  public final TextView textViewNotLoggedin;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it only stores the
   * references and performs no checks of its own.
   */
  private SessionAppWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sessionCardLayout, @NonNull TextView sessionWidgetCost,
      @NonNull TextView sessionWidgetCostTitle, @NonNull TextView sessionWidgetDuration,
      @NonNull TextView sessionWidgetDurationTitle, @NonNull TextView sessionWidgetEnergy,
      @NonNull TextView sessionWidgetEnergyTitle, @NonNull ImageView sessionWidgetNetIcon,
      @NonNull TextView sessionWidgetPower, @NonNull TextView sessionWidgetPowerTitle,
      @NonNull ProgressBar sessionWidgetProgressbar, @NonNull ImageView sessionWidgetRefresh,
      @NonNull LinearLayout sessionWidgetRoot, @NonNull TextView sessionWidgetStatus,
      @NonNull TextView sessionWidgetStatusTitle, @NonNull TextView sessionWidgetTitle,
      @NonNull TextView textViewNoActiveSession, @NonNull TextView textViewNotLoggedin) {
    this.rootView = rootView;
    this.sessionCardLayout = sessionCardLayout;
    this.sessionWidgetCost = sessionWidgetCost;
    this.sessionWidgetCostTitle = sessionWidgetCostTitle;
    this.sessionWidgetDuration = sessionWidgetDuration;
    this.sessionWidgetDurationTitle = sessionWidgetDurationTitle;
    this.sessionWidgetEnergy = sessionWidgetEnergy;
    this.sessionWidgetEnergyTitle = sessionWidgetEnergyTitle;
    this.sessionWidgetNetIcon = sessionWidgetNetIcon;
    this.sessionWidgetPower = sessionWidgetPower;
    this.sessionWidgetPowerTitle = sessionWidgetPowerTitle;
    this.sessionWidgetProgressbar = sessionWidgetProgressbar;
    this.sessionWidgetRefresh = sessionWidgetRefresh;
    this.sessionWidgetRoot = sessionWidgetRoot;
    this.sessionWidgetStatus = sessionWidgetStatus;
    this.sessionWidgetStatusTitle = sessionWidgetStatusTitle;
    this.sessionWidgetTitle = sessionWidgetTitle;
    this.textViewNoActiveSession = textViewNoActiveSession;
    this.textViewNotLoggedin = textViewNotLoggedin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller places getRoot() itself.
   */
  @NonNull
  public static SessionAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false here, and attaching is done by hand below, which
    // needs a non-null parent when attachToParent is true; a non-null parent still lets the
    // inflater build layout params for that container.
    View root = inflater.inflate(R.layout.session_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a missing view fails the same way whether the tree was
    // inflated here or passed in.
    return bind(root);
  }

  /**
   * The lookups sit in a labelled block: the first null breaks out past the return, so the throw
   * at the end runs with id still holding the id that failed.
   */
  @NonNull
  public static SessionAppWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.session_card_layout;
      // findChildViewById gives null when no view under rootView has the id; the declared type
      // acts as a cast, so a view of another type under that id throws ClassCastException instead
      // of taking the missing-view path.
      LinearLayout sessionCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionCardLayout == null) {
        break missingId;
      }

      // Example: if session_card_layout is found but session_widget_cost is not, the break runs
      // with id equal to R.id.session_widget_cost, the message names session_widget_cost, and none
      // of the later lookups run.
      id = R.id.session_widget_cost;
      TextView sessionWidgetCost = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetCost == null) {
        break missingId;
      }

      id = R.id.session_widget_cost_title;
      TextView sessionWidgetCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetCostTitle == null) {
        break missingId;
      }

      id = R.id.session_widget_duration;
      TextView sessionWidgetDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetDuration == null) {
        break missingId;
      }

      id = R.id.session_widget_duration_title;
      TextView sessionWidgetDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetDurationTitle == null) {
        break missingId;
      }

      id = R.id.session_widget_energy;
      TextView sessionWidgetEnergy = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetEnergy == null) {
        break missingId;
      }

      id = R.id.session_widget_energy_title;
      TextView sessionWidgetEnergyTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetEnergyTitle == null) {
        break missingId;
      }

      id = R.id.session_widget_net_icon;
      ImageView sessionWidgetNetIcon = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetNetIcon == null) {
        break missingId;
      }

      id = R.id.session_widget_power;
      TextView sessionWidgetPower = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetPower == null) {
        break missingId;
      }

      id = R.id.session_widget_power_title;
      TextView sessionWidgetPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetPowerTitle == null) {
        break missingId;
      }

      id = R.id.session_widget_progressbar;
      ProgressBar sessionWidgetProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetProgressbar == null) {
        break missingId;
      }

      id = R.id.session_widget_refresh;
      ImageView sessionWidgetRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetRefresh == null) {
        break missingId;
      }

      // The root needs no lookup; this cast requires rootView to be a LinearLayout, otherwise
      // ClassCastException is thrown before the status, title and message lookups.
      LinearLayout sessionWidgetRoot = (LinearLayout) rootView;

      id = R.id.session_widget_status;
      TextView sessionWidgetStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetStatus == null) {
        break missingId;
      }

      id = R.id.session_widget_status_title;
      TextView sessionWidgetStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetStatusTitle == null) {
        break missingId;
      }

      id = R.id.session_widget_title;
      TextView sessionWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sessionWidgetTitle == null) {
        break missingId;
      }

      id = R.id.textView_no_active_session;
      TextView textViewNoActiveSession = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoActiveSession == null) {
        break missingId;
      }

      // Last of the seventeen lookups; reaching past this check means every required child was
      // found.
      id = R.id.textView_not_loggedin;
      TextView textViewNotLoggedin = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotLoggedin == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, and the same object also fills
      // sessionWidgetRoot, so both hold one reference.
      return new SessionAppWidgetBinding((LinearLayout) rootView, sessionCardLayout,
          sessionWidgetCost, sessionWidgetCostTitle, sessionWidgetDuration,
          sessionWidgetDurationTitle, sessionWidgetEnergy, sessionWidgetEnergyTitle,
          sessionWidgetNetIcon, sessionWidgetPower, sessionWidgetPowerTitle,
          sessionWidgetProgressbar, sessionWidgetRefresh, sessionWidgetRoot, sessionWidgetStatus,
          sessionWidgetStatusTitle, sessionWidgetTitle, textViewNoActiveSession,
          textViewNotLoggedin);
    }
    // Reached only through a break. getResourceName gives a readable name such as
    // com.fendeza.evchargerlocator:id/session_widget_title.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
