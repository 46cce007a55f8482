/*
 * Binds a page-info row: mapBindings fills five slots by id, and the private constructor passes
 * slot 0 as the base class's rootLayout and the other four as its views. setVariable accepts
 * variable id 1 for setPageInfo and rejects every other id. dirtyFlags, guarded by this object's
 * lock, is set by invalidateAll and cleared by executeBindings.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.MePageInfo;
import com.tg.live.ui.view.PhotoView;

public class PageInfoBinding extends PageInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps four view ids to slots 1 through 4. The array of five leaves slot 0 for the root.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_images, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.tv_unread, 3);
        viewIds.put(R.id.tv_content, 4);
    }

    private long dirtyFlags = -1;

    public PageInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private PageInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes second, as rootLayout, and the text views are taken from slots 4, 2 and 3 to
        // match the base parameter order.
        super(bindingComponent, root, 0
                , (PhotoView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // The root field comes from the base class, so its tag can be cleared only after the super
        // call has assigned it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2. Any nonzero value counts as pending.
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 1, such as id 2. A non-MePageInfo value for id 1
        // fails its cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setPageInfo((MePageInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. dirtyFlags stays as it was and no rebind is requested.
     */
    public void setPageInfo(MePageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and resets the flags under the lock, so hasPendingBindings reports false
            // afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
