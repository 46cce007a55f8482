/*
 * Maps the main tab screen into MainTabBaseBinding: a content frame, a guideline, a tab bar, a
 * divider, five RelativeLayout tab entries, five PhotoView icons, five labels, a message count and
 * a red dot. Every view but the root is found by id. No variables are bound, so executeBindings
 * only clears the dirty flags.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.ui.view.PhotoView;

public class MainTabBindingImpl2 extends MainTabBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 21 follow these puts in order; slot 0 is the root, so the mapped array has 22
        // entries.
        sViewsWithIds.put(R.id.home_content, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.tab_lin, 3);
        sViewsWithIds.put(R.id.divide, 4);
        sViewsWithIds.put(R.id.rl_home, 5);
        sViewsWithIds.put(R.id.iv_home, 6);
        sViewsWithIds.put(R.id.tv_home, 7);
        sViewsWithIds.put(R.id.rl_live, 8);
        sViewsWithIds.put(R.id.iv_live, 9);
        sViewsWithIds.put(R.id.tv_live, 10);
        sViewsWithIds.put(R.id.rl_follow, 11);
        sViewsWithIds.put(R.id.iv_rank, 12);
        sViewsWithIds.put(R.id.tv_rank, 13);
        sViewsWithIds.put(R.id.rl_message, 14);
        sViewsWithIds.put(R.id.iv_message, 15);
        sViewsWithIds.put(R.id.tv_message, 16);
        sViewsWithIds.put(R.id.tv_message_count, 17);
        sViewsWithIds.put(R.id.rl_me, 18);
        sViewsWithIds.put(R.id.iv_me, 19);
        sViewsWithIds.put(R.id.tv_me, 20);
        sViewsWithIds.put(R.id.tv_red_dot, 21);
    }

    private final ConstraintLayout root;
    private MainTabBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root0
            , Object[] bindings) {
        // The arguments are ordered for the superclass constructor, not by slot. For example, the
        // divider at slot 4 comes first, then the guideline at slot 2 and the content frame at
        // slot 1. Each cast must match the type the layout gives that slot, or a
        // ClassCastException follows.
        super(bindingComponent, root0, 0
                , (View) bindings[4]
                , (Guideline) bindings[2]
                , (FrameLayout) bindings[1]
                , (PhotoView) bindings[6]
                , (PhotoView) bindings[9]
                , (PhotoView) bindings[19]
                , (PhotoView) bindings[15]
                , (PhotoView) bindings[12]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[18]
                , (RelativeLayout) bindings[14]
                , (View) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[13]
                , (TextView) bindings[21]
                );
        // The root is kept here because none of the superclass arguments refers to slot 0.
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
    private long dirtyFlags = -1;

    public MainTabBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the slot count: 21 views found by id plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag; it keeps hasPendingBindings true until the next
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id is accepted without effect and reported as set.
            return variableSet;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

}
