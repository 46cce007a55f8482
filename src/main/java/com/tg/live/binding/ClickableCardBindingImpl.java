/*
 * Binds the card's three views to one shared click listener. The constructor finds the views with
 * mapBindings and wraps each in a PositionClickListener that carries a number from 1 to 3. It then
 * calls invalidateAll, and the rebind that follows attaches those wrappers once in
 * executeBindings. A click comes back through onItemClick, which passes the clicked view to
 * whatever clickListener holds at that moment. Because the wrappers read the field at click time,
 * setClickListener only records the new value and sets a dirty bit; it never reattaches listeners.
 */
package com.tg.live.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ClickableCardBindingImpl extends ClickableCardBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; mapBindings finds all three through their tags.
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public ClickableCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for the layout's 3 bound views and returns them in an array
        // indexed as the layout numbers them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ClickableCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array index 0 is the root layout, 1 the title and 2 the icon. The casts follow the base
        // constructor's parameter order, not the index order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each view.
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Each wrapper is created once and reused across rebinds. Its number selects the case in
        // onItemClick: 1 is the root, 2 the title, 3 the icon.
        mCallback2 = new com.tg.live.listener.PositionClickListener(this, 2);
        mCallback3 = new com.tg.live.listener.PositionClickListener(this, 3);
        mCallback1 = new com.tg.live.listener.PositionClickListener(this, 1);
        // The dirty field's all-ones initializer runs right after super() returns, so this call
        // overwrites it with the full-rebind bit 0x2. The first executeBindings then attaches the
        // wrappers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means full rebind and 0x1 is set by setClickListener. Plain assignment
                // replaces any earlier bits, because a full rebind covers them.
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
        // Variable id 9 is the only one this layout accepts; any other id returns false. A value
        // that is not a View.OnClickListener makes the cast throw ClassCastException.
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
            // Marks the listener as changed. executeBindings acts only on 0x2, so the rebind it
            // triggers reattaches nothing; the new listener is picked up the next time onItemClick
            // reads the field.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 9 before the rebind is requested.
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
            // Copies and clears the bits under the lock, so a setter running at the same time sets
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // Only a full rebind wires the views. A listener change alone (0x1 & 0x2 == 0) skips this
        // block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.iconView.setOnClickListener(mCallback3);
            this.rootLayout.setOnClickListener(mCallback1);
            this.titleText.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    // every bound view forwards its click to the current click listener, if any
    public final void onItemClick(int position, View view) {
        // The field is read once per click. A null listener turns the click into a no-op, and a
        // position outside 1 to 3 is ignored.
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
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
