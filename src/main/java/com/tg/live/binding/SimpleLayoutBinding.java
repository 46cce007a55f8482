package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

/**
 * Binds a layout whose only tracked view is the root, so the bindings array has one slot.
 */
public class SimpleLayoutBinding extends PlainBaseBinding {
    private static final ViewDataBinding.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    
    /**
     * All bits set so the binding stays pending until d() runs.
     */
    private long mDirtyFlags = -1L;

    

    private final ConstraintLayout mBoundView0;
    

    public SimpleLayoutBinding(f_2 bindingComponent, View view) {
        this(bindingComponent, view, a(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    private SimpleLayoutBinding(f_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            );
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        a(view);
        d();
    }

    @Override
    public void d() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and reports it as set, even though nothing is stored.
     */
    @Override
    public boolean a(int variableId, Object variable) {
        
        return true;
    }

    /**
     * Only clears the flags; there is nothing to update, which keeps e() false after the first
     * pass.
     */
    @Override
    protected void c() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
