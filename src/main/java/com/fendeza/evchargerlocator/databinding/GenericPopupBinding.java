/*
 * Wraps the generic popup layout, a LinearLayout root holding a title and two option buttons. Both
 * inflate overloads build the tree and pass it to bind. bind finds the three children by id, casts
 * them to their field types and builds the holder only when all exist; otherwise it throws, naming
 * the first missing id.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class GenericPopupBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. bind casts the root to LinearLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogOption1;

  @NonNull
  public final Button dialogOption2;

  @NonNull
  public final TextView genericPopupTitle;

  private GenericPopupBinding(@NonNull LinearLayout rootView, @NonNull Button dialogOption1,
      @NonNull Button dialogOption2, @NonNull TextView genericPopupTitle) {
    this.rootView = rootView;
    this.dialogOption1 = dialogOption1;
    this.dialogOption2 = dialogOption2;
    this.genericPopupTitle = genericPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes give no LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.generic_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericPopupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Looked up in the order option 1, option 2, title, so if both buttons are absent the
      // message names only dialog_option_1.
      id = R.id.dialog_option_1;
      Button dialogOption1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogOption1 == null) {
        break missingId;
      }

      id = R.id.dialog_option_2;
      Button dialogOption2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogOption2 == null) {
        break missingId;
      }

      id = R.id.generic_popup_title;
      TextView genericPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (genericPopupTitle == null) {
        break missingId;
      }

      return new GenericPopupBinding((LinearLayout) rootView, dialogOption1, dialogOption2,
          genericPopupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
