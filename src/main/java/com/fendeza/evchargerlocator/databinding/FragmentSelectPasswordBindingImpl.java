/*
 * Concrete binding for fragment_select_password: it locates every view once by walking the
 * inflated tree, hands them to the abstract parent's constructor, and then takes part in the data
 * binding dirty-flag cycle. The layout has no variables or expressions, so the cycle uses a single
 * flag: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set. mDirtyFlags is shared by these three
 * methods, and each of them locks on the object while touching it.
 */
package com.fendeza.evchargerlocator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendeza.evchargerlocator.R;

public class FragmentSelectPasswordBindingImpl extends FragmentSelectPasswordBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 to 22, which gives 23 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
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

    /**
     * mapBindings walks the root's tree once and fills an Object[23] whose slots follow
     * sViewsWithIds; for example, the view with id editText_password lands in bindings[7]. The
     * count 23 must stay one above the highest slot, or the array is too small.
     */
    public FragmentSelectPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument takes the slot from sViewsWithIds that matches the parent's parameter
        // order; for example, btnCancel is slot 21 and btnSignIn is slot 4. The 0 means no
        // observable fields are tracked.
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
        // Clears the tag that the inflated layout left on the root; setRootTag then stores this
        // binding on the root so a later bind on the same view can find it.
        this.fragmentSelectPasswordBackground.setTag(null);
        setRootTag(root);
        // Starts with a pending bind even though no expressions exist, so the library's normal
        // execute path runs once and clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; setting it replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so both arguments are ignored and true is
     * returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With zero local fields there is no observable to report a change, so no field change ever
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to write to the views, so clearing the flags is the whole bind; after it,
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
