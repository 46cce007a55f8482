/*
 * Holds the views of a layout with one image and two text labels, plus a click listener;
 * ClickImageTextBindingImpl attaches a listener to all three views, and each one forwards the
 * tapped view to this click listener.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ClickImageTextBinding extends ViewDataBinding {

    public final TextView leftTextView;

    public final TextView rightTextView;

    public final ImageView imageView;

    /**
     * Changed only through setClickListener; when it is null, ClickImageTextBindingImpl ignores
     * taps instead of calling it.
     */
    protected View.OnClickListener clickListener;

    protected ClickImageTextBinding(Object bindingComponent, View root, int localFieldCount,
                                    ImageView imageView,
                                    TextView leftTextView,
                                    TextView rightTextView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.leftTextView = leftTextView;
        this.rightTextView = rightTextView;

    }

    /**
     * Implementations store the listener, mark it dirty and request a rebind.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

}
