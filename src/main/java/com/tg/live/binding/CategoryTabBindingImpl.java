/*
 * Binds the category tab layout so that taps on the left text and left icon reach a click listener
 * set from outside. The constructor wraps this binding in two PositionClickListener instances with
 * indexes 1 and 2, and executeBindings attaches them on a full refresh. onItemClick forwards each
 * tap to the listener current at tap time. Because the listener is read when a tap happens,
 * replacing it needs no rewiring of the views.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.charm.live.R;
import com.google.android.material.tabs.TabLayout;
import com.tg.live.listener.PositionClickListener;

public class CategoryTabBindingImpl extends CategoryTabBaseBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Tab layout, title and pager are found by id into slots 3 to 5. Slots 1 and 2 hold the
        // tagged left text and left icon, and slot 0 holds the root.
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(butterknife.R.id.title, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }

    private final View.OnClickListener leftTextCallback;
    private final View.OnClickListener leftIconCallback;
    private CategoryTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        super(bindingComponent, root0, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TabLayout) bindings[3]
                , (TextView) bindings[4]
                , (ViewPager) bindings[5]
                );
        this.leftIcon.setTag(null);
        this.root.setTag(null);
        this.leftText.setTag(null);
        setRootTag(root0);
        // Index 1 marks the left text and index 2 the left icon; onItemClick switches on these
        // numbers.
        leftTextCallback = new PositionClickListener(this, 1);
        leftIconCallback = new PositionClickListener(this, 2);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public CategoryTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit that executeBindings tests before attaching the two
            // callbacks.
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
        if (9 == variableId) {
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
            // Bit 0x1 marks the listener, but executeBindings acts only on 0x2, so a new listener
            // changes no view and is picked up on the next tap.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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

            // Runs only when bit 0x2 is set, which the constructor's invalidateAll ensures for the
            // first pass.
            this.leftIcon.setOnClickListener(this.leftIconCallback);
            this.leftText.setOnClickListener(this.leftTextCallback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int index, View view) {
        // Both indexes forward to the same listener with the tapped view. A null listener makes
        // the tap do nothing, and an unknown index is ignored.
        switch(index) {
        case 1: {
            // localize variables for thread safety
            // clickListener != null
            boolean clickListenerJavaLangObjectNull = false;
            // clickListener
            android.view.View.OnClickListener clickListener = this.clickListener;

            clickListenerJavaLangObjectNull = (clickListener) != (null);
            if (clickListenerJavaLangObjectNull) {
                clickListener.onClick(view);
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // clickListener != null
            boolean clickListenerJavaLangObjectNull = false;
            // clickListener
            android.view.View.OnClickListener clickListener = this.clickListener;

            clickListenerJavaLangObjectNull = (clickListener) != (null);
            if (clickListenerJavaLangObjectNull) {
                clickListener.onClick(view);
            }
            break;
        }
        }
    }
}
