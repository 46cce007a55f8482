package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.LuckyWin;

/**
 * Binds a lucky-win row. The win set through setLuckyWin gives the winner's name; the adapter
 * fills the gift image and the win multiple itself.
 */
public class LuckyWinItemBinding2 extends LuckyWinItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // A four-slot table: root 0, gift 1, name 2 by tag, win count 3.
        sViewsWithIds = new SparseIntArray();
        // Slot 2, the winner's name, is bound by tag; the other two views are found by id.
        sViewsWithIds.put(R.id.iv_gift, 1);
        sViewsWithIds.put(R.id.tv_win_count, 3);
    }

    /**
     * Bit 0x1 marks a new luckyWin and bit 0x2 a full pass. Starting at -1 makes the first pass
     * write everything.
     */
    private long mDirtyFlags = -1L;

    public LuckyWinItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LuckyWinItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the binding tags of the two tagged views, the root and the name, after
        // mapBindings has read them.
        this.layoutWin.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full pass is 0x2, not 0x1, so invalidateAll does not mark the win as new. Both
            // bits still pass the 0x3 test below.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is luckyWin; any other id is not this binding's.
        if (1 == variableId) {
            setLuckyWin((LuckyWin) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLuckyWin(@Nullable LuckyWin luckyWin) {
        // The field is stored before the flag and requestRebind, so the scheduled pass reads the
        // new win.
        this.luckyWin = luckyWin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 1, the luckyWin, that it changed.
        notifyPropertyChanged(1);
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
        // Read and clear under the lock that the setters take. A flag set after the swap then
        // stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String luckyWinFromUserName = null;
        LuckyWin luckyWin = this.luckyWin;

        // For example, after construction the flags are 0x2 and setLuckyWin makes them 0x3. Since
        // 0x3 & 0x3 != 0, the name is written. A null win writes a null name, clearing any name
        // left in a reused row.
        if ((dirtyFlags & 0x3L) != 0) {
            if (luckyWin != null) {
                // read luckyWin.fromUserName
                luckyWinFromUserName = luckyWin.getFromUserName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, luckyWinFromUserName);
        }
    }
}
