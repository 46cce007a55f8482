/*
 * Binds the share dialog layout and sends eleven button and icon clicks to one replaceable
 * handler. The constructor maps fifteen slots, passes fourteen views to the base class, and builds
 * eleven PositionClickListener objects, each given this binding and a position from 1 to 11 that
 * onItemClick switches on. The first executeBindings() pass after invalidateAll() sees bit 0x2 and
 * attaches each listener to its view. setListener() stores the handler in the inherited listener
 * field, which onItemClick reads on every click, so a later change needs no re-attach and a null
 * handler turns clicks into no-ops.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.BeautyFilterSettingView;

/**
 * Implements ItemClickListener so this binding can be passed to each PositionClickListener it
 * creates.
 */
public class ShareDialogBinding extends ShareDialogBaseBinding implements PositionClickListener.ItemClickListener {
    
    /**
     * Declared out of numeric order; only the number given in the constructor and the view chosen
     * in executeBindings() matter.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback4;

    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only three views are found by id, in slots 12 to 14; the private constructor also reads
        // slots 1 to 11, which this table does not list.
        sViewsWithIds.put(R.id.ll_share_container, 12);
        sViewsWithIds.put(R.id.beauty_filter_setting, 13);
        sViewsWithIds.put(R.id.group_id, 14);
    }

    
    /**
     * -1 sets every bit, so the binding counts as pending from construction until the first
     * executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;

    

    private final ConstraintLayout mBoundView0;
    

    public ShareDialogBinding(DataBindingComponent bindingComponent, View view) {
        // Fifteen slots: index 0 for the root, 1 to 11 for the clickable views and 12 to 14 for
        // the ids in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }
    private ShareDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order follows the base constructor's parameters, not slot order: slot 1 is btnItem0,
        // slot 13 beautyFilterSetting and slot 3 btnItem1. A slot holding another view type throws
        // ClassCastException.
        super(bindingComponent, view, 0
            , (Button) bindings[1]
            , (BeautyFilterSettingView) bindings[13]
            , (Button) bindings[3]
            , (ImageView) bindings[2]
            , (Group) bindings[14]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[5]
            , (Button) bindings[11]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (Button) bindings[4]
            , (ImageView) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            );
        // Clears the tags on the root and on the eleven clickable views; the three views found by
        // id keep theirs.
        this.btnItem0.setTag(null);
        this.btnItem1.setTag(null);
        this.face.setTag(null);
        this.messageChat.setTag(null);
        this.moreSettings.setTag(null);
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.pkHide.setTag(null);
        this.pkTimeSets.setTag(null);
        this.switchRoomBtn.setTag(null);
        this.ticketApply.setTag(null);
        this.topics.setTag(null);
        this.vipBtn.setTag(null);
        // Records this binding on the root view after the root's own tag was cleared above.
        setRootTag(view);
        // Each number must match a case in onItemClick and the view it is attached to in executeBindings(); for
        // example position 11 goes to moreSettings.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback10 = new PositionClickListener(this, 10);
        mCallback8 = new PositionClickListener(this, 8);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback11 = new PositionClickListener(this, 11);
        mCallback9 = new PositionClickListener(this, 9);
        mCallback7 = new PositionClickListener(this, 7);
        mCallback4 = new PositionClickListener(this, 4);
        // Comes last, so the pass it schedules finds all eleven callbacks already built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so a pending 0x1 from setListener() is dropped and only
            // the attach bit is left for the scheduled pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including 0x1 from setListener() alone, until
            // executeBindings() clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 9 carries the handler; a non-listener object under that id throws ClassCastException
        // in the cast. Other ids return false.
        if (9 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Sets only 0x1, which executeBindings() ignores; the callbacks already read the current listener
            // when clicked, so no re-attach is needed.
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
            // Copied and reset under the lock, so a setListener() call during the pass keeps its
            // bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = this.listener;

        // Callbacks are attached once, on the pass that follows invalidateAll(); later passes with only 0x1
        // set skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
                                // Pairs: btnItem0 1, face 2, btnItem1 3, switchRoomBtn 4,
                                // messageChat 5, ticketApply 6, pkHide 7, pkTimeSets 8, vipBtn 9,
                                // topics 10, moreSettings 11; groupId, llShareContainer and
                                // beautyFilterSetting get no listener.
                                this.btnItem0.setOnClickListener(mCallback1);
                            this.btnItem1.setOnClickListener(mCallback3);
                            this.face.setOnClickListener(mCallback2);
                            this.messageChat.setOnClickListener(mCallback5);
                            this.moreSettings.setOnClickListener(mCallback11);
                            this.pkHide.setOnClickListener(mCallback7);
                            this.pkTimeSets.setOnClickListener(mCallback8);
                            this.switchRoomBtn.setOnClickListener(mCallback4);
                            this.ticketApply.setOnClickListener(mCallback6);
                            this.topics.setOnClickListener(mCallback10);
                            this.vipBtn.setOnClickListener(mCallback9);
                    }
    }
    @Override
    public final void onItemClick(int position, View view) {
    boolean clickHandlerJavaLangObjectNull;
    // All eleven cases forward the clicked view to the current handler when it is not null; a
    // position outside 1 to 11 matches no case and is ignored.
    switch(position) {
        case 1: {
            // Copied to a local so the null check and the call see the same handler even if
            // setListener() replaces it in between.
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 2: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 3: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 4: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 5: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 6: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 7: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 8: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 9: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 10: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 11: {
            View.OnClickListener listener = this.listener;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
    }
}
}
