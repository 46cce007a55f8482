/*
 * Holds the views of a user message row as public final fields: a round avatar, a sex icon, a
 * level view and four text views. The constructor copies each argument into its field once.
 * Subclasses decide which view fills which field by the order of their arguments.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.GradeLevelView;

public abstract class MessageUserBaseBinding extends ViewDataBinding {
    public final CircleImageView avatar;
    public final ImageView sex;
    public final GradeLevelView level;
    public final TextView message;
    public final TextView messageCount;
    public final TextView time;
    public final TextView title;

    /**
     * The four trailing TextView parameters share one type. Passing them out of order in a
     * subclass compiles but shows each text in the wrong view.
     */
    protected MessageUserBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircleImageView avatar
            , ImageView sex
            , GradeLevelView level
            , TextView message
            , TextView messageCount
            , TextView time
            , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.sex = sex;
        this.level = level;
        this.message = message;
        this.messageCount = messageCount;
        this.time = time;
        this.title = title;
    }
}
