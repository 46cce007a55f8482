/*
 * Exposes the avatar and four text views of a message-list row as public final fields. The
 * constructor sets each field once from the matching argument, so subclasses control which view
 * fills each field.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MessageListBaseBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final TextView message;
    public final TextView messageCount;
    public final TextView time;
    public final TextView title;

    /**
     * Four of the parameters are TextView. A subclass that passes two of them in swapped order
     * compiles but shows text in the wrong view.
     */
    protected MessageListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView avatar
            , TextView message
            , TextView messageCount
            , TextView time
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.message = message;
        this.messageCount = messageCount;
        this.time = time;
        this.title = title;
    }
}
