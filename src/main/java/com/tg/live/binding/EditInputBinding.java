/*
 * Binds a four-input layout and sends a tap on any input to a single click handler. The
 * constructor maps the root and inputs, builds four position callbacks and calls invalidateAll.
 * The executeBindings pass that follows attaches each callback to its input. setClickHandler
 * (variable id 9) only stores the handler and sets a flag. When an input is tapped, onItemClick
 * reads mClickHandler at that moment, so a handler set before or after the first bind is used.
 * mDirtyFlags is shared by the setters and the bind pass and is always accessed under
 * synchronized(this).
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.listener.PositionClickListener;

public class EditInputBinding extends BaseEditInputBinding implements PositionClickListener.ItemClickListener {
    /**
     * Both are null: the layout has no includes and no views mapped by id, so mapBindings finds
     * the root and inputs by their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Fixed positions 3, 4, 1 and 2. executeBindings attaches them so that the first to fourth
     * inputs carry positions 1 to 4.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means a new click handler was set; bit 2 means a full rebind that attaches the
     * callbacks. Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public EditInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five slots: index 0 is the root ConstraintLayout, and 1 to 4 are the inputs in order.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private EditInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4]);
        // Sets every bit for now; invalidateAll below narrows it to bit 2.
        mDirtyFlags = -1L;
        // Clears the binding tags that mapBindings matched on, so the views' tags are free for
        // other use.
        firstInput.setTag(null);
        secondInput.setTag(null);
        thirdInput.setTag(null);
        fourthInput.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(view);
        mCallback1 = new PositionClickListener(this, 3);
        mCallback2 = new PositionClickListener(this, 4);
        mCallback3 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 2);
        // Must come after the callbacks are built, because the bind pass it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is what makes executeBindings attach the four callbacks.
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
        // Id 9 is the click-handler variable. Any other id returns false to report that this
        // layout has no such variable.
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
            // Only bit 1 is set, so executeBindings does not re-attach anything. The callbacks
            // already read mClickHandler at tap time.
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
            // Reads and clears the flags in one locked step. A flag set after this is kept for the
            // next pass instead of being lost.
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        listener = mClickHandler;
        // Runs only after invalidateAll. For example, construction leaves the flags at 2, this
        // block attaches the listeners and zeroes the flags, and a later setClickHandler sets 1,
        // which skips the block.
        if ((l & 2L) != 0L) {
            firstInput.setOnClickListener(mCallback3);
            secondInput.setOnClickListener(mCallback4);
            thirdInput.setOnClickListener(mCallback1);
            fourthInput.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Switches on the position the callback was built with. For example, tapping secondInput
        // fires mCallback4, which has position 2, and lands in case 2.
        switch (i) {
            case 1: {
                View.OnClickListener listener = mClickHandler;
                boolean hasListener = false;
                // When no handler is set, or it was set to null, the tap is dropped.
                if (listener != null) {
                    hasListener = true;
                }
                if (hasListener) {
                    listener.onClick(view);
                }
                break;
            }

            // Cases 2 to 4 do the same as case 1. The handler tells the inputs apart by the view
            // argument, not by the position.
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

            case 3: {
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

            case 4: {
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
