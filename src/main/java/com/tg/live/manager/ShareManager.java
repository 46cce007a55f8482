package com.tg.live.manager;

import androidx.fragment.app.FragmentActivity;

import com.rxjava.rxlife.RxLife;
import com.tg.live.entity.ShareTask;
import com.tg.live.util.DomainConfig;

import rxhttp.wrapper.param.RxHttp;

/**
 * 分享任务：主播的分享任务，以及用户分享到第三方平台的结果。
 * <p>
 * The share task comes from the room socket and belongs to one anchor (ShareTask.userIdx); it
 * ends at its afterTime. The share count is 1 while a share started from the share panel waits
 * for the platform's answer, and goes back to 0 once the answer came.
 */
public class ShareManager {
    private static volatile ShareManager instance;
    /**
     * Both fields are read and written only in synchronized methods.
     */
    private ShareTask shareTask;
    private int shareCount;

    private ShareManager() {
    }

    /**
     * 单例模式
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public synchronized ShareTask getShareTask() {
        return shareTask;
    }

    public synchronized void setShareTask(ShareTask shareTask) {
        this.shareTask = shareTask;
    }

    public synchronized int getShareCount() {
        return shareCount;
    }

    public synchronized void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * 登录后刷新分享状态：a task of another user, or one whose time is over, is dropped, and no
     * share is waiting any more.
     */
    public synchronized void refreshShare(int userIdx) {
        // afterTime is compared with System.currentTimeMillis, so it is in epoch milliseconds. A
        // task ending exactly now is dropped.
        if (shareTask != null && (shareTask.getUserIdx() != userIdx
                || shareTask.getAfterTime() <= System.currentTimeMillis())) {
            shareTask = null;
        }
        // Reset even when the task stays, so no share is still waiting after a login.
        shareCount = 0;
    }

    /**
     * 上报分享成功：the user shared the anchor's room, which counts toward the anchor's share task.
     * The room server answers with the updated task over the socket. The request ends with the
     * activity.
     */
    public void reportShare(FragmentActivity activity, int userIdx, int anchorIdx, int roomId) {
        // The answer body is ignored, since the task update comes over the socket. RxLife disposes
        // the request when the activity is destroyed, and errors are only printed.
        RxHttp.get(DomainConfig.buildRoomUrl("/Share/shareReport.aspx"))
                .add("useridx", userIdx)
                .add("anchoridx", anchorIdx)
                .add("roomid", roomId)
                .asString()
                .as(RxLife.asOnMain(activity))
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }
}
