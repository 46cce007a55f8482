/*
 * Declares the photo view, five text views and the click listener for room-info bindings. The
 * subclass maps the views from the inflated tree into this constructor. It also implements
 * setClickListener, which stores the listener in mClickListener, where the click callbacks read it
 * when a click arrives.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class RoomInfoBaseBinding extends ViewDataBinding {
    @NonNull
    public final PhotoView photoView;
    @NonNull
    public final TextView ownerText;
    @NonNull
    public final TextView contactText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView noticeText;
    @NonNull
    public final TextView actionText;
    /**
     * Null until setClickListener is called; clicks that arrive while it is null are dropped.
     */
    protected android.view.View.OnClickListener mClickListener;

    protected RoomInfoBaseBinding(Object obj, View view, int i, PhotoView photoView, TextView ownerText,
                                  TextView contactText, TextView hintText, TextView noticeText, TextView actionText) {
        super(obj, view, i);
        this.photoView = photoView;
        this.ownerText = ownerText;
        this.contactText = contactText;
        this.hintText = hintText;
        this.noticeText = noticeText;
        this.actionText = actionText;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener onClickListener);
}
