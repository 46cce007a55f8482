/*
 * Binds the room gift panel and forwards taps on four views to one shared click listener. The
 * constructor maps 14 slots and clears the tags of the tapped views and the root. It then creates
 * one PositionClickListener per view with a fixed number and marks the binding for a full bind.
 * The first executeBindings attaches those callbacks. After that, setClickListener only replaces
 * the stored listener, which onItemClick reads at tap time.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.charm.live.R;

public class RoomGiftPanelBindingImpl extends RoomGiftPanelBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 5 to 13. Slots 1 to 4 hold views placed by their binding tags, and slot 0
        // is the root, so 14 slots are allocated below.
        sViewsWithIds.put(R.id.custom, 5);
        sViewsWithIds.put(R.id.iv_hint, 6);
        sViewsWithIds.put(R.id.view_hint, 7);
        sViewsWithIds.put(R.id.tv_introduce, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
        sViewsWithIds.put(R.id.radioGroup_main, 10);
        sViewsWithIds.put(R.id.ll_send, 11);
        sViewsWithIds.put(R.id.bill_miao, 12);
        sViewsWithIds.put(R.id.bill_count, 13);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener photoFirstCallback;
    private final android.view.View.OnClickListener hintImageCallback;
    private final android.view.View.OnClickListener submitButtonCallback;
    private final android.view.View.OnClickListener photoSecondCallback;

    public RoomGiftPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RoomGiftPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order: submitButton is slot 3, photoFirst 2,
        // photoSecond 1 and hintImage 4. photoThird is slot 6, the view with id iv_hint.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.tg.live.ui.view.CustomView) bindings[5]
            , (android.widget.Button) bindings[3]
            , (com.tg.live.ui.view.PhotoView) bindings[2]
            , (com.tg.live.ui.view.PhotoView) bindings[1]
            , (com.tg.live.ui.view.PhotoView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        // Clears the tags on the four tapped views and the root after mapping, and setRootTag then
        // links the root to this binding.
        this.submitButton.setTag(null);
        this.photoFirst.setTag(null);
        this.photoSecond.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.hintImage.setTag(null);
        setRootTag(root);
        // listeners
        photoFirstCallback = new com.tg.live.listener.PositionClickListener(this, 2);
        hintImageCallback = new com.tg.live.listener.PositionClickListener(this, 4);
        submitButtonCallback = new com.tg.live.listener.PositionClickListener(this, 3);
        photoSecondCallback = new com.tg.live.listener.PositionClickListener(this, 1);
        // Called last, so the callback fields are set before the bind it schedules reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests the full bind that attaches the callbacks, and 0x1 records a
                // listener change.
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
            // The OR keeps a pending 0x2, so calling this before the first bind still gets the
            // callbacks attached.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change to property observers under id 9, the same id setVariable matches.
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
            // Reading and clearing under the lock means bits set by a concurrent setter survive
            // for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Construction leaves 0x2, and a following setClickListener makes it 0x3, which still
        // includes 0x2, so the four callbacks are attached. A later 0x1 alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.submitButton.setOnClickListener(submitButtonCallback);
            this.photoFirst.setOnClickListener(photoFirstCallback);
            this.photoSecond.setOnClickListener(photoSecondCallback);
            this.hintImage.setOnClickListener(hintImageCallback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View v) {
        // Do not execute if listener is null
    switch(position) {
        // Each case copies the field once, so the null check and the call use the same listener.
        // All four cases pass the tapped View through unchanged, and numbers outside 1 to 4 match
        // no case.
        case 4: {
            android.view.View.OnClickListener clickListener = this.clickListener;
    if((clickListener) != (null)) {
            clickListener.onClick(v);
    }
                break;
            }
        case 3: {
            android.view.View.OnClickListener clickListener = this.clickListener;
    if((clickListener) != (null)) {
            clickListener.onClick(v);
    }
                break;
            }
        case 2: {
            android.view.View.OnClickListener clickListener = this.clickListener;
    if((clickListener) != (null)) {
            clickListener.onClick(v);
    }
                break;
            }
        case 1: {
            android.view.View.OnClickListener clickListener = this.clickListener;
    if((clickListener) != (null)) {
            clickListener.onClick(v);
    }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
