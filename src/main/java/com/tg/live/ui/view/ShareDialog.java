/*
 * Shows a bottom-sheet panel of share targets for a live room and sends the chosen share through
 * the WeChat, QQ, QZone or Weibo helpers. The constructor fixes the url, image url, content and
 * title, replacing the url with a room share page unless roomType is 2. It then creates the QQ and
 * WeChat API handles and builds the view. Every tap goes through one listener: it drops rapid
 * repeats, picks a random message when no screenshot is set, shares by channel, and reports
 * statistics and tracking. It then releases the QQ handle and dismisses. Dismissal passes the
 * class's simple name to an optional DialogDismissListener.
 */
package com.tg.live.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tg.live.base.DialogDismissListener;
import com.tg.live.entity.ClickParamType;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.ShareTask;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.ShareManager;
import com.tg.live.net.StatisticsReporter;
import com.tg.live.third.share.QqShare;
import com.tg.live.third.share.QZoneShare;
import com.tg.live.third.share.ShareHelper;
import com.tg.live.third.share.WeChatShare;
import com.tg.live.ui.activity.WeiBoShareActivity;
import com.tg.live.util.ClickThrottle;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import java.util.Random;

public class ShareDialog extends BottomSheetDialog implements DialogInterface.OnDismissListener {

    /**
     * shareImage stays null unless setShareImage is called. Once it is set, every channel shares
     * that image instead of a webpage.
     */
    private String shareUrl, shareImage = null, shareImageUrl, shareContent, shareTitle;

    private View view;
    private MobileRoom room;
    private String shareText;
    private Activity activity;
    private Tencent tencent;
    private Random random = new Random();
    /**
     * shareSource is always overwritten by the constructor. Only the value 3 (SHARE_SOURCE_ROOM +
     * 1) makes a share increase the ShareManager share count.
     */
    private final int SHARE_SOURCE_ROOM = 2;
    private int roomType;
    private IWXAPI wxApi;
    DialogDismissListener listener;
    private int shareSource = SHARE_SOURCE_ROOM + 1;
    /**
     * Nine message templates. The click listener picks one with random.nextInt(9), so the index
     * ranges from 0 to 8.
     */
    private int[] shareContentIds = new int[]{
            R.string.share_content1,
            R.string.share_content2,
            R.string.share_content3,
            R.string.share_content4,
            R.string.share_content5,
            R.string.share_content6,
            R.string.share_content7,
            R.string.share_content8,
            R.string.share_content9
    };

    /**
     * For any roomType other than 2, room must not be null, because its watch anchor id is read
     * here and again on clicks.
     */
    public ShareDialog(Activity context, MobileRoom room, int roomType, String title, String url, String imgUrl, String content, int shareSource) {
        super(context);
        activity = context;
        this.room = room;
        this.roomType = roomType;
        this.shareUrl = url;
        this.shareSource = shareSource;
        // An empty or null image url falls back to ShareHelper.imagePath, so shareImageUrl
        // is never empty here.
        this.shareImageUrl = TextUtils.isEmpty(imgUrl) ? ShareHelper.imagePath : imgUrl;
        // Empty or null content is replaced with a fixed promotional text, so shareContent is
        // never null after construction.
        this.shareContent = TextUtils.isEmpty(content) ? "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html" : content;
        // Only roomType 2 keeps the url passed in. Other room types share a room page built from
        // the watch anchor id.
        if (roomType != 2)
            this.shareUrl = DomainConfig.buildRoomUrl("/Share/fenxiang.aspx") + "?useridx=" + room.getWatchAnchorId() + "&vediotype=1";
        this.shareTitle = title;
        // Both handles come from ShareHelper.createApi. wxApi is dereferenced on the WeChat
        // buttons without a null check.
        tencent = (Tencent) ShareHelper.createApi("qq", activity);
        this.wxApi = (IWXAPI) ShareHelper.createApi("weixin", activity);
        initView();
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    private void initView() {
        view = View.inflate(activity, R.layout.share_popup, null);

        view.findViewById(R.id.btn_weixin).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_friend).setOnClickListener(clickListener);

        view.findViewById(R.id.btn_qq).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_qzone).setOnClickListener(clickListener);

