/*
 * Binds a "more" row so that a tap on its action text reaches a click listener set from outside.
 * The constructor wraps this binding in one PositionClickListener, and executeBindings attaches it
 * on a full refresh. onItemClick forwards the tap to whatever listener is set at that moment.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;

public class ItemMoreBindingImpl extends ItemMoreBaseBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the more text is found by id, into slot 2. Slot 1 is the tagged action text and
        // slot 0 the root.
        sViewsWithIds.put(R.id.tv_more, 2);
    }

    private final View.OnClickListener callback;
    private ItemMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        super(bindingComponent, root0, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        this.root.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root0);
        // Index 1 is passed, but onItemClick ignores the index because this row has a single
        // clickable view.
        callback = new PositionClickListener(this, 1);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public ItemMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit that executeBindings checks before attaching the
            // callback.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // This layout's click listener uses variable id 4, not the 9 used by the tab and banner
        // bindings.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener, but only 0x2 leads to work in executeBindings; the
            // callback reads the listener at tap time instead.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionText.setOnClickListener(callback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int index, View view) {
        // localize variables for thread safety
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;

        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            clickListener.onClick(view);
        }
    }
}
