/*
 * Exposes the views of a form layout with a text input, a photo, and title, subtitle and count
 * labels, and keeps a click listener for implementations to use; the constructor only stores the
 * views it is given.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class EditPhotoBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final EditText editText;

    public final TextView countView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final PhotoView photoView;

    /**
     * Stored by implementations of setClickListener; nothing in this class reads it.
     */
    protected View.OnClickListener clickListener;

    /**
     * The parameter order differs from the field order, with the photo before the three labels and
     * the count label last, so a subclass must pass its mapped views in exactly this sequence.
     */
    protected EditPhotoBinding(Object bindingComponent, View root, int localFieldCount,
                               ConstraintLayout rootLayout,
                               EditText editText,
                               PhotoView photoView,
                               TextView titleView,
                               TextView subtitleView,
                               TextView countView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.photoView = photoView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;

    }

    public abstract void setClickListener(View.OnClickListener clickListener);

}
