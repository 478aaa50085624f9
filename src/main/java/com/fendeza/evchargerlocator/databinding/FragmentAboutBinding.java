/*
 * Wraps the fragment_about layout, whose ConstraintLayout root holds two ComposeView hosts and a
 * FrameLayout container. inflate creates the tree and delegates to bind. bind collects the
 * children, reuses the root as fragmentAboutBackground, and either returns the holder or throws
 * naming the first missing id. The ComposeView fields only hold the hosts, and no composable
 * content is set here.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView aboutComposeView;

  @NonNull
  public final ComposeView bugReportComposeView;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot, so a change made through either
   * reference applies to the same view.
   */
  @NonNull
  public final ConstraintLayout fragmentAboutBackground;

  @NonNull
  public final FrameLayout frameLayoutAboutContainer;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView aboutComposeView, @NonNull ComposeView bugReportComposeView,
      @NonNull ConstraintLayout fragmentAboutBackground,
      @NonNull FrameLayout frameLayoutAboutContainer) {
    this.rootView = rootView;
    this.aboutComposeView = aboutComposeView;
    this.bugReportComposeView = bugReportComposeView;
    this.fragmentAboutBackground = fragmentAboutBackground;
    this.frameLayoutAboutContainer = frameLayoutAboutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false. If attachToParent is true, the root is then added with
    // addView, which places it after parent's existing children.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.about_compose_view;
      ComposeView aboutComposeView = ViewBindings.findChildViewById(rootView, id);
      if (aboutComposeView == null) {
        break missingId;
      }

      id = R.id.bug_report_compose_view;
      ComposeView bugReportComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bugReportComposeView == null) {
        break missingId;
      }

      // There is no lookup or null check because the value is the root itself. This step cannot
      // trigger the missing-id path, and id keeps R.id.bug_report_compose_view until the next
      // assignment.
      ConstraintLayout fragmentAboutBackground = (ConstraintLayout) rootView;

      id = R.id.frame_layout_about_container;
      FrameLayout frameLayoutAboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAboutContainer == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ConstraintLayout) rootView, aboutComposeView,
          bugReportComposeView, fragmentAboutBackground, frameLayoutAboutContainer);
    }
    // For example, if frame_layout_about_container is absent, the message ends with that view's
    // resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
