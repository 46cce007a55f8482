/*
 * Binds the form layout. mapBindings gathers the root and five id-marked views into a six-slot
 * array, and the private constructor casts slots 1 to 5 into the four input fields and overText.
 * No variables are bound and no fields are observed, so after the constructor's invalidateAll the
 * one binding pass only clears the dirty flag.
 */
package com.tg.live.binding;

import android.view.View;

import com.charm.live.R;

public class LoginFormBindingImpl extends LoginFormBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids take slots 1 to 5; slot 0 is the root.
        sViewsWithIds.put(R.id.ev_input_phone, 1);
        sViewsWithIds.put(R.id.ev_input_code, 2);
        sViewsWithIds.put(R.id.ev_input_pass, 3);
        sViewsWithIds.put(R.id.ev_input_pass_too, 4);
        sViewsWithIds.put(R.id.tv_over, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order, not slot order. codeInput takes slot 2
        // (ev_input_code) and phoneInput takes slot 1 (ev_input_phone), so a new id needs both a
        // slot in sViewsWithIds and a matching cast here.
        super(bindingComponent, root, 0
            , (com.tg.live.ui.view.SimpleInputView) bindings[2]
            , (com.tg.live.ui.view.SimpleInputView) bindings[3]
            , (com.tg.live.ui.view.SimpleInputView) bindings[4]
            , (com.tg.live.ui.view.SimpleInputView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass. Until that pass runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
         return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
