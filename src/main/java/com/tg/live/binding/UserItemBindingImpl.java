/*
 * Shows a RoomUser's photo and nickname in a row and sends clicks on the row view and the button
 * to one handler. Three dirty flags drive executeBindings: 0x1 for a new user, 0x2 for a new
 * handler and 0x4 for a full rebind from invalidateAll. The two PositionClickListener callbacks
 * are attached only on a full rebind and look up mClickHandler at click time, so changing the
 * handler needs no view update.
 */
package com.tg.live.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.RoomUser;
import com.tg.live.listener.PositionClickListener;

public class UserItemBindingImpl extends UserItemBinding implements PositionClickListener.ItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is found by id; all five slots come from layout tags, which is why every view's
        // tag is cleared below.
        sViewsWithIds = null;
    }

    // views
    private final RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public UserItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the RelativeLayout root at 0 and the four tagged views at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.tg.live.ui.view.CircleImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.button.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.img.setTag(null);
        this.nickname.setTag(null);
        this.viewBag.setTag(null);

        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
        // Id 10 sets the user and id 9 the handler; anything else returns false, and a value of
        // the wrong type fails its cast.
        if (10 == variableId) {
            setUser((RoomUser) variable);
        }
        else if (9 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(RoomUser User) {
        // setUser and setClickHandler use separate bits so each pass can tell which value changed.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Raises only 0x2, which no branch of executeBindings tests, so the rebind leaves the
            // views untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
        java.lang.String userNickname = null;
        java.lang.String userPhoto = null;
        com.tg.live.entity.RoomUser user = mUser;
        android.view.View.OnClickListener clickHandler = mClickHandler;

        // Mask 0x5 means a new user or a full rebind; a handler change alone (0x2) skips this
        // step. A null user leaves photo and nickname null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (user != null) {
                    // read user.photo
                    userPhoto = user.getPhoto();
                    // read user.nickname
                    userNickname = user.getNickname();
                }
        }
        // For example, after only setUser the flags are 0x1, so 0x1 & 0x4 is 0 and the listeners
        // stay as they were attached on the first pass.
        if ((dirtyFlags & 0x4L) != 0) {

            // The button gets source id 2 and viewBag source id 1; onItemClick treats both the
            // same way.
            this.button.setOnClickListener(mCallback2);
            this.viewBag.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.tg.live.ui.view.PhotoView.loadImageInto(this.img, userPhoto);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, userNickname);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        android.view.View.OnClickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // With a null handler a click is dropped, and ids other than 1 and 2 fall through doing
        // nothing.
        switch(sourceId) {
            case 1: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
