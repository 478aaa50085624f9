/*
 * Binds a preference_checkbox view tree to typed fields: a LinearLayout root, a CheckBox and two
 * TextViews. Callers either inflate through one of the overloads or wrap an existing view with
 * bind. In every case, bind resolves the three children in the order checkbox, textview, title,
 * and only then calls the private constructor.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class PreferenceCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox preferencesCheckbox;

  @NonNull
  public final TextView preferencesTextview;

  @NonNull
  public final TextView preferencesTitle;

  /**
   * The three child views are public final fields, while the root is reached only through getRoot.
   * Once built, the binding keeps the same view references for its lifetime.
   */
  private PreferenceCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox preferencesCheckbox,
      @NonNull TextView preferencesTextview, @NonNull TextView preferencesTitle) {
    this.rootView = rootView;
    this.preferencesCheckbox = preferencesCheckbox;
    this.preferencesTextview = preferencesTextview;
    this.preferencesTitle = preferencesTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preference_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCheckboxBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.preferences_checkbox;
      CheckBox preferencesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (preferencesCheckbox == null) {
        break missingId;
      }

      id = R.id.preferences_textview;
      TextView preferencesTextview = ViewBindings.findChildViewById(rootView, id);
      if (preferencesTextview == null) {
        break missingId;
      }

      id = R.id.preferences_title;
      TextView preferencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (preferencesTitle == null) {
        break missingId;
      }

      return new PreferenceCheckboxBinding((LinearLayout) rootView, preferencesCheckbox,
          preferencesTextview, preferencesTitle);
    }
    // Worked example: with the checkbox and textview present but no title, id still holds
    // R.id.preferences_title here. The message then reads "Missing required view with ID: "
    // followed by that id's full resource name, made of package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
