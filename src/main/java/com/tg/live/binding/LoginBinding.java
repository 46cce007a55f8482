/*
 * Binds the login form layout. The phone, code, password and confirm inputs and the over text are
 * found by id and handed to BaseLoginBinding. The layout has no variables or click wiring.
 * mDirtyFlags therefore only records that a rebind is pending, and executeBindings just clears it.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.SimpleInputView;

public class LoginBinding extends BaseLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // The ids map to slots 1 to 5; slot 0 is the root ConstraintLayout, which is matched by
        // its binding tag.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.ev_input_phone, 1);
        viewIds.put(R.id.ev_input_code, 2);
        viewIds.put(R.id.ev_input_pass, 3);
        viewIds.put(R.id.ev_input_pass_too, 4);
        viewIds.put(R.id.tv_over, 5);
    }

    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Six slots: the root plus the five id-mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The super constructor expects code, pass, confirm, phone, over, so the slots are passed
        // as 2, 3, 4, 1, 5.
        super(bindingComponent, view, 0, (SimpleInputView) bindings[2], (SimpleInputView) bindings[3], (SimpleInputView) bindings[4], (SimpleInputView) bindings[1], (TextView) bindings[5]);
        mDirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        // Only the root carries a binding tag to clear; the other views were found by id.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit with nothing behind it. It makes hasPendingBindings return true until
            // the next pass runs.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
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
        long l = 0L;
        synchronized (this) {
            l = mDirtyFlags;
            // Clearing the flags is the whole pass; the views keep whatever the app sets on them.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
