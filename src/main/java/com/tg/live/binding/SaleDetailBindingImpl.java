/*
 * Binds the sale detail layout and routes its clicks. mapBindings fills an eight-slot array, and
 * the constructor casts it into fields and builds three PositionClickListener objects, each with
 * this binding and a position number. The first executeBindings pass attaches those objects to
 * photoView, originalPriceText and descriptionText. onItemClick forwards positions 1 to 3 to
 * whatever clickListener is stored at that moment, so a new listener takes effect without rewiring
 * the views.
 */
package com.tg.live.binding;

import android.view.View;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;

public class SaleDetailBindingImpl extends SaleDetailBinding implements PositionClickListener.ItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are not in this map. They are filled from tags on those views, and the
        // constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 4);
        sViewsWithIds.put(R.id.sale_introduction, 5);
        sViewsWithIds.put(R.id.sale_pic, 6);
        sViewsWithIds.put(R.id.beauty_num, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback2;

    public SaleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, three tagged views and four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SaleDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.tg.live.ui.view.PhotoView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.tg.live.ui.view.PhotoView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Clears the tags on slot 3 (photoView), slot 0 (rootLayout), slot 1 (originalPriceText)
        // and slot 2 (descriptionText) before setRootTag records this binding on root.
        this.photoView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.originalPriceText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tg.live.listener.PositionClickListener(this, 3);
        mCallback3 = new com.tg.live.listener.PositionClickListener(this, 1);
        mCallback2 = new com.tg.live.listener.PositionClickListener(this, 2);
        // The callbacks are created before invalidateAll, so the scheduled pass has them ready to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the bit executeBindings tests before attaching the click
                // callbacks. Bit 0x1 belongs to setClickListener.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 is the only variable this binding accepts. Any other id returns false so the caller
        // knows the value was not stored.
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Sets bit 0x1 only. executeBindings tests 0x2, so the view listeners are not
            // reattached. Clicks still reach the new listener because onItemClick reads the field
            // on each click.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged lets observers of property 9 react, and requestRebind schedules a
        // pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // This bit is set by the all-ones starting value and by invalidateAll. The callbacks are
        // fixed objects, so attaching them on those passes is enough.
        if ((dirtyFlags & 0x2L) != 0) {
            this.photoView.setOnClickListener(mCallback1);
            this.originalPriceText.setOnClickListener(mCallback3);
            this.descriptionText.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        // only the three wired positions forward the click
        switch (position) {
            case 1:
            case 2:
            case 3: {
                // Copies the field to a local, so a concurrent setClickListener(null) cannot clear
                // it between the null check and the call.
                android.view.View.OnClickListener clickListener = this.clickListener;
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;


                clickListenerJavaLangObjectNull = (clickListener != null);
                // With no listener stored, the click is dropped.
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
