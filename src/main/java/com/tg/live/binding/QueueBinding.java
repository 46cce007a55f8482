/*
 * Binds a queue layout and sends taps on the avatar and the action text to one click handler. The
 * constructor maps five views, builds two position callbacks and calls invalidateAll. The
 * executeBindings pass that follows attaches the callbacks. setClickHandler (variable id 9) stores
 * the handler and sets bit 1 without re-attaching. onItemClick reads mClickHandler at tap time, so
 * the handler can be set before or after the first bind. mDirtyFlags is shared by the setters and
 * the bind pass and is always accessed under synchronized(this).
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;

public class QueueBinding extends BaseQueueBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // The title, divider and list are found by id at slots 3, 4 and 5. The avatar (slot 1) and
        // action text (slot 2) carry binding tags, which the constructor clears.
        SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(R.id.view_line, 4);
        viewIds.put(R.id.rv_queue, 5);
    }

    public QueueBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private QueueBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Reorders the slots into the super order: avatar 1, list 5, action text 2, title 3,
        // divider 4.
        super(bindingComponent, view, 0, (ImageView) bindings[1], (RecyclerView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4]);
        mDirtyFlags = -1L;
        avatarImage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        actionText.setTag(null);
        setRootTag(view);
        // Note the crossing: mCallback1 has position 2 and goes to actionText, while mCallback2
        // has position 1 and goes to avatarImage.
        mCallback1 = new PositionClickListener(this, 2);
        mCallback2 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 requests attaching both click callbacks; bit 1 is set by setClickHandler.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Id 9, the click handler, is the only variable; other ids return false.
        if (9 == i) {
            setClickHandler((View.OnClickListener) obj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setClickHandler(View.OnClickListener onclicklistener) {
        mClickHandler = onclicklistener;
        synchronized (this) {
            long l = this.mDirtyFlags;
            // Bit 1 only, because the callbacks read mClickHandler at tap time and need no
            // re-attaching.
            l |= 1L;
            this.mDirtyFlags = l;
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
        long l;
        View.OnClickListener listener = null;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        listener = mClickHandler;
        // Runs only after invalidateAll. For example, construction leaves the flags at 2, this
        // block attaches both listeners and zeroes the flags, and a later setClickHandler sets 1,
        // which skips the block.
        if ((l & 2L) != 0L) {
            avatarImage.setOnClickListener(mCallback2);
            actionText.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Position 1 is an avatar tap and 2 is an action-text tap. Both go to the same handler
        // with the tapped view, which is how the handler tells them apart.
        switch (i) {
            case 1: {
                View.OnClickListener listener = mClickHandler;
                boolean hasListener = false;
                // With no handler set, the tap is ignored.
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                }
                break;
            }

            case 2: {
                View.OnClickListener listener = mClickHandler;
                boolean hasListener = false;
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                }
                break;
            }
        }
    }
}
