/*
 * Abstract binding holder that exposes a layout's title and topic TextViews as final fields. The
 * subclass constructor hands them in once, alongside the root view and local field count.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleTopicBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView topicText;

    protected BaseTitleTopicBinding(Object bindingComponent, View root, int localFieldCount,
                                    TextView titleText, TextView topicText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.topicText = topicText;
    }

}
