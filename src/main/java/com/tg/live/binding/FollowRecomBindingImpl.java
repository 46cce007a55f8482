/*
 * Binds a FollowRecom to the item layout: setFollowRecom stores the object, raises flag 0x1 and
 * asks for a rebind, and executeBindings then copies its city, online count and picture URL into
 * three views. mapBindings fills nine slots, where slots 0 to 3 are the root and views found by
 * their layout tags and slots 4 to 8 come from the id table. Flag 0x2 stands for a full rebind and
 * is set by invalidateAll.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.entity.FollowRecom;

public class FollowRecomBindingImpl extends FollowRecomBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views start at slot 4 because slots 0 to 3 go to the root and the tagged
        // views.
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.rank_top_one, 5);
        sViewsWithIds.put(R.id.family, 6);
        sViewsWithIds.put(R.id.nickname, 7);
        sViewsWithIds.put(R.id.anchor_level, 8);
    }

    public FollowRecomBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FollowRecomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.tg.live.ui.view.AnchorLevelView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.tg.live.ui.view.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            );
        // These four were found by tag, so their tags are cleared now that they are held in
        // fields.
        this.city.setTag(null);
        this.onlineNum.setTag(null);
        this.shadeColumn.setTag(null);
        this.userImage.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 1 is accepted; any other id returns false, and a value under id 1 that is not a
        // FollowRecom fails the cast.
        if (1 == variableId) {
            setFollowRecom((FollowRecom) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFollowRecom(FollowRecom FollowRecom) {
        this.mFollowRecom = FollowRecom;
        // The lock pairs with the snapshot-and-clear in executeBindings, so a value set during a
        // pass is not lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String followRecomCity = null;
        java.lang.String javaLangStringFollowRecomOnlineusernum = null;
        java.lang.String followRecomPicurl = null;
        int followRecomOnlineusernum = 0;
        com.tg.live.entity.FollowRecom followRecom = mFollowRecom;

        // Mask 0x3 covers both a new FollowRecom and a full rebind. If followRecom is null the
        // strings stay null and the count stays 0, so the online view shows "0"; a count of 37
        // would show "37".
        if ((dirtyFlags & 0x3L) != 0) {



                if (followRecom != null) {
                    // read followRecom.city
                    followRecomCity = followRecom.getCity();
                    // read followRecom.onlineusernum
                    followRecomOnlineusernum = followRecom.getOnlineusernum();
                    // read followRecom.picurl
                    followRecomPicurl = followRecom.getPicurl();
                }
                // read String.valueOf(followRecom.onlineusernum)
                javaLangStringFollowRecomOnlineusernum = java.lang.String.valueOf(followRecomOnlineusernum);
        }
        // The same mask guards the writes, so views change only when the values above were
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.city, followRecomCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onlineNum, javaLangStringFollowRecomOnlineusernum);
            com.tg.live.ui.view.PhotoView.loadImageInto(this.userImage, followRecomPicurl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): followRecom
        flag 1 (0x2L): null
    flag mapping end*/
}