        view.findViewById(R.id.btn_sina).setOnClickListener(clickListener);

        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);

        // The content view has to be set before the parent view is reached below; before
        // setContentView, getParent returns null.
        setContentView(view);

        ((View) view.getParent()).setBackgroundResource(R.color.transparent);
        // The dim is removed and the status bar made translucent only when a window exists.
        if (getWindow() != null) {
            getWindow().setDimAmount(0f);
            SystemUtils.setTranslucentStatusBar(getWindow());
        }

        // This reads the view inflated just above, so it must run after inflation. It is public so
        // callers can refresh the reminder while the sheet is open.
        refreshTaskRemind();
        setOnDismissListener(this);
    }

    /**
     * 刷新任务提示
     */
    public void refreshTaskRemind() {
        RelativeLayout rlTaskRemind = view.findViewById(R.id.rl_share_remind);
        ShareTask task = ShareManager.getInstance().getShareTask();
        // The reminder is shown only for roomType 1, when a task exists and fewer than allNum
        // shares are done.
        if (task != null && task.getAllNum() > task.getNum() && roomType == 1) {
            rlTaskRemind.setVisibility(View.VISIBLE);
            TextView titleView = view.findViewById(R.id.tv_task_title);
            TextView countView = view.findViewById(R.id.tv_share_count);
            countView.setText(task.getNum() + "/" + task.getAllNum());
            // This is the number of whole seconds left until afterTime. For example, 125 000 ms
            // left gives 125 seconds, which is passed to the title string as 2 and 5 (minutes and
            // seconds).
            long count = (task.getAfterTime() - System.currentTimeMillis()) / 1000;
            if (count > 0) {
                titleView.setText(activity.getString(R.string.share_task_time_title, count / 60, count % 60));
            } else {
                titleView.setText(activity.getString(R.string.share_task_title));
            }
        } else {
            rlTaskRemind.setVisibility(View.GONE);
            rlTaskRemind.destroyDrawingCache();
        }
    }

    /**
     * Reads the field into a local and releases the QQ handle's resources if it exists. The click
     * listener calls this before every dismiss.
     */
    private void releaseTencent() {
        Tencent tencent = this.tencent;

        if (tencent != null) {
            tencent.releaseResource();
        }
    }

    /**
     * One listener serves all six buttons. Even cancel goes through message selection and then
     * release and dismiss.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A rapid repeat tap returns before sharing, releasing or dismissing, so the sheet
            // stays open.
            if (ClickThrottle.isRapidClick()) {
                // the anchor lookup result is not used here
                if (roomType != 2 && room.getAnchorWithId(room.getWatchAnchorId()) == null) {
                }
                return;
            }
            // A new random message is picked on each tap that has no screenshot.
            if (shareImage == null) {
                int index = random.nextInt(9);
                // Indices 1 and 4 are formatted with no arguments. The others are filled with the
                // anchor's nickname and the watch anchor id, but only when the room type is not 2
                // and the anchor is found. Otherwise shareText keeps its earlier value, which may
                // be null.
                if (index != 1 && index != 4){
                    if (roomType != 2 && room.getAnchorWithId(room.getWatchAnchorId()) != null)
                        shareText = activity.getString(shareContentIds[index], room.getAnchorWithId(room.getWatchAnchorId()).getNickname(), room.getWatchAnchorId());
                }else {
                    shareText = activity.getString(shareContentIds[index]);
                }
            }
            switch (v.getId()) {

                case R.id.btn_weixin:

                    // When WeChat is not installed, a toast is shown, but the click is still
                    // tracked below.
                    if (wxApi.isWXAppInstalled()) {
                        ShareHelper weChatShare = new WeChatShare(false);
                        // Image share comes first. Then roomType 2 uses the caller's title,
                        // content and url. Other rooms use a fixed title and shareText plus the
                        // promotional text.
                        if (shareImage != null)
                            weChatShare.shareImage(activity, shareImage);
                        else if (roomType == 2)
                            weChatShare.shareWebpage(activity, shareTitle, shareContent, shareUrl, shareImageUrl);
                        else
                            weChatShare.shareWebpage(activity, "魅语交友", shareText + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html", shareUrl, shareImageUrl);
                        // Only a share from source 3 adds to the ShareManager share count.
                        if (shareSource == 3)
                            ShareManager.getInstance().setShareCount(1);
                        // The argument is a per-channel code: 0 for this button, then 1 to 4 for
                        // friend, QQ, QZone and Weibo.
                        StatisticsReporter.reportShare(0);
                    } else {
                        ToastUtil.show(R.string.register_weixin_fail);
                    }
                    EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "timeline"));
                    break;

                case R.id.btn_friend:

                    if (wxApi.isWXAppInstalled()) {
                        // Same flow as btn_weixin, except WeChatShare gets true. The room case
                        // uses shareText plus the promotional text as both title and content.
                        ShareHelper weChatShare = new WeChatShare(true);
                        if (shareImage != null)
                            weChatShare.shareImage(activity, shareImage);
                        else if (roomType == 2)
                            weChatShare.shareWebpage(activity, shareTitle, shareContent, shareUrl, shareImageUrl);
                        else
                            weChatShare.shareWebpage(activity, shareText + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html", shareText + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html", shareUrl, shareImageUrl);
                        if (shareSource == 3)
                            ShareManager.getInstance().setShareCount(1);
                        StatisticsReporter.reportShare(1);
                    } else {
                        ToastUtil.show(R.string.register_weixin_fail);
                    }
                    EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "weixin"));
                    break;

                case R.id.btn_qq:
                    // For a non-type-2 room with watch anchor id 0, nothing is shared, reported or
                    // tracked, but the sheet is still dismissed.
                    if (roomType == 2 || room.getWatchAnchorId() != 0) {
                        QqShare qqShare = new QqShare();
                        if (shareImage != null)
                            qqShare.shareImage(activity, shareImage);
                        else if (roomType == 2)
                            qqShare.shareWebpage(activity, shareTitle, shareContent, shareUrl, shareImageUrl);
                        else
                            qqShare.shareWebpage(activity, "魅语交友", shareText + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html", shareUrl, shareImageUrl);

                        if (shareSource == 3)
                            ShareManager.getInstance().setShareCount(1);
                        StatisticsReporter.reportShare(2);
                        EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "qq"));
                    }
                    break;

                case R.id.btn_qzone:
                    // Same rule and branch order as the QQ case, using QZoneShare.
                    if (roomType == 2 || room.getWatchAnchorId() != 0) {
                        QZoneShare qzoneShare = new QZoneShare();
                        if (shareImage != null)
                            qzoneShare.shareImage(activity, shareImage);
                        else if (roomType == 2)
                            qzoneShare.shareWebpage(activity, shareTitle, shareContent, shareUrl, shareImageUrl);
                        else
                            qzoneShare.shareWebpage(activity, "魅语交友", shareText + "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html", shareUrl, shareImageUrl);

                        if (shareSource == 3)
                            ShareManager.getInstance().setShareCount(1);
                        StatisticsReporter.reportShare(3);
                        EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "qzone"));
                    }
                    break;

                case R.id.btn_sina:

                    Intent intent = new Intent(activity, WeiBoShareActivity.class);

                    // Weibo sharing happens in WeiBoShareActivity. This builds its extras: a
                    // screenshot sends only the image path, and otherwise the title, content,
                    // image url, type and url are sent.
                    if (shareImage != null) {
                        intent.putExtra("share_type", "wb_screenshot");
                        intent.putExtra("share_image", shareImage);
                    } else {
                        if (roomType == 2) {
                            // For roomType 2, the room's own title and the promotional text are
                            // used when either value is null; otherwise the caller's title and
                            // content are used.
                            if (shareContent == null || shareImageUrl == null) {
                                intent.putExtra("share_room_title", room.getRoom().getTitle());
                                intent.putExtra("share_content", "下载最新app，美女陪聊、视频互动、礼物助阵，大家一起嗨起来吧！http://mobile.liveshare.example/mindex.html");
                            } else {
                                intent.putExtra("share_room_title", shareTitle);
                                intent.putExtra("share_content", shareContent);
                            }
                        } else {
                            intent.putExtra("share_room_title", room.getRoom().getTitle());
                            intent.putExtra("share_content", shareText);
                        }

                        intent.putExtra("share_Image_url", shareImageUrl);
                        intent.putExtra("share_type", "wb_normal");
                        intent.putExtra("share_url", shareUrl);
                    }
                    // Weibo is always started, counted, reported and tracked, with no install
                    // check.
                    activity.startActivity(intent);
                    if (shareSource == 3)
                        ShareManager.getInstance().setShareCount(1);
                    StatisticsReporter.reportShare(4);
                    EventTracker.getInstance().track(new ClickParamType("room_sharePanel_click", "weibo"));
                    break;


                default:
                    break;
            }

            // The QQ handle is released on every handled tap, so a later tap on a reopened
            // instance works with a released handle.
            releaseTencent();
            dismiss();
        }
    };

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setDismissListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Registered on itself in initView, so every dismissal, from a button or otherwise, reports
     * the simple name "ShareDialog".
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null)
            listener.onDismiss(getClass().getSimpleName());
    }
}
