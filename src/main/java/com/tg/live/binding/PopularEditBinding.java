/*
 * Binds an edit screen whose root ConstraintLayout holds an EditText, an ImageView and several
 * TextViews, all found by resource id, and passes them to the inherited view fields. Variable 8 is
 * accepted as an Integer position. executeBindings applies nothing, so the binding cycle only
 * clears pending flags.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;

public class PopularEditBinding extends BaseProfileBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are fed to the base constructor in the order 3, 1, 2, 4, 5. The EditText is slot
        // 3, the ImageView slot 2, and slots 1, 4 and 5 are TextViews.
        sViewsWithIds.put(R.id.et_title, 1);
        sViewsWithIds.put(R.id.popular_return, 2);
        sViewsWithIds.put(R.id.et_content, 3);
        sViewsWithIds.put(R.id.popular_save, 4);
        sViewsWithIds.put(R.id.tip, 5);
    }

    public PopularEditBinding(@Nullable DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PopularEditBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 0, (EditText) objects[3], (TextView) objects[1], (ImageView) objects[2], (TextView) objects[4], (TextView) objects[5]);
        this.mboundView0 = (ConstraintLayout) objects[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-invalidation bit. Bit 1 is never set in this class, because
            // setPosition does not touch the flags.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        if (8 != variableId) {
            handled = false;
        } else {
            // The Integer cast throws ClassCastException for any other value type; null passes
            // through.
            setPosition((Integer) value);
        }
        return handled;
    }

    public void setPosition(@Nullable Integer num) {
        // Stores into the inherited mClickHandler field only, with no dirty bit and no rebind.
        this.mClickHandler = num;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
