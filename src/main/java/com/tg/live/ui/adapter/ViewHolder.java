/*
 * Extends BaseViewHolder with chainable helpers that load a URL into a PhotoView and bind chat
 * voice info to a voice view.
 */
package com.tg.live.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tg.live.im.entity.ChatDetailInfo;
import com.tg.live.im.view.VoiceLeftView;
import com.tg.live.im.view.VoiceRightView;
import com.tg.live.ui.view.PhotoView;

public class ViewHolder extends BaseViewHolder {
    public ViewHolder(View view) {
        super(view);
    }

    public ViewHolder setImageUri(int viewId, String url) {
        PhotoView view = getView(viewId);
        view.setImage(url);
        return this;
    }

    public ViewHolder initVoiceView(int viewId, ChatDetailInfo voiceInfo, boolean isSend) {
        // A sent message binds through VoiceLeftView and a received one through VoiceRightView.
        // The view at viewId must be of that type, or the cast fails.
        if(isSend){
            VoiceLeftView view = getView(viewId);
            view.bindInfo(voiceInfo);
        }else{
            VoiceRightView view = getView(viewId);
            view.bindInfo(voiceInfo);
        }
        return this;
    }
}
