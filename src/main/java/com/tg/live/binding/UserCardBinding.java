/*
 * Connects the user-card layout's views to one click listener. The constructor finds 50 views with
 * mapBindings and passes every slot but 0 to UserCardBindingBase, keeping the root FrameLayout
 * itself. It then builds twelve PositionClickListener wrappers numbered 1 to 12 and marks
 * everything dirty. The first executeBindings pass attaches one wrapper to each of twelve views;
 * from then on a tap reaches onItemClick, which hands the tapped view to the listener last given
 * to setClickListener. mDirtyFlags, guarded by synchronizing on the binding, is the only state the
 * setters and executeBindings share.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.HeadFrameView;
import com.tg.live.ui.view.PhotoView;

/**
 * Is its own item-click target, so every wrapper's tap comes back through onItemClick.
 */
public class UserCardBinding extends UserCardBindingBase implements PositionClickListener.ItemClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for slots 13 to 49. Slots 0 to 12 have no entry and are filled by mapBindings
     * from tags on the views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds =new SparseIntArray();;

    /**
     * The root view from slot 0. It is not among the base class's fields, so this binding keeps it
     * privately and only clears its tag.
     */
    private final FrameLayout mRootLayout;
    /**
     * Named by the position each wrapper was built with; positions run 1 to 12, one wrapper each.
     */
    private final View.OnClickListener mClickListener7;
    private final View.OnClickListener mClickListener6;
    private final View.OnClickListener mClickListener2;
    private final View.OnClickListener mClickListener10;
    private final View.OnClickListener mClickListener8;
    private final View.OnClickListener mClickListener3;
    private final View.OnClickListener mClickListener11;
    private final View.OnClickListener mClickListener9;
    private final View.OnClickListener mClickListener4;
    private final View.OnClickListener mClickListener12;
    private final View.OnClickListener mClickListener5;
    private final View.OnClickListener mClickListener1;
    /**
     * 0x1 means a new click listener and 0x2 a full rebind. -1 keeps every bit set until the
     * constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;


    static {
        // Each slot must match its cast in the private constructor. For example, slot 32 is cast
        // to GradeLevelView, and a different view type there fails with ClassCastException.
        sViewsWithIds.put(R.id.constraint_inner, 13);
        sViewsWithIds.put(R.id.view_content, 14);
        sViewsWithIds.put(R.id.iv_cover_head, 15);
        sViewsWithIds.put(R.id.tv_family, 16);
        sViewsWithIds.put(R.id.view_top, 17);
        sViewsWithIds.put(R.id.view_center, 18);
        sViewsWithIds.put(R.id.iv_head, 19);
        sViewsWithIds.put(R.id.iv_level_wing, 20);
        sViewsWithIds.put(R.id.default_live_icon, 21);
        sViewsWithIds.put(R.id.is_live_icon, 22);
        sViewsWithIds.put(R.id.card_crown, 23);
        sViewsWithIds.put(R.id.user_is_live_animation, 24);
        sViewsWithIds.put(R.id.iv_level, 25);
        sViewsWithIds.put(R.id.tv_level, 26);
        sViewsWithIds.put(R.id.iv_level_left, 27);
        sViewsWithIds.put(R.id.iv_sign, 28);
        sViewsWithIds.put(R.id.tv_name, 29);
        sViewsWithIds.put(R.id.view_id_location, 30);
        sViewsWithIds.put(R.id.iv_sex, 31);
        sViewsWithIds.put(R.id.level_view, 32);
        sViewsWithIds.put(R.id.idx, 33);
        sViewsWithIds.put(R.id.user_location, 34);
        sViewsWithIds.put(R.id.card_introduction, 35);
        sViewsWithIds.put(R.id.group_card_btn, 36);
        sViewsWithIds.put(R.id.view_fans_intimacy, 37);
        sViewsWithIds.put(R.id.view_line, 38);
        sViewsWithIds.put(R.id.tv_fans, 39);
        sViewsWithIds.put(R.id.tv_intimacy, 40);
        sViewsWithIds.put(R.id.view_bottom, 41);
        sViewsWithIds.put(R.id.view_bottom_line1, 42);
        sViewsWithIds.put(R.id.view_bottom_line2, 43);
        sViewsWithIds.put(R.id.view_bottom_line3, 44);
        sViewsWithIds.put(R.id.view_bottom_1, 45);
        sViewsWithIds.put(R.id.view_bottom_2, 46);
        sViewsWithIds.put(R.id.view_bottom_3, 47);
        sViewsWithIds.put(R.id.view_bottom_4, 48);
        sViewsWithIds.put(R.id.iv_top_img, 49);
    }

    public UserCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 50 slots, indices 0 to 49, the highest used being 49.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private UserCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 matches onFieldChange tracking nothing. The 49 arguments cover slots 1
        // to 49 in the order UserCardBindingBase declares its parameters; slot 0 is not passed
        // because the root is kept in mRootLayout.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (ImageView) bindings[23]                    //card_crown
                , (TextView) bindings[35]
                , (ConstraintLayout) bindings[13]
                , (TextView) bindings[4]
                , (PhotoView) bindings[21]
                , (LinearLayout) bindings[36]
                , (TextView) bindings[33]
                , (PhotoView) bindings[22]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (CircleImageView) bindings[15]
                , (HeadFrameView) bindings[19]
                , (CircleImageView) bindings[2]
                , (ImageView) bindings[25]
                , (ImageView) bindings[27]
                , (ImageView) bindings[20]
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (ImageView) bindings[31]
                , (ImageView) bindings[28]
                , (ImageView) bindings[49]
                , (GradeLevelView) bindings[32]
                , (PhotoView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
                , (TextView) bindings[39]
                , (TextView) bindings[7]
                , (TextView) bindings[40]
                , (TextView) bindings[26]
                , (TextView) bindings[29]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (ImageView) bindings[24]
                , (TextView) bindings[34]
                , (View) bindings[41]
                , (View) bindings[45]
                , (View) bindings[46]
                , (View) bindings[47]
                , (View) bindings[48]
                , (View) bindings[42]
                , (View) bindings[43]
                , (View) bindings[44]
                , (View) bindings[18]
                , (ConstraintLayout) bindings[14]
                , (View) bindings[37]
                , (View) bindings[30]
                , (View) bindings[38]
                , (View) bindings[17]
        );

        // Clears the tags mapBindings read from the twelve tappable views; the root's tag is
        // cleared once mRootLayout is assigned below.
        this.tvBeautyNum.setTag(null);
        this.tvAnchorLevel.setTag(null);
        this.ivBackOr1v1.setTag(null);
        this.imageView3.setTag(null);
        this.ivGuardPhoto.setTag(null);
        this.ivMore.setTag(null);
        this.imageView11.setTag(null);
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.carView.setTag(null);
        this.tvAt.setTag(null);
        this.tvFollow.setTag(null);
        this.tvPrivateChat.setTag(null);
        this.tvSendGift.setTag(null);
        // Tags the root with this binding so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mClickListener7 = new PositionClickListener(this, 7);
        mClickListener6 = new PositionClickListener(this, 6);
        mClickListener2 = new PositionClickListener(this, 2);
        mClickListener10 = new PositionClickListener(this, 10);
        mClickListener8 = new PositionClickListener(this, 8);
        mClickListener3 = new PositionClickListener(this, 3);
        mClickListener11 = new PositionClickListener(this, 11);
        mClickListener9 = new PositionClickListener(this, 9);
        mClickListener4 = new PositionClickListener(this, 4);
        mClickListener12 = new PositionClickListener(this, 12);
        mClickListener5 = new PositionClickListener(this, 5);
        mClickListener1 = new PositionClickListener(this, 1);
        // Runs after all twelve wrappers are assigned, because the pass it requests attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites pending flags with 0x2, since a full rebind supersedes a pending listener
        // change.
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setter or invalidateAll until executeBindings clears the flags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted and routed to setClickListener; any other id returns false and
        // stores nothing.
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
        // Sets only 0x1, which executeBindings does not act on. The views keep their wrappers, and
        // onItemClick picks up the new listener on the next tap; null makes taps do nothing.
        this.clickListener = clickListener;
        synchronized(this) {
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
        // Snapshots and clears under the lock, so updates made during the pass set new bits and
        // request another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field component data binding variable
        android.view.View.OnClickListener clickListener = this.clickListener;

        // Wrappers are attached only when 0x2 is set, that is, after invalidateAll or the initial
        // -1; a listener-only change (0x1) attaches nothing. There are no ViewStubs here, so the
        // pass ends after this block.
        if ((dirtyFlags & 0x2L) != 0) {
            // listeners
            this.tvBeautyNum.setOnClickListener(mClickListener5);
            this.tvAnchorLevel.setOnClickListener(mClickListener4);
            this.ivBackOr1v1.setOnClickListener(mClickListener1);
            this.imageView3.setOnClickListener(mClickListener3);
            this.ivGuardPhoto.setOnClickListener(mClickListener2);
            this.ivMore.setOnClickListener(mClickListener12);
            this.imageView11.setOnClickListener(mClickListener11);
            this.carView.setOnClickListener(mClickListener6);
            this.tvAt.setOnClickListener(mClickListener10);
            this.tvFollow.setOnClickListener(mClickListener7);
            this.tvPrivateChat.setOnClickListener(mClickListener9);
            this.tvSendGift.setOnClickListener(mClickListener8);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View v) {
        // All twelve cases do the same thing: pass the tapped view to clickListener if it is
        // non-null, otherwise ignore the tap; positions outside 1 to 12 match nothing. Example:
        // tvAt holds mClickListener10, built with position 10, so case 10 calls
        // clickListener.onClick(tvAt). The listener gets no position, so it must tell views apart
        // by the view itself.
        boolean flag = true;
        switch(position) {
            case 5: {
                // A single read into a local keeps the null check and the call on the same
                // listener even if the field is replaced in between.
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 4: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 1: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 3: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 2: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 12: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 11: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 6: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 10: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 7: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 9: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 8: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
        }
    }
}
