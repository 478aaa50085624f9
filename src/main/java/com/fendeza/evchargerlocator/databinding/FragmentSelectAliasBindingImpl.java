/*
 * Concrete binding for fragment_select_alias: it fills the parent's view fields from a slot array
 * and tracks a single dirty flag. The public constructor maps the root's hierarchy into seven
 * slots using the static id table. The private constructor casts each slot to its field, clears
 * the root's tag, attaches itself to the root and marks itself dirty. With zero observable fields
 * and nothing stored by setVariable, executeBindings only clears the flag and touches no view.
 */
package com.fendeza.evchargerlocator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fendeza.evchargerlocator.R;

public class FragmentSelectAliasBindingImpl extends FragmentSelectAliasBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slots 1 to 6 are
        // listed, and slot 0 is not in the table and is cast to the ConstraintLayout
        // fragmentSelectEmailBackground.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.btn_sign_in, 2);
        sViewsWithIds.put(R.id.aliasInput, 3);
        sViewsWithIds.put(R.id.error_textview, 4);
        sViewsWithIds.put(R.id.btn_cancel, 5);
        sViewsWithIds.put(R.id.btn_next, 6);
    }

    public FragmentSelectAliasBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: slot 0 plus the six ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectAliasBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, for example slot 3 goes
        // to aliasInput and slots 5 and 6 to the cancel and next buttons; 0 is passed as the
        // observable field count.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Clears the tag on the slot 0 layout, then setRootTag attaches this binding to the root
        // view.
        this.fragmentSelectEmailBackground.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away, so one pass is requested even though nothing has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this lock, here and in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                // Any nonzero value means a pass is pending; 1 replaces the all-ones initial
                // value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false; with 0 passed as the observable field count, there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is pushed into views, so the pass only resets the flag that hasPendingBindings
        // reports.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
