/*
 * Declares the share dialog's fourteen views as public final fields, plus a protected click
 * handler that subclasses store and read. A subclass finds the views in the inflated layout and
 * passes them in the declared parameter order; the constructor calls ViewDataBinding's constructor
 * before any field is set. setListener is abstract, so each subclass decides how a new handler
 * reaches the views.
 */
package com.tg.live.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.tg.live.ui.view.BeautyFilterSettingView;

public abstract class ShareDialogBaseBinding extends ViewDataBinding {
    public final Button btnItem0;
    public final BeautyFilterSettingView beautyFilterSetting;
    public final Button btnItem1;
    public final ImageView face;
    public final Group groupId;
    public final LinearLayout llShareContainer;
    public final ImageView messageChat;
    public final Button moreSettings;
    public final ImageView pkHide;
    public final ImageView pkTimeSets;
    public final Button switchRoomBtn;
    public final ImageView ticketApply;
    public final ImageView topics;
    public final ImageView vipBtn;
        /**
         * Not final and set after construction; it stays null until setListener runs, so code that
         * reads it has to allow for null.
         */
        protected View.OnClickListener listener;
    
    protected ShareDialogBaseBinding(Object bindingComponent, View root, int localFieldCount
        , Button btnItem0
        , BeautyFilterSettingView beautyFilterSetting
        , Button btnItem1
        , ImageView face
        , Group groupId
        , LinearLayout llShareContainer
        , ImageView messageChat
        , Button moreSettings
        , ImageView pkHide
        , ImageView pkTimeSets
        , Button switchRoomBtn
        , ImageView ticketApply
        , ImageView topics
        , ImageView vipBtn
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnItem0 = btnItem0;
        this.beautyFilterSetting = beautyFilterSetting;
        this.btnItem1 = btnItem1;
        this.face = face;
        this.groupId = groupId;
        this.llShareContainer = llShareContainer;
        this.messageChat = messageChat;
        this.moreSettings = moreSettings;
        this.pkHide = pkHide;
        this.pkTimeSets = pkTimeSets;
        this.switchRoomBtn = switchRoomBtn;
        this.ticketApply = ticketApply;
        this.topics = topics;
        this.vipBtn = vipBtn;
    }
    /**
     * ShareDialogBinding calls this directly and also from setVariable when the variable id is 9.
     */
    public abstract void setListener(View.OnClickListener listener);

}
