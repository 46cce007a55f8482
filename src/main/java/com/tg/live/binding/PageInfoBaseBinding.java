/*
 * Exposes a photo, the root ConstraintLayout and three text views of a page-info row as public
 * final fields, plus one bound value, pageInfo. The root is a public field here, so subclasses
 * must pass it through this constructor rather than keep their own copy.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tg.live.entity.MePageInfo;
import com.tg.live.ui.view.PhotoView;

public abstract class PageInfoBaseBinding extends ViewDataBinding {
    public final PhotoView photo;
    public final ConstraintLayout rootLayout;
    public final TextView content;
    public final TextView title;
    public final TextView unread;

    /**
     * Stays null until a subclass setter assigns it.
     */
    protected MePageInfo pageInfo;

    /**
     * title, content and unread are all TextView. A subclass that swaps them compiles but writes
     * to the wrong view.
     */
    protected PageInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PhotoView photo
            , ConstraintLayout rootLayout
            , TextView content
            , TextView title
            , TextView unread
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photo = photo;
        this.rootLayout = rootLayout;
        this.content = content;
        this.title = title;
        this.unread = unread;
    }
}
