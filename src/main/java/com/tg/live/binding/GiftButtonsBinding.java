/*
 * Wires the two buttons of a gift prompt to one replaceable click listener. The constructor builds
 * two PositionClickListener callbacks numbered 1 and 2, and the first full pass attaches callback
 * 1 to btnLeft and callback 2 to btnRight. onItemClick, keyed by those same numbers, forwards a
 * click to whatever mClickListener holds at that moment. Because of this, replacing the listener
 * through setClickListener or setVariable id 9 needs no view update.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class GiftButtonsBinding extends GiftButtonsBaseBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sd_gift_icon, 3);
        sViewsWithIds.put(R.id.iv_numx, 4);
        sViewsWithIds.put(R.id.iv_num9, 5);
        // Slots 3 to 6 come from IDs. The buttons in slots 1 and 2 have no entry, and their tags
        // are cleared in the constructor.
        sViewsWithIds.put(R.id.tv_content, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    // 0x1: click listener changed, 0x2: full rebind
    private long mDirtyFlags = -1;

    public GiftButtonsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GiftButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.tg.live.ui.view.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.btnLeft.setTag(null);
        this.btnRight.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // The callbacks are created before invalidateAll so that they exist when the first
        // executeBindings attaches them.
        mCallback2 = new com.tg.live.listener.PositionClickListener(this, 2);
        mCallback1 = new com.tg.live.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 is the click listener; any other id returns false, and a value that is not a
        // listener throws ClassCastException.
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
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 alone triggers a pass but changes no view, since executeBindings attaches
            // callbacks only on 0x2.
            mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // Only a full rebind attaches the callbacks. They are final, and onItemClick reads
        // mClickListener at click time, so a new listener needs no re-attach.
        if ((dirtyFlags & 0x2L) != 0) {
                this.btnLeft.setOnClickListener(mCallback1);
                this.btnRight.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int __source__, android.view.View view) {
        // Both cases forward the click, with the clicked view, to the current listener, or drop it
        // when the listener is null. A number other than 1 or 2 does nothing.
        switch(__source__) {
            case 2: {
                boolean clickListenerJavaLangObjectNull = false;
                android.view.View.OnClickListener clickListener = mClickListener;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onClick(view);
                }
                break;
            }
            case 1: {
                boolean clickListenerJavaLangObjectNull = false;
                android.view.View.OnClickListener clickListener = mClickListener;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
}
