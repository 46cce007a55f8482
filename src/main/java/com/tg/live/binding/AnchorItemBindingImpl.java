/*
 * Binds an anchor list item: the ListBean name goes into the name label, and the status value
 * decides whether the name and status view show. Each setter records its input as a bit in
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose inputs changed. A full invalidate sets a bit that every
 * check includes, so everything is applied once.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.ListBean;
import com.tg.live.ui.view.AnchorStatusView;
import com.tg.live.ui.view.CircleImageView;

public class AnchorItemBindingImpl extends AnchorItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the avatar is found by id, into slot 3. Slot 0 is the root, and slots 1 and 2 are
        // tagged views whose tags the constructor then clears.
        sViewsWithIds.put(R.id.iv_head, 3);
    }

    private final ConstraintLayout root;
    private AnchorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        super(bindingComponent, root0, 0
                , (CircleImageView) bindings[3]
                , (TextView) bindings[2]
                , (AnchorStatusView) bindings[1]
                );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.name.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    /**
     * Starts at -1 so every bit is set until invalidateAll runs. Bit 0x1 marks listBean, 0x2 marks
     * status and 0x4 marks a full refresh.
     */
    private long dirtyFlags = -1;

    public AnchorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 overlaps both masks 0x5 and 0x6 in executeBindings, so the next pass sets both
            // the text and the visibility.
            dirtyFlags = 0x4L;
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
        // Variable id 1 is the ListBean and id 7 the status; any other id is rejected with false.
        if (1 == variableId) {
            setListBean((ListBean) variable);
        }
        else if (7 == variableId) {
            setStatus((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListBean(ListBean listBean) {
        this.listBean = listBean;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setStatus(Integer status) {
        this.status = status;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
        ListBean listBean = this.listBean;
        java.lang.String listBeanMyname = null;
        int statusViewGONEStatusViewVISIBLE = 0;
        java.lang.Integer status = this.status;
        boolean statusInt5 = false;

        // Mask 0x5 means the listBean bit or a full refresh; with a null listBean the name text is
        // set to null.
        if ((dirtyFlags & 0x5L) != 0) {



                    if (listBean != null) {
                        // read listBean.myname
                        listBeanMyname = listBean.getMyname();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // read ViewDataBinding.safeUnbox(status) == 5
                statusInt5 = (ViewDataBinding.safeUnbox(status)) == (5);

                if((dirtyFlags & 0x6L) != 0) {
                    if(statusInt5) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read ViewDataBinding.safeUnbox(status) == 5 ? View.GONE : View.VISIBLE
                statusViewGONEStatusViewVISIBLE = ((statusInt5) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, listBeanMyname);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.name.setVisibility(statusViewGONEStatusViewVISIBLE);
            this.statusView.setVisibility(statusViewGONEStatusViewVISIBLE);

        }
    }

}
