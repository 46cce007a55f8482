/*
 * Gives callers direct fields for the ten views of a chat message row: two CircleImageViews, two
 * level ImageViews, two time TextViews, two constraint-layout Groups, a content TextView and a
 * ChatWrapperView. The fields are final, so each keeps the same view for the binding's lifetime.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.ChatWrapperView;
import com.tg.live.ui.view.CircleImageView;

public abstract class ChatMessageBinding extends ViewDataBinding {
    public final CircleImageView avatarView;
    public final ImageView levelIcon;
    public final TextView contentText;
    public final CircleImageView rightAvatarView;
    public final ImageView rightLevelIcon;
    public final Group leftGroup;
    public final Group rightGroup;
    public final TextView timeText;
    public final TextView rightTimeText;
    public final ChatWrapperView chatWrapperView;

    /**
     * Stores the arguments in the order given. The subclass decides which layout view fills each
     * parameter, so the field names alone do not show which id a field holds.
     */
    protected ChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarView, ImageView levelIcon, TextView contentText, CircleImageView rightAvatarView, ImageView rightLevelIcon, Group leftGroup, Group rightGroup, TextView timeText, TextView rightTimeText, ChatWrapperView chatWrapperView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.levelIcon = levelIcon;
        this.contentText = contentText;
        this.rightAvatarView = rightAvatarView;
        this.rightLevelIcon = rightLevelIcon;
        this.leftGroup = leftGroup;
        this.rightGroup = rightGroup;
        this.timeText = timeText;
        this.rightTimeText = rightTimeText;
        this.chatWrapperView = chatWrapperView;
    }
}
