/*
 * Holds the three views of one layout as public final fields. The constructor sets them once, so
 * callers use the views directly and never look them up again.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.PhotoView;

public abstract class BorderedNameBaseBinding extends ViewDataBinding {
    public final PhotoView background;
    public final TextView name;
    public final View border;

    /**
     * Stores each view exactly as passed. None is checked for null.
     */
    protected BorderedNameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PhotoView background
            , TextView name
            , View border
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.name = name;
        this.border = border;
    }
}
