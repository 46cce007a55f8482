/*
 * Builds the screen shown when a live room ends. It reads the room and optional leave statistics
 * from its arguments, shows viewer count, duration and cash, and sets up a follow/share button
 * plus stay and end buttons whose clicks go to an EndLiveListener supplied by the host. When the
 * current user is the watched anchor, the follow button makes a share card instead: a layout is
 * filled and captured through ScreenshotManager, and onSaved receives the image path and opens a
 * ShareDialog. The path stays cached until the fragment detaches, so repeated shares reuse one
 * image. For any other anchor, the button calls the follow API and updates itself when the
 * response arrives.
 */
package com.tg.live.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.LeaveInfo;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.DownloadTask;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.view.ImageTextButton;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.ui.view.ShareDialog;
import com.tg.live.util.BitmapUtil;
import com.tg.live.util.FileUtils;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.ScreenshotManager;
import com.tg.live.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import com.rxjava.rxlife.RxLife;

public class EndLiveFragment extends BaseFragment implements ScreenshotManager.SaveCallback {

    /**
     * Comes from the "room" argument; onViewCreated removes the watched anchor from its anchor
     * list in place.
     */
    private MobileRoom room;
    /**
     * Optional end-of-live statistics; when null, the viewer, time and cash fields stay blank and
     * the follow button is hidden.
     */
    private LeaveInfo leaveInfo;
    /**
     * Read once in onCreate from FollowManager for the watched anchor; the follow response does
     * not write it back.
     */
    private boolean followed;

    private TextView cashText;
    private LinearLayout cashLayout;
    private TextView divideText;
    private ImageTextButton followButton;

    /**
     * Set by the host through setListener; the click handlers call nothing on it while it is null.
     */
    private EndLiveListener listener;

    private ShareDialog shareDialog;
    /**
     * Path of the captured share image, set in onSaved and cleared in onDetach; null means the
     * next share must capture again.
     */
    private String shareImagePath = null;
    private LoadingDialog loadingDialog;
    /**
     * The inflated share card is kept so that onSaved can release its images and view after
     * capture.
     */
    private View shareView = null;

