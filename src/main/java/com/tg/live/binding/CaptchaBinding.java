/*
 * Binds the code-entry layout to CaptchaBaseBinding's fields. The static table maps five view ids
 * to slots 1 to 5, and mapBindings fills a six-slot array with slot 0 as the root. The constructor
 * casts each slot into the matching base-class field. The layout has no variables and no observed
 * fields, so the single dirty bit set by invalidateAll() is only cleared by executeBindings(),
 * which touches no view.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.charm.live.R;
import com.google.android.material.textfield.TextInputEditText;

public class CaptchaBinding extends CaptchaBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes cast in the private constructor; for example
     * R.id.resend goes to slot 3, which becomes resendButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_send_code, 1);
        sViewsWithIds.put(R.id.captcha, 2);
        sViewsWithIds.put(R.id.resend, 3);
        sViewsWithIds.put(R.id.tv_logout_hint, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }

    
    private long mDirtyFlags = -1L;

    

    private final ConstraintLayout mBoundView0;
    

    public CaptchaBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: index 0 for the root plus the five ids listed above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }
    private CaptchaBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (Button) bindings[5]
            , (TextInputEditText) bindings[2]
            , (FrameLayout) bindings[1]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            );
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing in executeBindings() depends on which change
            // happened.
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

    /**
     * Reports every variable id as set although nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        
        return true;
    }

    /**
     * Only consumes the pending flag so hasPendingBindings() reports nothing left to do.
     */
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
}
