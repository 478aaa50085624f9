/*
 * Binds a preference_list view tree to typed fields: a LinearLayout root and two TextViews, one
 * for the list text and one for the title. Both inflate overloads end in bind, which looks the two
 * children up in order. bind is the only path to the private constructor, so a returned binding
 * always has both fields set.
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

public final class PreferenceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preferencesListTextview;

  @NonNull
  public final TextView preferencesListTitle;

  private PreferenceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView preferencesListTextview, @NonNull TextView preferencesListTitle) {
    this.rootView = rootView;
    this.preferencesListTextview = preferencesListTextview;
    this.preferencesListTitle = preferencesListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is the same as passing a null parent and false, so the caller must
    // attach the root itself later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_list, parent, false);
    // When attachToParent is true, the root is added as the parent's last child; a null parent
    // with true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.preferences_list_textview;
      TextView preferencesListTextview = ViewBindings.findChildViewById(rootView, id);
      if (preferencesListTextview == null) {
        break missingId;
      }

      id = R.id.preferences_list_title;
      TextView preferencesListTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferencesListTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new PreferenceListBinding((LinearLayout) rootView, preferencesListTextview,
          preferencesListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
