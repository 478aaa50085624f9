/*
 * Binds the dialog_funds_added_successfully layout to typed fields: a LinearLayout root and seven
 * views beneath it, namely two text views, one image view, three nested LinearLayouts and one
 * button. Both inflate overloads end in bind, which can also be called on a view inflated
 * elsewhere. bind looks up the seven IDs in a fixed order and builds an instance only when all of
 * them exist, so each public field is non-null and final once construction returns.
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

public final class DialogFundsAddedSuccessfullyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout only after all seven lookups
   * succeed, so a root of another type fails at that last step.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceTextview;

  @NonNull
  public final ImageView imageviewClose;

  /**
   * Nested layouts are looked up from the root like the leaf views, so the children inside them
   * are found whether or not they sit in these containers.
   */
  @NonNull
  public final LinearLayout linearLayoutD1;

  @NonNull
  public final LinearLayout linearLayoutD2;

  @NonNull
  public final LinearLayout linearlayoutTotBal;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView textView12;

  /**
   * Private, so instances come only from bind, and only with every view found.
   */
  private DialogFundsAddedSuccessfullyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView balanceTextview, @NonNull ImageView imageviewClose,
      @NonNull LinearLayout linearLayoutD1, @NonNull LinearLayout linearLayoutD2,
      @NonNull LinearLayout linearlayoutTotBal, @NonNull Button okBtn,
      @NonNull TextView textView12) {
    this.rootView = rootView;
    this.balanceTextview = balanceTextview;
    this.imageviewClose = imageviewClose;
    this.linearLayoutD1 = linearLayoutD1;
    this.linearLayoutD2 = linearLayoutD2;
    this.linearlayoutTotBal = linearlayoutTotBal;
    this.okBtn = okBtn;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFundsAddedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFundsAddedSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params only; adding the
    // view is left to the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_funds_added_successfully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFundsAddedSuccessfullyBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it holding the failing ID; e.g.
      // if ok_btn is absent, the five views found before it are discarded and the message names
      // ok_btn.
      id = R.id.balance_textview;
      TextView balanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (balanceTextview == null) {
        break missingId;
      }

      id = R.id.imageview_close;
      ImageView imageviewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageviewClose == null) {
        break missingId;
      }

      id = R.id.linearLayout_d1;
      LinearLayout linearLayoutD1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD1 == null) {
        break missingId;
      }

      id = R.id.linearLayout_d2;
      LinearLayout linearLayoutD2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD2 == null) {
        break missingId;
      }

      id = R.id.linearlayout_tot_bal;
      LinearLayout linearlayoutTotBal = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutTotBal == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; arguments must follow the
      // constructor's parameter order, since several share a type and a swap would still compile.
      return new DialogFundsAddedSuccessfullyBinding((LinearLayout) rootView, balanceTextview,
          imageviewClose, linearLayoutD1, linearLayoutD2, linearlayoutTotBal, okBtn, textView12);
    }
    // getResourceName gives the full package:type/entry name of the failing ID; it throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
