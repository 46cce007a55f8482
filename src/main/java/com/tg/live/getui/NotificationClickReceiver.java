/*
 * Handles a click on a push notification by reading the PushData stored under the "push" extra and
 * starting the matching screen. Type 4 messages with a payload open one of two rooms. A voice room
 * opens only after checking that the user is not already in it and that the network is up;
 * otherwise a live room is built from the payload fields. Anything else starts the splash screen.
 */
package com.tg.live.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.PushData;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.net.NetworkMonitor;
import com.tg.live.ui.activity.SplashActivity;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ToastUtil;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushData pushData = (PushData) intent.getSerializableExtra("push");
        Intent launchIntent;
        // A missing extra, a null payload or any type other than 4 falls back to the splash
        // screen.
        if (pushData != null && pushData.getOther() != null && pushData.getType() == 4) {
            if (pushData.getOther().getCmd().equals("voiceRoom")) {
                // Clicking the notification for the voice room already joined only shows a toast;
                // it does not start the room again.
                if (AppHolder.getInstance().isInVoiceRoom() && VoiceRoom.getInstance().getRoomId() == pushData.getOther().getRoomid()) {
                    ToastUtil.showToast(context.getString(R.string.live_already_in));
                    return;
                }
                if (!NetworkMonitor.isNetworkAvailable(context)) {
                    ToastUtil.showToast(context.getString(R.string.no_network));
                    return;
                }
                launchIntent = RoomNavigator.getVoiceRoomIntent(context, pushData);
            } else {
                RoomHome roomHome = new RoomHome();
                roomHome.setRoomId(pushData.getOther().getRoomid());
                roomHome.setUserIdx(pushData.getOther().getAnchoridx());
                roomHome.setVideoType(pushData.getOther().getVideotype());
                roomHome.setHeadImg(pushData.getOther().getHeadurl());
                roomHome.setRtmpaddress(pushData.getOther().getRtmpurl());
                roomHome.setRtmpstate(pushData.getOther().getRtmpstate());
                launchIntent = RoomNavigator.getRoomIntent(context, roomHome);
            }
        } else {
            launchIntent = new Intent(context, SplashActivity.class);
        }
        // A receiver's context has no activity task of its own, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

}
