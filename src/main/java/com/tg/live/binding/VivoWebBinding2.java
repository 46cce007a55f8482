/*
 * Binds a layout made of a root FrameLayout and one VivoWebView, found by id, to
 * BaseVivoWebBinding. It has no variables or listeners. Its dirty flag is set by invalidateAll and
 * cleared by executeBindings, which binds nothing.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.VivoWebView;

public class VivoWebBinding2 extends BaseVivoWebBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootFrame;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // The web view is mapped by id to slot 1. The root FrameLayout at slot 0 is matched by its
        // binding tag.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.web_view, 1);
    }

    public VivoWebBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Two slots: the root and the web view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private VivoWebBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (VivoWebView) bindings[1]);
        mDirtyFlags = -1L;
        rootFrame = (FrameLayout) bindings[0];
        // Clears the root's binding tag; the web view was found by id.
        rootFrame.setTag(null);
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
            // Clearing the flags is all this pass does.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
