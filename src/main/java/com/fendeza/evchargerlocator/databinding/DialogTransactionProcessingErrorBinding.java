/*
 * Wraps the dialog_transaction_processing_error layout, rooted at a LinearLayout, and exposes a
 * description text view, a close image and an OK button. Both inflate overloads end in bind, the
 * one place that checks the tree. It resolves desc, imageview_close and ok_btn in that order and
 * builds the holder only when all three are found.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendeza.evchargerlocator.R;

public final class DialogTransactionProcessingErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are final and set once in the private constructor, so a binding always refers to the
   * views found when bind ran.
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView imageviewClose;

  @NonNull
  public final Button okBtn;

  private DialogTransactionProcessingErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView desc, @NonNull ImageView imageviewClose, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.desc = desc;
    this.imageviewClose = imageviewClose;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionProcessingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The returned root has no parent and is not added to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransactionProcessingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_transaction_processing_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionProcessingErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.imageview_close;
      ImageView imageviewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClose == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root's type is not checked until here. A root of another type passes the child lookups
      // and fails only at this cast, with ClassCastException.
      return new DialogTransactionProcessingErrorBinding((LinearLayout) rootView, desc,
          imageviewClose, okBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
