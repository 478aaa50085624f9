/*
 * Binds a profile_popup view tree to typed fields: a RelativeLayout root, title and body
 * TextViews, a close ImageView and a Button. Both inflate overloads inflate the layout and pass it
 * to bind. bind resolves the four children in the order body, close button, green button, title,
 * and only then calls the private constructor, so callers never see a partly filled binding. Each
 * instance keeps the same view references for its lifetime.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class ProfilePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView profilePopupBody;

  @NonNull
  public final ImageView profilePopupCloseButton;

  @NonNull
  public final Button profilePopupGreenButton;

  @NonNull
  public final TextView profilePopupTitle;

  /**
   * Stores the views without checks; the non-null guarantee comes from bind, its only caller.
   */
  private ProfilePopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView profilePopupBody,
      @NonNull ImageView profilePopupCloseButton, @NonNull Button profilePopupGreenButton,
      @NonNull TextView profilePopupTitle) {
    this.rootView = rootView;
    this.profilePopupBody = profilePopupBody;
    this.profilePopupCloseButton = profilePopupCloseButton;
    this.profilePopupGreenButton = profilePopupGreenButton;
    this.profilePopupTitle = profilePopupTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePopupBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.profile_popup_body;
      TextView profilePopupBody = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupBody == null) {
        break missingId;
      }

      id = R.id.profile_popup_closeButton;
      // The close control is looked up as an ImageView, so a view with this id of an unrelated
      // class fails at this assignment with a ClassCastException.
      ImageView profilePopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupCloseButton == null) {
        break missingId;
      }

      id = R.id.profile_popup_greenButton;
      Button profilePopupGreenButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupGreenButton == null) {
        break missingId;
      }

      id = R.id.profile_popup_title;
      TextView profilePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (profilePopupTitle == null) {
        break missingId;
      }

      return new ProfilePopupBinding((RelativeLayout) rootView, profilePopupBody,
          profilePopupCloseButton, profilePopupGreenButton, profilePopupTitle);
    }
    // For example, a layout lacking profile_popup_greenButton reaches here after the body and
    // close button were found, and the message names that id. The title is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
