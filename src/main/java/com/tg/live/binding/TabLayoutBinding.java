/*
 * Binds a tab screen whose root includes a guest-tip layout, sharing one click listener between
 * two header images and that included binding. setClickListener, or setVariable id 9, stores the
 * listener, sets 0x2 and requests a rebind. executeBindings pushes the listener into guestTip,
 * attaches callbacks 1 and 2 to ivLeft and ivRight on a full rebind, and then runs guestTip's own
 * pending bindings. invalidateAll and hasPendingBindings also cover guestTip, so the two bindings
 * behave as one unit.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class TabLayoutBinding extends TabLayoutBaseBinding implements com.tg.live.listener.PositionClickListener.ItemClickListener {

    /**
     * Eight slots, the same count passed to mapBindings; slot 4 receives the included binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    static {
        // the root (index 0) includes guest_tip_view as binding 4
        sIncludes.setIncludes(0,
            new String[] {"guest_tip_view"},
            new int[] {4},
            new int[] {R.layout.guest_tip_view});
        sViewsWithIds = new SparseIntArray();
        // ID views fill slots 3, 5, 6 and 7. Slots 1 and 2 (the two images) have no entry, and
        // slot 0 is the root container.
        sViewsWithIds.put(R.id.floating_ad_include, 3);
        sViewsWithIds.put(R.id.view_top, 5);
        sViewsWithIds.put(R.id.tablayout, 6);
        sViewsWithIds.put(R.id.vp_content, 7);
    }
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    // 0x2: click listener changed, 0x4: full rebind
    private long mDirtyFlags = -1;

    public TabLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TabLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 holds the included binding object rather than a view, and is cast to that type.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (com.tg.live.binding.ItemMoreBaseBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (com.tg.live.ui.view.SlidingTabLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[7]
            );
        this.container.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so that the first full pass can attach them.
        mCallback1 = new com.tg.live.listener.PositionClickListener(this, 1);
        mCallback2 = new com.tg.live.listener.PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full rebind refreshes both layouts.
        guestTip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in guestTip counts as pending here, even when this binding's own flags are
        // clear.
        if (guestTip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x6 matches a listener change or a full rebind. Example: setClickListener(l) sets 0x2,
        // so guestTip gets l, while the 0x4 test below fails. The image callbacks then stay as
        // attached, since onItemClick reads mClickListener at click time.
        if ((dirtyFlags & 0x6L) != 0) {
                this.guestTip.setClickListener(clickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivLeft.setOnClickListener(mCallback1);
            this.ivRight.setOnClickListener(mCallback2);
        }
        // Runs last so that guestTip binds with the listener just handed to it in this same pass.
        executeBindingsOn(guestTip);
    }

    @Override
    public final void onItemClick(int __source__, android.view.View view) {
        // The numbers match the callbacks attached to ivLeft (1) and ivRight (2). Both cases
        // forward the click to the current listener and drop it when the listener is null.
        switch(__source__) {
            case 1: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onClick(view);
                }
                break;
            }
            case 2: {
                android.view.View.OnClickListener clickListener = mClickListener;
                boolean clickListenerJavaLangObjectNull = false;

                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull) {

                    clickListener.onClick(view);
                }
                break;
            }
        }
    }
}
