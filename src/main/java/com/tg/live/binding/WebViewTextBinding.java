/*
 * Binds a layout with a LinearLayout root, a VivoWebView and a TextView named btAgree, and
 * declares no variables. mapBindings fills three slots: the root by its tag and the two children
 * by the ids below. The constructor passes the two children to AbstractWebViewTextBinding and
 * keeps the root privately. The single scheduled rebind only clears mDirtyFlags, so callers
 * configure the web view and button themselves.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.VivoWebView;

public class WebViewTextBinding extends AbstractWebViewTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the web view and slot 2 is btAgree; the constructor reads them by these numbers.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.bt_agree, 2);
    }

    /**
     * Uses only bit 1, meaning a rebind is pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mRootLayout;

    public WebViewTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root at 0, the web view at 1 and btAgree at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WebViewTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the TextView first, so slot 2 comes before slot 1 here.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (VivoWebView) bindings[1]
        );
        this.mDirtyFlags = -1;
        this.mRootLayout = (LinearLayout) bindings[0];
        // Only the root was found by its tag, so only its tag is cleared.
        this.mRootLayout.setTag(null);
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
            // Clearing the bits is the whole pass, as there is nothing bound to update.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported handled, though no variable is kept.
        return true;
    }
}
