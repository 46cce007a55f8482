/*
 * Binds the discount page layout. Slot 0 is the root LinearLayout, and slot 1, found by
 * R.id.web_discount, is the web view handed to WebViewBaseBinding. The layout has no variables and
 * no observed fields, so invalidateAll() sets a single dirty bit that executeBindings() clears
 * without updating any view.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.charm.live.R;
import com.tg.live.ui.view.VivoWebView;

public class WebDiscountBinding extends WebViewBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.web_discount, 1);
    }

    
    /**
     * Pending from construction until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    

    /**
     * Slot 0 of the mapped array, the root layout of the page.
     */
    private final LinearLayout discountLayout;
    

    public WebDiscountBinding(DataBindingComponent bindingComponent, View view) {
        // Two slots: the root and the one view found by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private WebDiscountBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
            , (VivoWebView) bindings[1]
            );
        this.discountLayout = (LinearLayout) bindings[0];
        this.discountLayout.setTag(null);
        setRootTag(view);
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

    /**
     * Reports every variable id as set although none is stored, so callers get true even for ids
     * this layout does not declare.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        
        return true;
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
}
