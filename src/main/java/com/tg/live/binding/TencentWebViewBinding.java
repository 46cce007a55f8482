/*
 * Binds a layout made of a single com.tencent.smtt.sdk WebView with no variables. mapBindings
 * fills one slot, which the parent stores as webView, and the constructor schedules one rebind.
 * That rebind only clears mDirtyFlags, so callers load and configure the web view themselves
 * through the parent's field.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

public class TencentWebViewBinding extends AbstractTencentWebViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the web view is the root and is found through its binding tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Uses only bit 1, meaning a rebind is pending.
     */
    private long mDirtyFlags;

    public TencentWebViewBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the web view at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TencentWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (WebView) bindings[0]
        );
        this.mDirtyFlags = -1;
        // The web view's binding tag is cleared after mapping.
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id even though nothing is stored.
        return true;
    }
}
