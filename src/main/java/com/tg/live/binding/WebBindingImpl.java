/*
 * Binds a layout whose root is the web view. With sViewsWithIds null, mapBindings yields a single
 * slot holding the root, which the constructor casts to WebView and stores. Nothing is observed,
 * so the dirty flag only marks the initial, empty binding pass.
 */
package com.tg.live.binding;

import android.view.View;

public class WebBindingImpl extends WebBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public WebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast requires the root of the inflated layout to be a com.tencent.smtt.sdk WebView;
        // otherwise construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[0]
            );
        this.webView.setTag(null);
        setRootTag(root);
        // Arms bit 0x1 and schedules the first executeBindings pass, which only clears that bit.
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
