/*
 * Binds the gift dialog layout and forwards taps on six of its views to one shared click listener.
 * The constructor maps 23 view slots and clears the binding tags. It builds one
 * PositionClickListener per tapped view from this binding and a fixed number, then marks the
 * binding for a full bind. The first executeBindings attaches those callbacks. Later,
 * setClickListener only replaces the stored listener, which onItemClick reads when a tap arrives.
 * Dirty flags are read and changed inside blocks synchronized on the binding.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.charm.live.R;

public class GiftDialogBindingImpl extends GiftDialogBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids found in the layout fill slots 7 to 22. Slots 1 to 6 are left for the views that
        // mapBindings places by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.cl_dialog, 7);
        sViewsWithIds.put(R.id.top_group, 8);
        sViewsWithIds.put(R.id.top_send_to, 9);
        sViewsWithIds.put(R.id.tv_send_to, 10);
        sViewsWithIds.put(R.id.gift_panel_head, 11);
        sViewsWithIds.put(R.id.gift_to, 12);
        sViewsWithIds.put(R.id.voice_top_group, 13);
        sViewsWithIds.put(R.id.top_vertical_divider, 14);
        sViewsWithIds.put(R.id.recycler_room_user, 15);
        sViewsWithIds.put(R.id.gift_view, 16);
        sViewsWithIds.put(R.id.ll_send, 17);
        sViewsWithIds.put(R.id.bill_miao, 18);
        sViewsWithIds.put(R.id.bill_count, 19);
        sViewsWithIds.put(R.id.add_currency1, 20);
        sViewsWithIds.put(R.id.add_currency2, 21);
        sViewsWithIds.put(R.id.line, 22);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener closeImageCallback;
    private final android.view.View.OnClickListener topGroupLayoutCallback;
    private final android.view.View.OnClickListener firstButtonCallback;
    private final android.view.View.OnClickListener sendButtonCallback;
    private final android.view.View.OnClickListener giftButtonCallback;
    private final android.view.View.OnClickListener secondButtonCallback;

    public GiftDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Allocates 23 slots, one more than the highest index used (22), so every index read in
        // the constructor below is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private GiftDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives views in its own field order, not slot order. Its first view
        // argument comes from slot 20, for example, and the root in slot 0 is kept here in
        // rootLayout instead.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.tg.live.ui.view.CircleImageView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (com.tg.live.ui.view.GiftView) bindings[16]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            );
        // Binding tags are cleared once the views are mapped. The six views cleared here are the
        // same six that receive click callbacks.
        this.closeImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivSendAllMicro.setTag(null);
        this.topButton1.setTag(null);
        this.ivFollow.setTag(null);
        this.ivRecharge.setTag(null);
        this.firstButton.setTag(null);
        setRootTag(root);
        // listeners
        closeImageCallback = new com.tg.live.listener.PositionClickListener(this, 5);
        topGroupLayoutCallback = new com.tg.live.listener.PositionClickListener(this, 3);
        firstButtonCallback = new com.tg.live.listener.PositionClickListener(this, 1);
        sendButtonCallback = new com.tg.live.listener.PositionClickListener(this, 6);
        giftButtonCallback = new com.tg.live.listener.PositionClickListener(this, 4);
        secondButtonCallback = new com.tg.live.listener.PositionClickListener(this, 2);
        // Runs after all callback fields are assigned, so the bind it schedules finds them
        // non-null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything must be rebound and is the only bit executeBindings
                // tests. Bit 0x1 is the one setClickListener sets.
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
            // ORs in 0x1 without clearing a pending 0x2, so a full bind still happens. On its own,
            // 0x1 makes executeBindings run but attach nothing, which is enough because the
            // callbacks read the field at tap time.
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
            // Copies and clears the flags under the lock. A setter that runs meanwhile sets bits
            // for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // After construction the flags are 0x2, so the six callbacks are attached. A later
        // setClickListener leaves only 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // Wiring follows the code: closeImage gets 5, ivSendAllMicro 4, topButton1 2, ivFollow
            // 3, ivRecharge 6 and firstButton 1.
            this.closeImage.setOnClickListener(closeImageCallback);
            this.ivSendAllMicro.setOnClickListener(giftButtonCallback);
            this.topButton1.setOnClickListener(secondButtonCallback);
            this.ivFollow.setOnClickListener(topGroupLayoutCallback);
            this.ivRecharge.setOnClickListener(sendButtonCallback);
            this.firstButton.setOnClickListener(firstButtonCallback);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, View v) {
        // Do not execute if listener is null
    switch(position) {
        // Each case copies the field once, so the null check and the call see the same listener.
        // When no listener is set, a tap does nothing, and numbers outside 1 to 6 fall to the
        // default.
        case 5: {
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
        case 1: {
            android.view.View.OnClickListener clickListener = this.clickListener;
    if((clickListener) != (null)) {
            clickListener.onClick(v);
    }
                break;
            }
        case 6: {
            android.view.View.OnClickListener clickListener = this.clickListener;
    if((clickListener) != (null)) {
            clickListener.onClick(v);
    }
                break;
            }
        case 4: {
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
        default:
            break;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
