/*
 * Connects the live-room layout's views to a single click listener. The constructor finds 35 views
 * with mapBindings and hands them to LiveRoomBindingBase. It gives each of sixteen views its own
 * PositionClickListener carrying a fixed number, then marks everything dirty. The first
 * executeBindings pass attaches those wrappers. After that, a tap reaches onItemClick with that
 * number, which passes the tapped view to whatever listener setClickListener last stored.
 * mDirtyFlags, guarded by synchronizing on the binding, is the state the setters and
 * executeBindings share; the two ViewStub bindings are re-run at the end of each pass once they
 * are inflated.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.listener.PositionClickListener;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.GiftControlLayout;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.ShowFullEnterView;
import com.tg.live.ui.view.VoiceInputView;

/**
 * Acts as its own item-click target, so all sixteen wrappers lead into the single onItemClick
 * switch.
 */
public class LiveRoomBinding2 extends LiveRoomBindingBase implements PositionClickListener.ItemClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =new SparseIntArray();;

    /**
     * One wrapper per tappable view. The suffix is the position the wrapper was built with, and in
     * this class it is also the view's slot in the bindings array; for example, mClickListener10
     * serves photoView, taken from bindings[10].
     */
    private final View.OnClickListener mClickListener10;
    private final View.OnClickListener mClickListener6;
    private final View.OnClickListener mClickListener14;
    private final View.OnClickListener mClickListener2;
    private final View.OnClickListener mClickListener11;
    private final View.OnClickListener mClickListener7;
    private final View.OnClickListener mClickListener15;
    private final View.OnClickListener mClickListener3;
    private final View.OnClickListener mClickListener12;
    private final View.OnClickListener mClickListener8;
    private final View.OnClickListener mClickListener16;
    private final View.OnClickListener mClickListener4;
    private final View.OnClickListener mClickListener1;
    private final View.OnClickListener mClickListener9;
    private final View.OnClickListener mClickListener5;
    private final View.OnClickListener mClickListener13;
    /**
     * Bit 0x1 marks a new click listener and bit 0x2 a full rebind. Starting at -1 keeps every bit
     * set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each slot number must match its cast in the private constructor. For example, slot 22 is
        // cast to ConvenientBanner, and a different view type there fails with ClassCastException
        // at construction.
        sViewsWithIds.put(R.id.view_room_info, 17);
        sViewsWithIds.put(R.id.iv_room_lock, 18);
        sViewsWithIds.put(R.id.rv_room_user, 19);
        sViewsWithIds.put(R.id.tv_catFoodFloat1, 20);
        sViewsWithIds.put(R.id.tv_catFoodFloat2, 21);
        sViewsWithIds.put(R.id.c_room_banner, 22);
        sViewsWithIds.put(R.id.vs_barrage_control_layout, 23);
        sViewsWithIds.put(R.id.iv_room_idx, 24);
        sViewsWithIds.put(R.id.guide_line, 25);
        sViewsWithIds.put(R.id.tv_message_count, 26);
        sViewsWithIds.put(R.id.iv_more_dot, 27);
        sViewsWithIds.put(R.id.iv_gift_remind, 28);
        sViewsWithIds.put(R.id.group_bottom_btn, 29);
        sViewsWithIds.put(R.id.rv_public_chat, 30);
        sViewsWithIds.put(R.id.vs_quick_send_gift, 31);
        sViewsWithIds.put(R.id.enter_room_anim, 32);
        sViewsWithIds.put(R.id.vinput_view, 33);
        sViewsWithIds.put(R.id.gift_container, 34);

    }

    public LiveRoomBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the array size, slots 0 to 34, so every index cast below is in range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private LiveRoomBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked, which matches
        // onFieldChange. The argument order must follow LiveRoomBindingBase's parameters: slot 0
        // is the root ConstraintLayout, and slots 23 and 31 are ViewStubs wrapped in ViewStubProxy
        // so they can be inflated later.
        super(bindingComponent, root, 0
                , (ConvenientBanner) bindings[22]
                , (ShowFullEnterView) bindings[32]
                , (GiftControlLayout) bindings[34]
                , (Group) bindings[29]
                , (Guideline) bindings[25]
                , (PhotoView) bindings[10]
                , (ImageView) bindings[4]
                , (PhotoView) bindings[13]
                , (ImageView) bindings[28]
                , (ImageView) bindings[27]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (CircleImageView) bindings[1]
                , (TextView) bindings[24]
                , (ImageView) bindings[18]
                , (TextView) bindings[15]
                , (ImageView) bindings[14]
                , (ImageView) bindings[11]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[30]
                , (RecyclerView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[26]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (View) bindings[17]
                , (VoiceInputView) bindings[33]
                , (ConstraintLayout) bindings[0]
                , new ViewStubProxy((ViewStub) bindings[23])
                , new ViewStubProxy((ViewStub) bindings[31])
        );

        // Clears the tags mapBindings read from the sixteen tappable views and the root; views
        // found through sViewsWithIds are not touched.
        this.photoView.setTag(null);
        this.imageView.setTag(null);
        this.ivGift.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.imageView6.setTag(null);
        this.circleImageView.setTag(null);
        this.textView2.setTag(null);
        this.imageView8.setTag(null);
        this.imageView9.setTag(null);
        this.imageView10.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        this.textView10.setTag(null);
        this.constraintLayout.setTag(null);
        // Makes this binding the containing binding of whatever each stub inflates.
        this.viewStubA.setContainingBinding(this);
        this.viewStubB.setContainingBinding(this);
        // Tags the root with this binding so the binding can be looked up from the view.
        setRootTag(root);
        // listeners
        mClickListener10 = new PositionClickListener(this, 10);
        mClickListener6 = new PositionClickListener(this, 6);
        mClickListener14 = new PositionClickListener(this, 14);
        mClickListener2 = new PositionClickListener(this, 2);
        mClickListener11 = new PositionClickListener(this, 11);
        mClickListener7 = new PositionClickListener(this, 7);
        mClickListener15 = new PositionClickListener(this, 15);
        mClickListener3 = new PositionClickListener(this, 3);
        mClickListener12 = new PositionClickListener(this, 12);
        mClickListener8 = new PositionClickListener(this, 8);
        mClickListener16 = new PositionClickListener(this, 16);
        mClickListener4 = new PositionClickListener(this, 4);
        mClickListener1 = new PositionClickListener(this, 1);
        mClickListener9 = new PositionClickListener(this, 9);
        mClickListener5 = new PositionClickListener(this, 5);
        mClickListener13 = new PositionClickListener(this, 13);
        // Must come after all sixteen wrappers are assigned, because the pass it requests attaches
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs: a full rebind (0x2) covers everything, so a pending 0x1 is
        // simply dropped.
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
        // Only variable id 9 is accepted, and it goes to setClickListener. Any other id returns
        // false and stores nothing; a value of the wrong type fails the cast with
        // ClassCastException.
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
        // Stored before flagging, so the next tap sees it. The 0x1 bit set here is not acted on by
        // executeBindings; no re-attachment is needed because onItemClick reads this.clickListener
        // on every tap. Passing null makes later taps do nothing.
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 9 that setVariable accepts.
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
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field component data binding variable
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x2 is set only by invalidateAll or the initial -1, so wrappers are attached on the
        // first pass and after each invalidateAll. Flags 0x3 attach them; flags 0x1 alone skip
        // this block.
        if ((dirtyFlags & 0x2L) != 0) {
            // listeners
            this.photoView.setOnClickListener(mClickListener10);
            this.imageView.setOnClickListener(mClickListener4);
            this.ivGift.setOnClickListener(mClickListener13);
            this.imageView4.setOnClickListener(mClickListener12);
            this.imageView5.setOnClickListener(mClickListener9);
            this.imageView6.setOnClickListener(mClickListener8);
            this.circleImageView.setOnClickListener(mClickListener1);
            this.textView2.setOnClickListener(mClickListener15);
            this.imageView8.setOnClickListener(mClickListener14);
            this.imageView9.setOnClickListener(mClickListener11);
            this.imageView10.setOnClickListener(mClickListener5);
            this.textView6.setOnClickListener(mClickListener6);
            this.textView7.setOnClickListener(mClickListener2);
            this.textView8.setOnClickListener(mClickListener7);
            this.textView9.setOnClickListener(mClickListener3);
            this.textView10.setOnClickListener(mClickListener16);
        }
        // getBinding stays null until the stub is inflated, so an uninflated stub is skipped; once
        // inflated, its binding's pending work runs as part of this pass.
        if (this.viewStubA.getBinding() != null) {
            executeBindingsOn(this.viewStubA.getBinding());
        }
        if (this.viewStubB.getBinding() != null) {
            executeBindingsOn(this.viewStubB.getBinding());
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View v) {
        // Every case does the same thing: if clickListener is non-null, call onClick with the
        // tapped view; otherwise ignore the tap. Positions outside 1 to 16 match no case and are
        // ignored. Example: textView7 holds mClickListener2, built with position 2, so case 2
        // calls clickListener.onClick(textView7). The position is not passed on, so the listener
        // can only tell taps apart by the view.
        boolean flag = true;
        switch(position) {
            case 10: {
                // Reading the field once into a local keeps the null check and the call on the
                // same listener even if setClickListener runs in between.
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
            case 14: {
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
            case 11: {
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
            case 15: {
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
            case 12: {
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
            case 16: {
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
            case 9: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 5: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
            case 13: {
                android.view.View.OnClickListener value = this.clickListener;
                flag = (value==null) ? false : true ;
                if (flag) { value.onClick(v);  }
                break;
            }
        }
    }

}
