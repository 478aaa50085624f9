/*
 * Binds the generic_popup layout, a LinearLayout root holding a title and two option buttons.
 * Either inflate overload passes the new tree to bind. bind looks up both buttons and then the
 * title, and builds the holder only when all three exist. Otherwise it throws with the first
 * missing id.
 */
package com.valredex.sharedmobile.databinding;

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

import com.valredex.sharedmobile.R;

public final class GenericPopupBinding implements ViewBinding {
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
    // Produces a detached popup view with no parent layout params, for callers that add it to a
    // dialog themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attachment is a separate step that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.generic_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Option one is checked before option two and the title. If all three are missing, only
      // dialog_option_1 is named in the exception.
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

      // The root cast runs only after all three lookups succeed. A non-LinearLayout root then
      // fails with ClassCastException.
      return new GenericPopupBinding((LinearLayout) rootView, dialogOption1, dialogOption2,
          genericPopupTitle);
    }
    // getResourceName turns the failed id into its qualified name, such as one ending in
    // id/generic_popup_title, for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
