/*
 * Abstract binding base for a voice room list item that exposes six views and holds three bound
 * values: a VoiceOnline entry, a click callback and an index. Subclasses must implement
 * setVoiceOnline and fill the callback and index through their own setters.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tg.live.base.ItemClickCallback;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.PhotoView;

public abstract class VoiceOnlineBaseBinding extends ViewDataBinding {

    /**
     * In VoiceOnlineItemBinding, this value supplies the text of the three text views on each
     * rebind.
     */
    protected VoiceOnline voiceOnline;

    protected ItemClickCallback itemPresenter;

    protected Integer index;

    public final TextView allNumView;
    public final ImageView ringView;
    public final CircleImageView bgVoiceRoomView;
    public final PhotoView lockView;
    public final TextView roomNameView;
    public final TextView typeNameView;

    protected VoiceOnlineBaseBinding(Object bindingComponent, View root_, int localFieldCount, TextView allNumView, ImageView ringView, CircleImageView bgVoiceRoomView, PhotoView lockView, TextView roomNameView, TextView typeNameView) {
        super(bindingComponent, root_, localFieldCount);
        this.allNumView = allNumView;
        this.ringView = ringView;
        this.bgVoiceRoomView = bgVoiceRoomView;
        this.lockView = lockView;
        this.roomNameView = roomNameView;
        this.typeNameView = typeNameView;
    }

    public abstract void setVoiceOnline(VoiceOnline voiceOnline);
}
