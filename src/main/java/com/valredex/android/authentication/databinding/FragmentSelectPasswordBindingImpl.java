/*
 * Concrete binding for the select-password layout: a static table maps each view id to a slot in
 * the array that mapBindings fills, and the private constructor casts those slots into the
 * parent's typed fields. The layout declares no variables or observed fields, so binding work
 * reduces to bookkeeping on a dirty-flag bitmask. The constructor calls invalidateAll, which sets
 * a flag and requests a rebind, executeBindings clears the flag, and hasPendingBindings reports
 * whether it is nonzero. Every read and write of the flag happens inside a block synchronized on
 * the instance.
 */
package com.valredex.android.authentication.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valredex.android.authentication.R;

public class FragmentSelectPasswordBindingImpl extends FragmentSelectPasswordBinding {

  /**
   * Null because no included layouts are registered for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is never listed because the root
   * fills it.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.progressBar, 1);
    sViewsWithIds.put(R.id.textView_select_alias_title, 2);
    sViewsWithIds.put(R.id.signin_layout, 3);
    sViewsWithIds.put(R.id.btn_sign_in, 4);
    sViewsWithIds.put(R.id.textView_input_title, 5);
    sViewsWithIds.put(R.id.cardView_email, 6);
    sViewsWithIds.put(R.id.editText_password, 7);
    sViewsWithIds.put(R.id.imageView_togglePassword, 8);
    sViewsWithIds.put(R.id.textView_error, 9);
    sViewsWithIds.put(R.id.layout_checkboxes, 10);
    sViewsWithIds.put(R.id.lottie_contains_eight_chars, 11);
    sViewsWithIds.put(R.id.textView_contains_eight_chars, 12);
    sViewsWithIds.put(R.id.lottie_contains_number, 13);
    sViewsWithIds.put(R.id.textView_contains_number, 14);
    sViewsWithIds.put(R.id.lottie_contains_letter, 15);
    sViewsWithIds.put(R.id.textView_contains_letter, 16);
    sViewsWithIds.put(R.id.divider, 17);
    sViewsWithIds.put(R.id.terms_and_conditions_layout, 18);
    sViewsWithIds.put(R.id.terms_and_conditions_checkbox, 19);
    sViewsWithIds.put(R.id.terms_and_conditions_label, 20);
    sViewsWithIds.put(R.id.btn_cancel, 21);
    sViewsWithIds.put(R.id.button_create, 22);
  }

  public FragmentSelectPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 23 is the root in slot 0 plus the 22 ids listed above in slots 1 to 22, so the array must
    // hold at least that many entries for every cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  /**
   * Each index matches the table above; for example R.id.btn_cancel maps to 21, so bindings[21]
   * becomes btnCancel. The 0 passed first means there are no observed local fields.
   */
  private FragmentSelectPasswordBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[21]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.EditText) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (com.airbnb.lottie.LottieAnimationView) bindings[11]
        , (com.airbnb.lottie.LottieAnimationView) bindings[15]
        , (com.airbnb.lottie.LottieAnimationView) bindings[13]
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.CheckBox) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the root view's tag, and setRootTag then associates this binding with the root.
    this.fragmentSelectPasswordBackground.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass, so construction leaves a pass
    // pending.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit covers the whole layout, since there are no variables that need bits of
        // their own.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which clears the flag.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use for their
    // writes.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
