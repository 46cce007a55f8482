/*
 * Binds a layout whose root is a RelativeLayout holding a web view found by id to BaseWebBinding.
 * It has no variables or listeners. Its dirty flag is set by invalidateAll and cleared by
 * executeBindings, which binds nothing.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tencent.smtt.sdk.WebView;

public class WebBinding2 extends BaseWebBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray viewIds = new SparseIntArray();
        // The web view is mapped by id to slot 1. Slot 0 is the root, which is matched by its
        // binding tag.
        sViewsWithIds = viewIds;
        viewIds.put(R.id.web_view, 1);
    }

    public WebBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Two slots: the root container and the web view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private WebBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The root at slot 0 doubles as webContainer, so the container is the layout root itself.
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0], (WebView) bindings[1]);
        mDirtyFlags = -1L;
        // Clears the root's binding tag; the web view was found by id.
        webContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit; it keeps hasPendingBindings true until the next pass.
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
            // There is nothing to bind, so the pass only clears the flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
