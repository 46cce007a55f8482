/*
 * Binds the follow screen to LiveRoomBinding's views and routes four clicks to one replaceable
 * handler. The constructor maps eleven slots and passes ten views to the superclass. It then
 * builds four PositionClickListener objects, each given this binding and a position from 1 to 4
 * that onItemClick switches on. invalidateAll() sets bit 0x2, so the next executeBindings() pass
 * attaches them to the back icon, header image, follow button and share icon. setListener() stores
 * the handler in clickHandler, which onItemClick reads on every click, so a later change needs no
 * re-attach and a null handler makes clicks do nothing.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.charm.live.R;
import com.google.android.material.appbar.AppBarLayout;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.LoadMoreRecyclerView;

public class FollowFragmentBinding extends LiveRoomBinding implements PositionClickListener.ItemClickListener {
    
    /**
     * Final and built once in the constructor, so the same listener object stays on its view for
     * the binding's whole life.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;

    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map to slots 5 to 10; the private constructor also reads slots 1 to 4, which this
        // table does not list.
        sViewsWithIds.put(R.id.follow_appBarLayout, 5);
        sViewsWithIds.put(butterknife.R.id.title, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.group_notify_btn, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
    }

    
    /**
     * Starts with every bit set so the binding counts as pending until invalidateAll() narrows it.
     */
    private long mDirtyFlags = -1L;

    

    private final ConstraintLayout mBoundView0;
    

    public FollowFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // Eleven slots: index 0 for the root and 1 to 10 for the views passed to the superclass.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    private FollowFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts must line up with the superclass parameter order, not slot order; a slot
        // holding another view type throws ClassCastException here.
        super(bindingComponent, view, 0
            , (AppBarLayout) bindings[5]
            , (Group) bindings[9]
            , (ImageView) bindings[4]
            , (LoadMoreRecyclerView) bindings[8]
            , (SwipeRefreshLayout) bindings[7]
            , (ImageView) bindings[1]
            , (Button) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (ImageView) bindings[2]
            );
        // Clears the tags on the root and on the four clickable views before setRootTag(view)
        // records this binding on the root.
        this.backIcon.setTag(null);
        this.mBoundView0 = (ConstraintLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.headerImage.setTag(null);
        this.followButton.setTag(null);
        this.shareIcon.setTag(null);
        setRootTag(view);
        // Position numbers pair with the views in executeBindings(): 1 header image, 2 share icon,
        // 3 follow button, 4 back icon.
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 4);
        // Requests a first pass so executeBindings() attaches the callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is the one executeBindings() tests to attach callbacks; bit 0x1 marks a listener change.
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
        // Variable id 9 is the only one handled; any other id returns false, so the caller knows
        // it was not applied.
        if (9 == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(View.OnClickListener listener) {
        // Written before the flag update and outside the lock; onItemClick reads this field on
        // each click.
        this.clickHandler = listener;
        synchronized(this) {
            // Only 0x1 is set here, and executeBindings() acts on 0x2 alone, so a new listener never re-attaches
            // callbacks; the callbacks read the field at click time instead.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 9 that the handler changed, then schedules a pass that only
        // clears the flags.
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
        View.OnClickListener listener = this.clickHandler;

        if ((dirtyFlags & 0x2L) != 0) {
                                this.backIcon.setOnClickListener(mCallback4);
                            this.headerImage.setOnClickListener(mCallback1);
                            this.followButton.setOnClickListener(mCallback3);
                            this.shareIcon.setOnClickListener(mCallback2);
                    }
    }
    @Override
    public final void onItemClick(int position, View view) {
    boolean clickHandlerJavaLangObjectNull;
    // Every case does the same thing: it forwards the click to the current clickHandler when that
    // is not null. A position outside 1 to 4 matches no case and is ignored.
    switch(position) {
        case 1: {
            // Copied to a local so the null check and the call use the same reference even if
            // setListener() runs between them.
            View.OnClickListener listener = this.clickHandler;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 2: {
            View.OnClickListener listener = this.clickHandler;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 3: {
            View.OnClickListener listener = this.clickHandler;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
        case 4: {
            View.OnClickListener listener = this.clickHandler;
            clickHandlerJavaLangObjectNull = (listener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    listener.onClick(view);
                }
            break;
        }
    }
}
}
