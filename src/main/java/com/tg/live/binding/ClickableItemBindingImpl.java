/*
 * Routes clicks on the item's four text views to one shared click listener. The constructor finds
 * the views with mapBindings and creates four PositionClickListener wrappers numbered 1 to 4. It
 * then calls invalidateAll, so the first executeBindings attaches the wrappers. Clicks come back
 * through onItemClick, which passes the clicked view to the listener current at that time. The
 * root layout and the dot icon get no wrapper. setClickListener stores the listener and sets bit
 * 0x1, which executeBindings does not act on, because the wrappers read the field on each click.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class ClickableItemBindingImpl extends ClickableItemBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the dot icon is found by its id, at array index 5; the other five views are found
        // through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_win_dot, 5);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ClickableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: indexes 0 to 4 hold the tagged views and index 5 holds the dot
        // icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ClickableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order is 0 root, 1 first, 2 fourth, 3 second, 4 third, 5 dot icon. The casts are
        // listed in the base constructor's parameter order, not in index order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The dot icon is left out here, since it was found by id rather than by tag.
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        // In executeBindings these numbers map to views as 1 first, 2 fourth, 3 second, 4 third.
        mCallback3 = new com.tg.live.listener.PositionClickListener(this, 3);
        mCallback4 = new com.tg.live.listener.PositionClickListener(this, 4);
        mCallback1 = new com.tg.live.listener.PositionClickListener(this, 1);
        mCallback2 = new com.tg.live.listener.PositionClickListener(this, 2);
        // The all-ones initializer of the dirty field has already run at this point, so this call
        // replaces it with the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 marks a listener change. Plain assignment
                // drops any earlier bits.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 9; any other id returns false. A value of the wrong type fails
        // the cast with ClassCastException.
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            // Marks the listener as changed. executeBindings ignores 0x1, so the new listener
            // takes effect through the field read in onItemClick, not through any rewiring.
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
            // Takes and clears the bits under the lock, so bits set concurrently survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Runs only after invalidateAll; a listener change alone leaves the wiring as it is.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstText.setOnClickListener(mCallback1);
            this.secondText.setOnClickListener(mCallback3);
            this.thirdText.setOnClickListener(mCallback4);
            this.fourthText.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    // every bound view forwards its click to the current click listener, if any
    public final void onItemClick(int position, View view) {
        // A null listener at click time makes every case a no-op, and a position outside 1 to 4
        // matches no case.
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean clickListenerJavaLangObjectNull = false;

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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
