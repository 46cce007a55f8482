/*
 * Receives push SDK callbacks. Pass-through messages become local notifications. A newly issued
 * client id triggers alias binding and tagging by spending grade and gender. The other callbacks
 * have empty bodies.
 */
package com.tg.live.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tg.live.AppHolder;
import com.tg.live.entity.NotifyData2;
import com.tg.live.manager.PushHelper;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        String payload = new String(gtTransmitMessage.getPayload());
        Log.e("GTIntentService", "onReceiveMessageData -> " + payload);
        // Any payload containing the text "aps" anywhere is dropped before parsing.
        if (payload.contains("aps")){
            return;
        }
        // A notification shows only while RoomActivity is not running and the "notify" preference,
        // which defaults to true, is set.
        boolean canshow = PrefUtils.getBoolean("notify", true);
        if (!RoomActivity.isRunning && canshow) {
            final NotifyData2 pushData = JsonUtil.fromJson2(payload, NotifyData2.class);
            PushHelper.showNotification(pushData);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Alias binding runs before the try, so a failure there is not caught by the block below.
        PushHelper.bindAlias2();
        try {
            int gradeLevel = AppHolder.getInstance().getUserInfo().getGradeLevel();
            String tag = "";
            // Grades up to 5 get the low tag, 6 to 30 the middle tag, and higher grades the high
            // tag; grade 12, for example, gets "消费等级中".
            if (gradeLevel <= 5) {
                tag = "消费等级低";
            } else if (gradeLevel > 5 && gradeLevel <= 30) {
                tag = "消费等级中";
            } else {
                tag = "消费等级高";
            }
            int gender = AppHolder.getInstance().getUserInfo().getSex();
            String tag2 = "";
            // Sex 0 maps to the female tag, and every other value maps to the male tag.
            if (gender == 0) {
                tag2 = "性别女";
            } else {
                tag2 = "性别男";
            }
            PushHelper.setPushTags(tag, tag2);
        }catch (Exception e){
            Log.e("GTIntentService", "onReceiveMessageData -> " + e.getMessage());
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }
}
