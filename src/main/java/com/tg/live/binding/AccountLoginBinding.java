/*
 * Connects a login layout's views to one shared click listener. Construction maps the view tree
 * into a 16-slot array, passes the typed slots to the abstract parent, and creates six
 * PositionClickListener wrappers, each holding this binding and a number from 1 to 6.
 * invalidateAll then schedules executeBindings, which attaches the wrappers once. onItemClick
 * receives that number as sourceId and forwards the click to whichever clickListener is set at
 * that moment, so the listener can be replaced without reattaching anything. mDirtyFlags, guarded
 * by synchronizing on this, records what still needs binding.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;

public class AccountLoginBinding extends AbstractAccountLoginBinding implements PositionClickListener.ItemClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids of views that carry no binding tag to slots 7 to 15. Slots 0 to 6 are tagged
     * views that mapBindings finds on its own.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_top_name, 7);
        sViewsWithIds.put(R.id.tv_top_more, 8);
        sViewsWithIds.put(R.id.guest_linear, 9);
        sViewsWithIds.put(R.id.tv_account_name, 10);
        sViewsWithIds.put(R.id.tv_account, 11);
        sViewsWithIds.put(R.id.tv_pass_name, 12);
        sViewsWithIds.put(R.id.tv_pass, 13);
        sViewsWithIds.put(R.id.constraint, 14);
        sViewsWithIds.put(R.id.tv_agree, 15);
    }

    /**
     * Each wrapper holds a fixed number: 1 accountView, 2 topMoreView, 3 agreeView, 4 passView, 5
     * exitLink, 6 topNameView. The number only selects a case in onItemClick.
     */
    private final View.OnClickListener mCallbackAccount;
    private final View.OnClickListener mCallbackAccountName;
    private final View.OnClickListener mCallbackAgree;
    private final View.OnClickListener mCallbackPass;
    private final View.OnClickListener mCallbackTopMore;
    private final View.OnClickListener mCallbackTopName;
    /**
     * Bit 2 marks a full rebind and bit 1 marks a changed clickListener; executeBindings clears
     * every bit but acts only on bit 2.
     */
    private long mDirtyFlags;
    private final RelativeLayout mRootLayout;

    public AccountLoginBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots cover the seven tagged views (0 to 6) and the nine id-mapped views (7 to
        // 15). An id mapped past 15 would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AccountLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed by position, so this order must match the parent constructor's
        // parameter list. Slot 0, the RelativeLayout root, is kept locally in mRootLayout instead.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[14]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[9]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
        );
        // Starts with every bit set; invalidateAll at the end of the constructor replaces the
        // value with 2.
        this.mDirtyFlags = -1;
        // Each view found through its binding tag has that tag cleared once it is mapped.
        this.exitLink.setTag(null);
        this.accountView.setTag(null);
        this.agreeView.setTag(null);
        this.passView.setTag(null);
        this.topMoreView.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.topNameView.setTag(null);
        // Stores this binding as the root's tag so it can be recovered from the view later.
        setRootTag(root);
        this.mCallbackAccountName = new PositionClickListener(this, 5);
        this.mCallbackTopName = new PositionClickListener(this, 6);
        this.mCallbackAgree = new PositionClickListener(this, 3);
        this.mCallbackPass = new PositionClickListener(this, 4);
        this.mCallbackAccount = new PositionClickListener(this, 1);
        this.mCallbackTopMore = new PositionClickListener(this, 2);
        // Schedules the first executeBindings, which attaches the six wrappers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending bit 1, which costs nothing because bit 1 triggers
            // no view work.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so a pending bit 1 from setClickListener alone reports true even
            // though the next pass changes no view.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // 9 is the same variable id that setClickListener notifies. Any other id returns false to
        // say it was not consumed.
        if (9 == variableId) {
            setClickListener((View.OnClickListener) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Storing the field is what changes click behaviour, because the wrappers reach this field
        // through onItemClick on every click; the existing view listeners stay as they are.
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers are told that variable 9 changed before a rebind is requested; that rebind
        // only clears bit 1.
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
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made while views update
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Only bit 2 attaches the wrappers. With flags 3 (2 | 1), 3 & 2 = 2 and they attach; with
        // flags 1 after a listener change, 1 & 2 = 0 and nothing is reattached.
        if ((dirtyFlags & 2) != 0) {
            // exitLink receives the wrapper numbered 5, so its clicks arrive in onItemClick as
            // case 5.
            this.exitLink.setOnClickListener(this.mCallbackAccountName);
            this.accountView.setOnClickListener(this.mCallbackAccount);
            this.agreeView.setOnClickListener(this.mCallbackAgree);
            this.passView.setOnClickListener(this.mCallbackPass);
            this.topMoreView.setOnClickListener(this.mCallbackTopMore);
            this.topNameView.setOnClickListener(this.mCallbackTopName);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // isEmpty stays true only while a listener exists. A null clickListener flips it to false,
        // so a click with no listener does nothing instead of throwing.
        boolean isEmpty = true;
        // All six cases behave the same: they pass the clicked view to the current listener, which
        // has only that view to tell the buttons apart. A number outside 1 to 6 is ignored.
        switch(sourceId) {
            case 1: {
                // The listener is read into a local once, so the null check and the call use the
                // same reference even if setClickListener runs in between.
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
                break;
            }
            case 2: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
                break;
            }
            case 3: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
                break;
            }
            case 4: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
                break;
            }
            case 5: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
                break;
            }
            case 6: {
                View.OnClickListener listener = this.clickListener;
                if (listener == null) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    listener.onClick(callbackView);
                }
                break;
            }
        }
    }
}
