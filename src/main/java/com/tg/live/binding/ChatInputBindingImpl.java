/*
 * Looks up the chat input views and attaches a click wrapper to four of them once. Every click on
 * those views goes to whichever OnClickListener is stored at that moment. The constructor maps the
 * view tree into an 11-slot array and passes the slots up. It then calls invalidateAll, so the
 * first executeBindings pass attaches the wrappers. setClickListener only swaps the field and sets
 * a flag bit. onItemClick reads the field at click time, so a new listener works without
 * reattaching anything. mDirtyFlags, guarded by synchronized(this), is the only state shared
 * between the setters and the binding pass.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;

public class ChatInputBindingImpl extends ChatInputBinding implements PositionClickListener.ItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to fixed array slots 5 to 10. Slots 0 to 4 are filled from the views the
        // layout marks for binding, which is why those views get their tags reset below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.faster_input, 5);
        sViewsWithIds.put(R.id.input_layout, 6);
        sViewsWithIds.put(R.id.iv_input_emoji, 7);
        sViewsWithIds.put(R.id.ss_switch, 8);
        sViewsWithIds.put(R.id.edit_input, 9);
        sViewsWithIds.put(R.id.record_button, 10);
    }
    /**
     * Bit 0x1 records a new click listener and bit 0x2 a full invalidation. The starting -1 is
     * overwritten with 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;

    public ChatInputBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns 11 slots, one per bound or id-bearing view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ChatInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (com.tg.live.ui.view.AtEditText) bindings[9]
            , (com.tg.live.ui.view.FasterLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.tg.live.ui.view.AudioRecordButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.tg.live.ui.view.SlideSwitch) bindings[8]
            , (android.view.View) bindings[1]
            );
        this.textSend.setTag(null);
        this.buttonSend.setTag(null);
        this.ivVoice.setTag(null);
        this.rootLayout.setTag(null);
        this.overlayView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 4);
        mCallback4 = new PositionClickListener(this, 3);
        // Sets bit 0x2 and schedules the first pass; without it no view would receive a wrapper.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is handled. Any other id returns false and leaves the binding
        // unchanged.
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings never tests. With flags at 0x1, 0x1 & 0x2
            // is 0, so nothing is reattached. The wrappers pick up the new field when clicked.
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
        // Takes and clears the flags under the same lock the setters use, so a bit set during the
        // pass still triggers a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // The wrappers never change, so they are attached only when the whole binding is
        // invalidated.
        if ((dirtyFlags & 0x2L) != 0) {

            this.textSend.setOnClickListener(mCallback3);
            this.buttonSend.setOnClickListener(mCallback4);
            this.ivVoice.setOnClickListener(mCallback2);
            this.overlayView.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        android.view.View.OnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // Each position does the same thing: it forwards the clicked view to the current listener.
        // A listener therefore tells clicks apart by view, not by position. With no listener the
        // click is dropped, and an unknown position matches no case.
        switch(position) {
            case 1: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 2: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 3: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 4: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
}
