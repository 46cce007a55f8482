/*
 * Resolves the lottery box views and attaches click wrappers to nine of them: the root and eight
 * icon views. Every click is forwarded to the stored OnClickListener. Construction maps twelve
 * slots into the superclass, resets the tags of the bound views, builds nine position wrappers and
 * invalidates. The first executeBindings pass attaches the wrappers once. setClickListener changes
 * only the field and a flag bit, and onItemClick reads the field at click time. Flags are shared
 * under synchronized(this).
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

public class LotteryBoxBindingImpl extends LotteryBoxBinding implements PositionClickListener.ItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 9 to 11. Slots 0 to 8 are the views the layout marks for binding, whose
        // tags are reset below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_bg, 9);
        sViewsWithIds.put(R.id.iv_win_dot, 10);
        sViewsWithIds.put(R.id.tv_box_activity, 11);
    }
    /**
     * Bit 0x1 marks a new listener and bit 0x2 a full invalidation; invalidateAll replaces the
     * starting -1 with 0x2.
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
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback9;

    public LotteryBoxBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns twelve slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LotteryBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots reach the superclass constructor in its parameter order, not in slot order.
        // Slot 0 comes first and slots 9 to 11 come last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.tg.live.ui.view.PhotoView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            );
        this.rootLayout.setTag(null);
        this.ivNewYear.setTag(null);
        this.ivLuckyStar.setTag(null);
        this.ivRoomSet.setTag(null);
        this.ivRoomVoice.setTag(null);
        this.ivShare.setTag(null);
        this.ivVoice.setTag(null);
        this.ivWinningAssistant.setTag(null);
        this.ivWinningMultiple.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 8);
        mCallback4 = new PositionClickListener(this, 9);
        mCallback5 = new PositionClickListener(this, 6);
        mCallback6 = new PositionClickListener(this, 7);
        mCallback7 = new PositionClickListener(this, 3);
        mCallback8 = new PositionClickListener(this, 4);
        mCallback9 = new PositionClickListener(this, 5);
        // Queues the first pass; until it runs, none of the nine views has a wrapper.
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
        // Only id 9 is accepted; it routes to setClickListener, and any other id returns false.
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
        // Only bit 0x1 is set. executeBindings ignores it, and the wrappers already read the new
        // field.
        synchronized(this) {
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
            // Snapshot and reset share the setters' lock, so a bit set mid-pass schedules a
            // further pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Attaches all nine wrappers only after invalidateAll. A later listener change alone
        // leaves 0x1 & 0x2 at 0.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
            this.ivNewYear.setOnClickListener(mCallback3);
            this.ivLuckyStar.setOnClickListener(mCallback4);
            this.ivRoomSet.setOnClickListener(mCallback2);
            this.ivRoomVoice.setOnClickListener(mCallback8);
            this.ivShare.setOnClickListener(mCallback9);
            this.ivVoice.setOnClickListener(mCallback7);
            this.ivWinningAssistant.setOnClickListener(mCallback5);
            this.ivWinningMultiple.setOnClickListener(mCallback6);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        android.view.View.OnClickListener clickListener = this.clickListener;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // All nine positions behave alike. Example: a tap on ivShare reaches mCallback9, so
        // position 5 matches case 5, and the listener's onClick receives the view. With no
        // listener set, or for a position outside 1 to 9, nothing happens.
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
            case 5: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 6: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 7: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 8: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
            case 9: {
                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {
                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
}