    /**
     * The leave info is stored only when present, so onCreate reads null for it otherwise.
     */
    public static EndLiveFragment newInstance(MobileRoom room, LeaveInfo info) {
        EndLiveFragment fragment = new EndLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", room);
        if (null != info) {
            bundle.putSerializable("leaveinfo", info);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            room = (MobileRoom) getArguments().getSerializable("room");
            leaveInfo = (LeaveInfo) getArguments().getSerializable("leaveinfo");
            // Dereferences room, so a non-null "room" argument is required.
            followed = FollowManager.getInstance().isFollowed(room.getWatchAnchorId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_end_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView userCountText = view.findViewById(R.id.tv_viewer);
        TextView tvViewerText = view.findViewById(R.id.tv_viewer_label);
        TextView liveTimeText = view.findViewById(R.id.tv_live_time);
        TextView tvLiveTimeText = view.findViewById(R.id.tv_time_label);

        cashText = view.findViewById(R.id.endroom_cash);
        cashLayout = view.findViewById(R.id.endroom_cash_layout);
        divideText = view.findViewById(R.id.endroom_divide);
        followButton = view.findViewById(R.id.bt_follow_share);
        // Must run after the cash views and follow button are found, because it writes to all of
        // them.
        refreshFollowButton();

        if (leaveInfo != null) {
            int minute = leaveInfo.getLiveTime();
            userCountText.setText(String.valueOf(leaveInfo.getUserCount()));
            // The value is in minutes and is passed as two numbers: 135 gives 135 / 60 = 2 and 135
            // % 60 = 15.
            liveTimeText.setText(getString(R.string.live_total_time, minute / 60, minute % 60));
        } else {
            userCountText.setText("");
            tvViewerText.setText("");
            liveTimeText.setText("");
            tvLiveTimeText.setText("");
        }

        if (leaveInfo != null) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(v -> onFollowClick(v));
        } else {
            followButton.setVisibility(View.GONE);
        }
        Button stayRoom = view.findViewById(R.id.bt_stay_room);
        // The watched anchor is removed so the loop below only looks at the other anchors.
        // onStayRoomClick later scans this same shortened list.
        RoomUser watchAnchor = room.getAnchorWithId(room.getWatchAnchorId());
        if (watchAnchor != null) {
            room.getAnchorList().remove(watchAnchor);
        }
        boolean anchorState = false;
        for (RoomUser au : room.getAnchorList()) {
            // An anchor counts as available when its online value is non-zero and its user type is
            // 1; the first match ends the scan.
            if (au.getOnline() != 0 && au.getUserType() == 1) {
                anchorState = true;
                break;
            }
        }
        // The stay button is shown only when another anchor is available and the current user is
        // not the watched anchor. Otherwise it keeps its layout visibility and gets no click
        // handler.
        boolean viewStayRoom = anchorState && room.getWatchAnchorId() != AppHolder.getInstance().getUserIdx();
        if (viewStayRoom) {
            stayRoom.setVisibility(View.VISIBLE);
            stayRoom.setOnClickListener(v -> onStayRoomClick(v));
        }
        Button endRoom = view.findViewById(R.id.bt_end_room);
        endRoom.setOnClickListener(v -> onEndRoomClick(v));
    }

    private void onFollowClick(View v) {
        // For the watched anchor, this button is the share button set up in refreshFollowButton.
        if (room.getWatchAnchorId() == AppHolder.getInstance().getUserIdx()) {
            showShareDialog();
        } else {
            // A guest is handed to onFollowRequired and no request is sent, but only when a
            // listener exists. A guest without a listener falls through and follows like a
            // signed-in user.
            if (AppHolder.getInstance().isGuest()) {
                if (listener != null) {
                    listener.onFollowRequired();
                    return;
                }
            }
            requestFollow();
        }
    }

    private void onStayRoomClick(View v) {
        if (listener != null) {
            // The scan is repeated at click time, so the result reflects the online flags
            // currently held in the room object.
            boolean anchorState = false;
            for (RoomUser au : room.getAnchorList()) {
                if (au.getOnline() != 0 && au.getUserType() == 1) {
                    anchorState = true;
                    break;
                }
            }
            // If another anchor is available, the room goes to onLiveEnd. Otherwise onStayRoom is
            // called and a toast says all anchors are off.
            if (anchorState) {
                listener.onLiveEnd(room);
            } else {
                listener.onStayRoom();
                ToastUtil.showResToast(R.string.all_anchor_off);
            }
        }
    }

    private void onEndRoomClick(View v) {
        if (listener != null) {
            listener.onStayRoom();
        }
    }

    private void requestFollow() {
        // RxLife ties the subscription to this fragment's lifecycle; 1 is the second argument of
        // this follow call.
        ApiClient.followUser3(room.getWatchAnchorId(), 1)
                .as(RxLife.as(this))
                .subscribe((Consumer<String>) r -> onFollowResponse(r));
    }

    private void onFollowResponse(String response) throws Exception {
        // The response body is not read. Any delivered response shows the button in the state
        // opposite to the one read in onCreate, so a false followed turns into the disabled
        // "followed" look.
        setFollowState(!followed);
    }

    private void refreshFollowButton() {
        boolean watchAnchor = room.getWatchAnchorId() == AppHolder.getInstance().getUserIdx();
        // The watched anchor sees the cash value and an enabled show-off button without an icon.
        // Everyone else gets the cash layout and divider hidden and a follow button drawn from the
        // followed flag.
        if (watchAnchor) {
            // Without leave info the cash text is cleared for the watched anchor.
            cashText.setText(leaveInfo != null ? String.valueOf(leaveInfo.getCrashCount()) : "");
            followButton.setButtonText(getString(R.string.show_off));
            followButton.setButtonIcon(null);
            followButton.setEnabled(true);
        } else {
            cashLayout.setVisibility(View.GONE);
            divideText.setVisibility(View.GONE);
            followButton.setButtonText(getString(R.string.follow));
            setFollowState(followed);
        }
    }

    private void setFollowState(boolean follow) {

        // Followed shows the icon and disables the button so the request cannot be repeated; not
        // followed clears the icon and enables it.
        if (follow) {
            followButton.setButtonIcon(getResources().getDrawable(R.drawable.end_follow));
            followButton.setButtonText(getString(R.string.followed));
            followButton.setEnabled(false);
        } else {
            followButton.setButtonIcon(null);
            followButton.setButtonText(getString(R.string.follow));
            followButton.setEnabled(true);
        }
    }

    private void showShareDialog() {
        // First share: a non-cancellable loading dialog stays up until onSaved (or fillShareCard's
        // null case) dismisses it. The callback is registered so that onSaved receives the
        // captured path.
        if (shareImagePath == null) {
            loadingDialog = LoadingDialog.create(getContext());
            loadingDialog.setMessage(getString(R.string.end_live_create_bitmap));
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            //截图
            shareView = ScreenshotManager.getInstance().inflateView(R.layout.view_share_endlive);
            fillShareCard(shareView);
            ScreenshotManager.getInstance().setCallback(this);
        } else {
            // Later shares reuse the cached image without capturing again.
            shareDialog = new ShareDialog(getActivity(), room, 0, null, null, null, null, 0);
            if (!shareDialog.isShowing()) shareDialog.show();
            shareDialog.setShareImage(shareImagePath);
        }
    }

    private void fillShareCard(View view) {
        // With no inflated card there is nothing to capture, so only the loading dialog is closed.
        if (view == null) {
            loadingDialog.dismiss();
            return;
        }
        TextView userName = view.findViewById(R.id.share_user_name);
        TextView userIdx = view.findViewById(R.id.share_user_idx);
        TextView viewer = view.findViewById(R.id.share_tv_viewer);
        TextView cash = view.findViewById(R.id.share_cash);
        TextView liveTime = view.findViewById(R.id.share_tv_live_time);
        ImageView userHead = view.findViewById(R.id.share_user_head);

        userName.setText(AppHolder.getInstance().userInfo.getNick());
        userIdx.setText(getString(R.string.idx, AppHolder.getInstance().getUserIdx()));
        // Uses the same minute split as the end screen; missing leave info leaves these fields
        // blank on the card.
        if (leaveInfo != null) {
            viewer.setText(String.valueOf(leaveInfo.getUserCount()));
            cash.setText(String.valueOf(leaveInfo.getCrashCount()));
            int minute = leaveInfo.getLiveTime();
            liveTime.setText(getString(R.string.live_total_time, minute / 60, minute % 60));
        } else {
            viewer.setText("");
            cash.setText("");
            liveTime.setText("");
        }

        // The avatar file name is derived from the head URL, so the same URL maps to the same
        // cached file and the download below is skipped on later shares.
        String shareImageName = PasswordUtils.hashFileName(AppHolder.getInstance().userInfo.getHeadUrl(), "anchor_head", ".png");
        String fullName = FileUtils.getCacheFile(getContext(), "anchor_head").getAbsolutePath() + File.separator + shareImageName;
        // A cached avatar is cropped to a circle and the card is captured at once. Otherwise the
        // avatar is downloaded to that same directory and name, and capture waits for the task's
        // completion callback.
        if (new File(fullName).exists()) {
            Bitmap temp = BitmapFactory.decodeFile(fullName);
            userHead.setImageBitmap(BitmapUtil.toCircleBitmap(temp));
            ScreenshotManager.getInstance().captureView(view);
        } else {
            //开始下载图片
            DownloadTask mTask = new DownloadTask.Builder(getContext())
                    .setUrl(AppHolder.getInstance().userInfo.getHeadUrl())
                    .setDirectory(FileUtils.getCacheFile(getContext(), "anchor_head").getAbsolutePath() + File.separator)
                    .setFileName(PasswordUtils.hashFileName(AppHolder.getInstance().userInfo.getHeadUrl(), "anchor_head", ".png"))
                    .build();

            mTask.execute(() -> loadShareHead(userHead, fullName, view));
        }
    }

    private void loadShareHead(ImageView head, String imagePath, View shareView) {
        Bitmap tempBitmap = BitmapFactory.decodeFile(imagePath);
        // A file that cannot be decoded, such as after a failed download, falls back to the
        // default round head so the card is still captured.
        if (tempBitmap == null) {
            Bitmap anchorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_circle);
            tempBitmap = anchorBitmap;
        } else
            tempBitmap = BitmapFactory.decodeFile(imagePath);
        Bitmap resultBitmap = BitmapUtil.toCircleBitmap(tempBitmap);
        head.setImageBitmap(resultBitmap);
        ScreenshotManager.getInstance().captureView(shareView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering keeps a later capture from reaching this detached fragment. Clearing the
        // path forces a fresh capture if the fragment is attached again.
        ScreenshotManager.getInstance().setCallback(null);
        shareImagePath = null;
    }

    public void setListener(EndLiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSaved(String path) {
        // Stored so that later share clicks open the dialog directly.
        shareImagePath = path;
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        shareDialog = new ShareDialog(getActivity(), room, 0, null, null, null, null, 0);
        if (!shareDialog.isShowing()) shareDialog.show();
        shareDialog.setShareImage(shareImagePath);
        // Once the image is saved, the card's avatar, QR background and view are released through
        // ScreenshotManager.
        if (shareView != null) {
            ScreenshotManager.getInstance().recycleImage((ImageView) shareView.findViewById(R.id.share_user_head));
            ScreenshotManager.getInstance().recycleBackground((ImageView) shareView.findViewById(R.id.icon_qrcode_iv));
            ScreenshotManager.getInstance().recycleView(shareView);
        }
    }


    /**
     * Implemented by the host. onStayRoom serves the end button and the case where no anchor
     * remains, onLiveEnd receives the room when another anchor is online, and onFollowRequired
     * handles a guest's follow tap.
     */
    public interface EndLiveListener {
        void onStayRoom();

        void onLiveEnd(MobileRoom room);

        void onFollowRequired();
    }
}
