/*
 * Concrete binding for fragment_login_password that finds its root and nine id-tagged views in a
 * single pass and gives them to FragmentLoginPasswordBinding's constructor. It has no variables or
 * observable fields. Its dirty flag is set by invalidateAll during construction and cleared by
 * executeBindings, and hasPendingBindings reports that flag.
 */
package com.fendeza.evchargerlocator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fendeza.evchargerlocator.R;

public class FragmentLoginPasswordBindingImpl extends FragmentLoginPasswordBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The slot numbers here decide which array entry each constructor argument is read from;
        // slot 0 stays reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.email_textview, 2);
        sViewsWithIds.put(R.id.passwordInput, 3);
        sViewsWithIds.put(R.id.imageView_togglePassword, 4);
        sViewsWithIds.put(R.id.error_textview, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
        sViewsWithIds.put(R.id.btn_next, 7);
        sViewsWithIds.put(R.id.forgot_password, 8);
        sViewsWithIds.put(R.id.signin_different_account, 9);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentLoginPasswordBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 10 slots: the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoginPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: btn_cancel sits in
        // slot 6 but comes first, and the progressbar in slot 1 comes ninth.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // The root ConstraintLayout arrives as fragmentSelectEmailBackground. Its tag is cleared
        // so setRootTag can store this binding on it.
        this.fragmentSelectEmailBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, because there are no variables or fields whose own
                // bits would need tracking.
                mDirtyFlags = 0x1L;
        }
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing anything, so callers always get true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Never reports a change, since the superclass was given 0 observable fields to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Binding only clears the flag, so a call after invalidateAll leaves
            // hasPendingBindings false with no views changed.
            mDirtyFlags = 0;
        }
    }
}
