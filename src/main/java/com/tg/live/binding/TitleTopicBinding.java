/*
 * Binds a layout with a title and a topic TextView, both found by id, to BaseTitleTopicBinding. It
 * has no variables or listeners. Its dirty flag is set by invalidateAll and cleared by
 * executeBindings, which binds nothing.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class TitleTopicBinding extends BaseTitleTopicBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // The title is at slot 1 and the topic at slot 2. Slot 0 is the root ConstraintLayout,
        // matched by its binding tag.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_topic, 2);
    }

    public TitleTopicBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Three slots: the root plus the two text views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private TitleTopicBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots go to the super constructor in the same order: title, then topic.
        super(bindingComponent, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
        // Only the root carries a binding tag to clear.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit; it makes hasPendingBindings return true until the next pass.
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
            // Clearing the flags is the whole pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
