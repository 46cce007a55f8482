/*
 * Runs the overlay that sits above a live room. It inflates the layout and fills the room name,
 * id, time and anchor-count labels from the MobileRoom passed under "live_room". It also adds a
 * TopLayerFragment child, which receives room events and drawer state from here and calls back
 * through TopLayerCallback. A HorizontalSlideLayout drawer holds the anchor list (a
 * DrawerUserAdapter2 in a RecyclerView), and sliding it switches between the anchor preview, the
 * "more list" button and the id/time labels through setBannerVisible. When the room is live a
 * countdown runs; when it ends, EventReadyLive is posted unless an EventCloseRoom has flagged the
 * room closed. EventBus registration spans onCreateView to onDestroyView, and an activity banner
 * is loaded over HTTP that opens a web page carrying an encrypted token.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.callback.OnDoneCallback;
import com.tg.live.crypto.AesCipher;
import com.tg.live.crypto.CommandParser;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.ChangeMainMic;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.RoomName;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.event.EventCloseRoom;
import com.tg.live.entity.event.EventExitRoom;
import com.tg.live.entity.event.EventMobileAnchor;
import com.tg.live.entity.event.EventReadyLive;
import com.tg.live.entity.event.EventToMobileRoom;
import com.tg.live.manager.EventTracker;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.third.banner.BannerHolder;
import com.tg.live.ui.activity.RoomActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.adapter.DrawerUserAdapter2;
import com.tg.live.ui.view.ColorDividerDecoration;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.CountAnimatorView;
import com.tg.live.ui.view.HorizontalSlideLayout;
import com.tg.live.ui.view.NoTouchRecyclerView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.ui.view.RtmpAnchorView;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rxhttp.wrapper.param.RxHttp;

public class MainDialogFragment extends BaseFragment implements OnDoneCallback, TopLayerFragment.TopLayerCallback {

    private ImageView closeButton; //关闭对话框
    private ImageView watermarkView; //"设置水印"
    private TextView userIdxView; //"用户ID号"

    private TextView timeView; //"时间"
    private RelativeLayout waterLayout; // 时间，用户id布局
    private TextView liveNumView; //主播总数

    private TextView roomTypeView; //"房间名"
    private TextView roomIdView; //"房间ID"
    private RtmpAnchorView rtmpAnchorView;
    private PhotoView moreListView;
    private TextView anchorNameView;
    private boolean anchorSelected;  // 选中主播后会隐藏更多
    private HorizontalSlideLayout slideLayout;
    private NoTouchRecyclerView privatePlayerList;
    private ImageButton closeSmallButton;
    private DrawerUserAdapter2 anchorAdapter;
    private CountAnimatorView countView;
    private LinearLayout contentLayout;
    /**
     * Looked up lazily in the parent container on the first FrameLayout slide, then kept, so the
     * lookup runs once per fragment instance.
     */
    private View svgaView;
    private String roomName;
    private MobileRoom mobileRoom;
    /**
     * Keeps the root inflated from the ViewStub. A ViewStub can be inflated only once and leaves
     * the hierarchy afterwards, so later initPreview calls reuse this root.
     */
    private View previewView;
    private TopLayerFragment topLayer;
    private boolean liveStarting;
    /**
     * Set from EventCloseRoom and read in onDone, where true finishes the activity instead of
     * starting the live room.
     */
    private boolean roomClosed;
    /**
     * Becomes true on the first type-3 room event and is never reset; hasAnchorsToShow uses it to
     * stop treating an empty adapter as "nothing to show".
     */
    private boolean anchorListChanged;
    private ConvenientBanner adBanner;

    // 加载到的房间名不做处理
    private static void onRoomNameLoaded(String str) throws Exception {
      
    }


    /**
     * Type 3 means the anchor list changed: counts are refreshed, the event is forwarded, and the
     * adapter is told the current main anchor. Type 22 is a main-mic change. Every other type is
     * forwarded to the top layer only when it exists.
     */
    public void handleRoomEvent(int type, Object data) {
        boolean callTopLayerHandle = false;
        if (type == 3) {
            anchorListChanged = true;
            refreshAnchorCount();
            topLayer.onRoomEvent(type, data);
            // The adapter is created only by setupAnchorList, so it can still be null here in a
            // room that is not a mobile room.
            if (anchorAdapter == null) return;
            anchorAdapter.setRoomType(mobileRoom.getMainAnchorIdx());
           
        } else if (type == 22) {
            final ChangeMainMic mainMic = (ChangeMainMic) data;
            if (anchorAdapter != null && mainMic != null) {
                anchorAdapter.setRoomType(mainMic.getToIdx());
                // Example: the current user 100 holds the main mic and the event moves it from 100
                // to 200, so user 100 gets the "off main mic" toast. A fromIdx of 0 suppresses
                // both toasts.
                if (mainMic.getFromIdx() != 0 && mobileRoom.getMainAnchorIdx() == AppHolder.getInstance().getUserIdx() && mainMic.getToIdx() != AppHolder.getInstance().getUserIdx()) {
                    ToastUtil.showMessage(getString(R.string.off_main_mic));
                  
                }
               
                // Exactly the anchor whose idx equals toIdx is flagged as main mic and every other
                // anchor is cleared, so only one flag remains set.
                for (RoomUser user : mobileRoom.getAnchorList()) {
                    if (user.getIdx() == mainMic.getToIdx()) {
                        user.setMainMic(true);
                        if (mainMic.getFromIdx() != 0 && user.getIdx() == AppHolder.getInstance().getUserIdx()) {
                            ToastUtil.showMessage(getString(R.string.be_main_mic));
                        }
                    } else {
                        user.setMainMic(false);
                    }
                }
            }
        } else {
            // Type 25, posted by onCloseClick on the first close, and any other unlisted type take
            // this path.
            callTopLayerHandle = true;
        }
        if (topLayer != null && callTopLayerHandle) {
            topLayer.onRoomEvent(type, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Registered before any other setup; onDestroyView unregisters it, which keeps the
        // @Subscribe handlers below active only while the view exists.
        EventBus.getDefault().register(MainDialogFragment.this);

        // The fragment needs arguments holding a MobileRoom under "live_room". Without arguments,
        // getArguments() returns null and this line throws.
        mobileRoom = (MobileRoom) getArguments().getSerializable("live_room");
        closeButton = view.findViewById(R.id.iv_close);
        watermarkView = view.findViewById(R.id.watermark);
        userIdxView = view.findViewById(R.id.tv_userIdx);
        timeView = view.findViewById(R.id.tv_time);
        waterLayout = view.findViewById(R.id.rl_water);
        liveNumView = view.findViewById(R.id.tvLiveNum);
        roomTypeView = view.findViewById(R.id.tvRoomType);
        roomIdView = view.findViewById(R.id.tv_roomId);
        privatePlayerList = (NoTouchRecyclerView) view.findViewById(R.id.recycler_privatePlayer);
        closeSmallButton = view.findViewById(R.id.ib_close_small);
        moreListView = view.findViewById(R.id.aivMoreList);
        contentLayout = view.findViewById(R.id.llLayout);
        adBanner = view.findViewById(R.id.anchorListAdBanner);
        // initLayout runs before slideLayout is assigned, so nothing it reaches may touch
        // slideLayout. setupAnchorList(true) only uses slideLayout on its false branch, so it is
        // unaffected.
        initLayout();
        bindClickListeners();
        slideLayout = (HorizontalSlideLayout) view.findViewById(R.id.main);
        slideLayout.setOnSlideListener(new HorizontalSlideLayout.OnSlideListener() {
            @Override
            public void onDragStateChanged(int state) {
            }

            @Override
            public void onSlide(View changedView, int l, int t, int r, int b) {
                // The end drawer's position decides the overlay. setBannerVisible(true) hides the
                // preview and labels while the drawer is open, and false lays them out again when
                // it closes.
                if (changedView.getId() == R.id.drawer_layout_end) {
                    TopLayerFragment layerFragment = topLayer;
                    if (isSlideOpen()) {
                        layerFragment.setBannerVisible(true);
                        setBannerVisible(true);
                    } else {
                        layerFragment.setBannerVisible(false);
                        setBannerVisible(false);
                    }
                } else if (changedView instanceof FrameLayout) {
                    if (svgaView == null) {
                        final View v = getView();
                        if (v == null) {
                            return;
                        }
                        ViewGroup viewGroup = (ViewGroup) v.getParent();
                        svgaView = viewGroup.findViewById(R.id.rl_svga);
                    }
                    if (svgaView == null) {
                        return;
                    }
                    svgaView.setX(l);
                }
            }
        });
        // The mic drawer can open only in mobile rooms. setupAnchorList(false) later changes this
        // according to whether the mobile anchor list is empty.
        slideLayout.setCanOpenMic(mobileRoom.getRoom().isMobileRoom());
        loadBannerData();
        return view;
    }

    private void bindClickListeners() {
        moreListView.setOnClickListener(this::onMoreListClick);
        closeButton.setOnClickListener(this::onCloseClick);
        closeSmallButton.setOnClickListener(this::onCloseSmallClick);
    }

    /**
     * Opens the drawer in every case, but records the mic-order tracking event only when
     * hasAnchorsToShow allows it.
     */
    private void onMoreListClick(View v) {
        slideLayout.openDrawer();
        if (hasAnchorsToShow()) {
            topLayer.trackMicOrder();
        }
    }

    /**
     * Outside a live room, the first close while the persisted "PrefsFile_Slide" flag is still
     * true clears that flag and sends event 25 to the top layer instead of leaving. Every later
     * close posts EventExitRoom.
     */
    private void onCloseClick(View v) {
        if (mobileRoom.isLive()) {
            EventBus.getDefault().post(new EventExitRoom());
        } else {
            if (PrefUtils.getBoolean("PrefsFile_Slide", true)) {
                PrefUtils.putBoolean("PrefsFile_Slide", false);
                handleRoomEvent(25, null);
            } else {
                EventBus.getDefault().post(new EventExitRoom());
            }
        }
    }

    /**
     * Always hides the small close button; the video is paused only when the host activity is a
     * RoomActivity.
     */
    private void onCloseSmallClick(View v) {
        closeSmallButton.setVisibility(View.GONE);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).pauseVideo();
        }
    }

    /**
     * Returns false in just one case: a mobile room whose adapter exists and is empty while no
     * type-3 event has arrived yet. Example: a mobile room with 0 items returns false until the
     * first type-3 event, and true from then on.
     */
    private boolean hasAnchorsToShow() {
        if (!mobileRoom.getRoom().isMobileRoom()) {
            return true;
        }
        if (!anchorListChanged && anchorAdapter != null && anchorAdapter.getItemCount() == 0) {
            return false;
        }
        return true;
    }

    private void initLayout() {
        moreListView.setwebpAnim(R.drawable.wawa);
        privatePlayerList.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        privatePlayerList.setLayoutManager(layoutManager);
        privatePlayerList.addItemDecoration(new ColorDividerDecoration(getContext(), 0, 5.0F));
        privatePlayerList.setVerticalFadingEdgeEnabled(true);
        privatePlayerList.setFadingEdgeLength(50);

        // Pushes the id/time block below the status bar by adding the bar height to its existing
        // top margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int plus_top_size = SystemUtils.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) waterLayout.getLayoutParams();
            marginLayoutParams.topMargin = marginLayoutParams.topMargin + plus_top_size;
            waterLayout.setLayoutParams(marginLayoutParams);
        }
        roomName = mobileRoom.getRoom().getRoomName();
        // Only an empty name falls back to the phone-live string; a null name is left as null.
        if ("".equals(roomName)) roomName = getString(R.string.phone_live);
        String time = DateFormatUtil.getCurrentTime();
        timeView.setText(time);
      

        // Enter type 1 shows the room id only. updateRoomInfo returns early for that type, so it
        // could not fill the label here.
        if (mobileRoom.getRoom().getEnterType() == 1) {
            updateRoomIdx();
        } else {
            updateRoomInfo();
        }
      

        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) closeSmallButton.getLayoutParams();
        // The offset is 95dp plus three quarters of the screen width left after 160dp, with
        // integer division last. Example: 1080px wide at 3px per dp gives 285 + (1080 − 480)·3/4 =
        // 735px, before the status bar height is added.
        int topMargin = SystemUtils.dpToPx(95.0F) + (SystemUtils.getScreenWidth(getContext()) - SystemUtils.dpToPx(160.0F)) * 3 / 4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topMargin += SystemUtils.getStatusBarHeight(getContext());
        }
        flp.setMargins(flp.leftMargin, topMargin, 0, 0);
        closeSmallButton.setLayoutParams(flp);
      

        // The anchor list is built here only for mobile rooms; elsewhere anchorAdapter stays null
        // until an EventMobileAnchor arrives.
        if (mobileRoom.getRoom().isMobileRoom()) {
            setupAnchorList(true);
        }
        FrameLayout.LayoutParams contentLayoutLp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // This params object is changed in place without setLayoutParams, and the view has not
        // been laid out yet, so the first layout uses the new margins.
        contentLayoutLp.topMargin = SystemUtils.dpToPx(10.0F);

        FrameLayout.LayoutParams closeButtonLp = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        closeButtonLp.topMargin = SystemUtils.dpToPx(5.0F) + SystemUtils.getStatusBarHeight(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child gets the same MobileRoom under "room" and this fragment as its callback.
        // commit() runs asynchronously, which is why onLiveStateChanged checks topLayer.isAdded().
        topLayer = new TopLayerFragment();
        Bundle args = new Bundle();
        args.putSerializable("room", mobileRoom);
        topLayer.setArguments(args);
        topLayer.setCallback(MainDialogFragment.this);
        // Runs before the child transaction, so the preview views are ready when the top layer
        // starts calling back.
        initPreview(view);
        getChildFragmentManager().beginTransaction().add(R.id.top_layer_layout, topLayer, TopLayerFragment.class.getSimpleName()).commit();
        countView = view.findViewById(R.id.count_view);
        countView.setListener(this);
        if (mobileRoom.isLive()) {
            countView.setVisibility(View.VISIBLE);
            countView.runCountdown();
        }
    }

    /**
     * On the first call this inflates the stub; on later calls the stub is gone and the saved root
     * is reused. The name label shows the anchor count, or stays empty for zero anchors.
     */
    private void initPreview(View v) {
        View rootView;
        ViewStub vs = v.findViewById(R.id.vs_rtmp_anchor_preview_view);
        if (vs != null) {
            rootView = vs.inflate();
            previewView = rootView;
        } else {
            rootView = previewView;
        }
        rtmpAnchorView = rootView.findViewById(R.id.sd_public_anchor);
        anchorNameView = rootView.findViewById(R.id.tvAnchorViewName);
        int anchorCount = mobileRoom.getAnchorList().size();
        if (anchorCount == 0) {
            anchorNameView.setText("");
        } else {
            String size_n = anchorCount + "";
            anchorNameView.setText(size_n);
        }
        anchorNameView.setSelected(true);
        // When the preview is moved out of view, the "more list" button is shown in its place.
        rtmpAnchorView.setViewOutListener(MainDialogFragment.this::showMoreListView);
        rootView.findViewById(R.id.viewOnclick).setOnClickListener(MainDialogFragment.this::onPreviewClick);
    }

    private void showMoreListView() {
        moreListView.setVisibility(View.VISIBLE);
    }

    private void onPreviewClick(View v) {
        slideLayout.openDrawer();
        if (hasAnchorsToShow()) {
            topLayer.trackMicOrder();
        }
    }

    // 设置小屏关闭按钮隐藏或显示
    public void setCloseSmallHidden(boolean hidden) {
        if (closeSmallButton != null) {
            closeSmallButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    // 设置关闭按钮隐藏或显示
    @Override
    public void setBottomVisible(boolean hidden) {
        // The argument means hidden: true removes the close button and false shows it.
        closeButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onInputHidden() {
        // The close button is brought back after text input closes, for example after
        // setBottomVisible(true) hid it.
        if (closeButton.getVisibility() == View.GONE) {
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnchorSelected(RoomUser user) {
        // The layout is restored when there is no public anchor, when the chosen user already is
        // the public anchor, or outside a mobile room. Otherwise the choice is stored on
        // AppHolder.currentRoom and the public anchor's preview starts. In every case the labels
        // are refreshed.
        if (mobileRoom.getPublicAnchor() == null || user.getIdx() == mobileRoom.getPublicAnchor().getIdx()
                || !mobileRoom.getRoom().isMobileRoom()) {
            restoreLayout();
        } else {
            AppHolder.currentRoom.setAnchorIdx(user.getIdx());
            onPublicAnchorChanged(mobileRoom.getPublicAnchor());
            // Passing true hides the preview, "more" button and labels while the other anchor is
            // being watched.
            setBannerVisible(true);
        }
        updateRoomInfo();
    }

    @Override
    public void setBannerVisible(boolean hidden) {
        if (getView() == null) return;
        userIdxView.setVisibility(View.VISIBLE);
        if (topLayer == null || topLayer.isKeyboardOpen()) {
            moreListView.setVisibility(View.GONE);
            rtmpAnchorView.setVisibilityAnchor(View.GONE);
            return;
        }
        if (hidden) {// 隐藏显示视放
            moreListView.setVisibility(View.GONE);
            rtmpAnchorView.setVisibilityAnchor(View.GONE);
            userIdxView.setVisibility(View.GONE); //"用户idx"
            timeView.setVisibility(View.GONE);
        } else if (anchorSelected) { // 选择移动主播视放
            if (isSlideOpen()) {
                return;
            }
            if (mobileRoom.getRoom().isMobileRoom() && (rtmpAnchorView.getVisibility() == View.GONE || rtmpAnchorView.isMovedOut())) {
                moreListView.setVisibility(View.VISIBLE);
                rtmpAnchorView.setVisibilityAnchor(View.GONE);

            } else if (mobileRoom.isLive()) {
                moreListView.setVisibility(View.VISIBLE);
                rtmpAnchorView.setVisibilityAnchor(View.GONE);
            } else {
                rtmpAnchorView.setVisibilityAnchor(View.VISIBLE);
                moreListView.setVisibility(View.GONE);
            }
            userIdxView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        } else {// 默认情况
            // Default case: the preview is hidden and the "more" button shown only in mobile
            // rooms, and only while the drawer is closed.
            if (isSlideOpen()) {
                return;
            }
            if (mobileRoom.getRoom().isMobileRoom()) {
                moreListView.setVisibility(View.VISIBLE);
                rtmpAnchorView.setVisibility(View.GONE);
            }
            userIdxView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The top layer moved its bottom bar (keyboard or quick phrases): the overlay is laid out
     * again, hiding what the keyboard would cover.
     */
    public void refreshLayout() {
        // The drawer state is passed as the hidden flag, so an open drawer keeps everything
        // hidden.
        setBannerVisible(isSlideOpen());
    }

    public void resetAnchorView() {
        // Playback is stopped before the view is reset.
        rtmpAnchorView.stopPlayback();
        rtmpAnchorView.reset();
    }

    @Override
    public void setAnchorListEnabled(boolean live) {
        // Nothing changes while the keyboard is open or before the top layer exists. The close
        // icon follows the room type, and a live room swaps the preview for the "more" button.
        if (topLayer == null || topLayer.isKeyboardOpen()) return;
        if (mobileRoom.getRoom().isMobileRoom()) {
            closeButton.setImageResource(R.drawable.icon_close_m);
        } else {
            closeButton.setImageResource(R.drawable.icon_close);
        }
        if (mobileRoom.isLive()) {
            moreListView.setVisibility(View.VISIBLE);
            rtmpAnchorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGuideOpen() {
        slideLayout.closeDrawer(false);
    }

    /**
     * Each call builds a new adapter and replaces the previous one, so state set on the old
     * adapter through setCurrentIdx is not carried over. False uses the mobile anchor list and
     * allows the mic drawer only when that list is non-empty; true uses the room's anchor list.
     */
    public void setupAnchorList(boolean rtmp) {
        if (!rtmp) {
            liveNumView.setText("");
            List<RoomUser> dataset = mobileRoom.getMobileAnchorList();
            if (dataset != null && dataset.size() > 0) {
                slideLayout.setCanOpenMic(true);
                liveNumView.setText(dataset.size() + "");
            } else {
                slideLayout.setCanOpenMic(false);
                liveNumView.setText("");
            }
            anchorAdapter = new DrawerUserAdapter2(getActivity(), dataset, mobileRoom.getWatchAnchorId(), mobileRoom.getWatchAnchorId(), mobileRoom);
        } else {
            List<RoomUser> dataset = mobileRoom.getAnchorList();
            if (dataset != null && dataset.size() > 0) {
                liveNumView.setText(dataset.size() + "");
            } else {
                liveNumView.setText("");
            }
            anchorAdapter = new DrawerUserAdapter2(getActivity(), dataset, mobileRoom.getWatchAnchorId(), mobileRoom.getWatchAnchorId(), mobileRoom);
        }
        if (!rtmp) {
            roomTypeView.setText(RoomSocketHandler.getRoomInfo().getRoomName());
        } else {
            String newRoomName = mobileRoom.getRoom().getRoomName();
            if (!TextUtils.isEmpty(newRoomName)) {
                roomTypeView.setText(CommandParser.parse(newRoomName));
            } else {
                // When the room name is empty, the label follows the socket room-name LiveData for
                // as long as the view lifecycle lasts.
                RoomSocketHandler.getRoomInfo().getRoomNameLiveData().observe(getViewLifecycleOwner(), this::setRoomName);
            }
        }
      
        roomIdView.setText(getString(R.string.room_idx, mobileRoom.getRoom().getRoomId()));
        privatePlayerList.setAdapter(anchorAdapter);
        // The listener captures the rtmp flag, so a click is handled by the branch that built this
        // adapter.
        anchorAdapter.setListener(user -> handleAnchorItem(rtmp, user));
    }

    private void setRoomName(String roomName) {
        roomTypeView.setText(roomName);
    }

    private void handleAnchorItem(boolean rtmp, RoomUser user) {
        if (rtmp) {
            // The current user cannot switch anchors while in a live room; the toast text is shown
            // as is.
            if (mobileRoom != null && mobileRoom.isLive()) {
                ToastUtil.showMessage("\u60a8\u6b63\u5728\u76f4\u64ad\u4e2d");
                return;
            }
            anchorAdapter.setCurrentIdx(user.getIdx());
            topLayer.onItemClick(user);
        } else {
            // The room is switched into mobile mode on the chosen anchor, lastRoom is cleared, and
            // the switch is posted as EventToMobileRoom for the host to act on.
            mobileRoom.getRoom().setAnchorIdx(user.getIdx());
            mobileRoom.getRoom().setMobileRoom(true);
            AppHolder.lastRoom = null;
         EventToMobileRoom eventToMobileRoom = new EventToMobileRoom(mobileRoom);
                EventBus.getDefault().post(eventToMobileRoom);
        }
    }

    private void refreshAnchorCount() {
        // Requires anchorAdapter to exist, which setupAnchorList(true) ensures for mobile rooms. A
        // count of 0 leaves the name label empty, while liveNumView shows "0".
        if (mobileRoom.getRoom().isMobileRoom()) {
            anchorAdapter.notifyDataSetChanged();
            if (anchorNameView != null) {
                int count = anchorAdapter.getItemCount();
                if (count <= 0) {
                    anchorNameView.setText("");
                } else {
                    anchorNameView.setText(count + "");
                }
            }
            if (liveNumView != null) {
                liveNumView.setText(anchorAdapter.getItemCount() + "");
            }
        }
    }

    public void onPublicAnchorChanged(RoomUser publicAnchor) {
        // The checks run in order: no view or not a mobile room, then a live room, then a preview
        // that was moved out (which is just shown again, without rebinding). publicAnchor is read
        // only after these checks.
        if (getView() == null || !mobileRoom.getRoom().isMobileRoom()) return;
        if (mobileRoom.isLive()) {
            moreListView.setVisibility(View.VISIBLE);
            rtmpAnchorView.setVisibility(View.GONE);
            return;
        }
        if (rtmpAnchorView.isMovedOut()) {
            rtmpAnchorView.setVisibility(View.VISIBLE);
            return;
        }
        if (publicAnchor.isPublicMic()) {
            // On a public mic, the user watching themself sees the "more" button; anyone else sees
            // the preview.
            if (mobileRoom.getWatchAnchorId() == AppHolder.getInstance().getUserIdx()) {
                moreListView.setVisibility(View.VISIBLE);
                rtmpAnchorView.setVisibility(View.GONE);
            } else {
                moreListView.setVisibility(View.GONE);
                rtmpAnchorView.setVisibility(View.VISIBLE);
            }
        } else {
            moreListView.setVisibility(View.VISIBLE);
            rtmpAnchorView.setVisibility(View.GONE);
        }
        // Playback starts even on the branches that keep the preview hidden, and anchorSelected
        // then drives setBannerVisible.
        bindAnchorPreview(publicAnchor);
        rtmpAnchorView.setOnClickListener(v -> onVideoClick(publicAnchor, v));
        anchorSelected = true;
        // With anchorSelected now true and the drawer open, setBannerVisible(false) only makes the
        // id label visible, or hides the preview if the keyboard is open, then returns.
        if (topLayer != null && isSlideOpen()) {
            setBannerVisible(false);
        }
    }

    private void onVideoClick(RoomUser publicAnchor, View v) {
        // Records the click, points the current room at this anchor, switches the top layer to it,
        // then stops the preview through restoreLayout.
        ClickParam click_param = new ClickParam("room_mainviedo_click");
        EventTracker.getInstance().track(click_param);
        AppHolder.currentRoom.setAnchorIdx(publicAnchor.getIdx());
        if (topLayer != null) {
            anchorAdapter.setCurrentIdx(publicAnchor.getIdx());
            topLayer.switchAnchor(publicAnchor);
        }
        updateRoomInfo();
        restoreLayout();
    }

    public void switchAnchor(RoomUser publicAnchor) {
        if (topLayer != null) {
            // Marks the anchor in the list, switches the top layer, then applies onAnchorSelected.
            // Nothing happens before the top layer exists.
            anchorAdapter.setCurrentIdx(publicAnchor.getIdx());
            topLayer.switchAnchor(publicAnchor);
            onAnchorSelected(publicAnchor);
        }
    }

    public void restoreLayout() {
        if (getView() == null) return;
        // The preview is stopped whether or not the "more" button is shown again; anchorSelected
        // is cleared on every call that has a view.
        resetAnchorView();
        if (mobileRoom.getRoom().isMobileRoom() && !isSlideOpen()
                && (topLayer == null || !topLayer.isKeyboardOpen())) {
            moreListView.setVisibility(View.VISIBLE);
            rtmpAnchorView.setVisibility(View.GONE);
        }
        anchorSelected = false;
    }

    public void leaveRoom() {
        if (topLayer != null) {
            KeyboardUtils.hideKeyboard(getActivity());
            topLayer.closeDialogs();
        }
    }

    public void pauseTopLayer() {
        if (topLayer != null) {
            topLayer.hideChatBottomSheet();
        }
    }


    public void updateRoomInfo() {
        // Returns early before attachment, before views exist, and for enter type 1.
        if (getActivity() == null || userIdxView == null || mobileRoom == null) return;
        if (mobileRoom.getRoom().getEnterType() == 1) return;
        if (mobileRoom.getRoom().isMobileRoom()) {
            roomName = CommandParser.parse(mobileRoom.getRoom().getRoomName());
            if ("".equals(roomName)) {
                // An empty parsed name triggers a network load; onRoomNameLoaded receives its
                // result.
                loadRoomName(mobileRoom.getRoom().getRoomId());
            }
        }
        int watchGoodId = mobileRoom.getWatchGoodId();
        // Example: a watch good id of 0 with watch anchor 5 shows idx 5; a non-zero good id takes
        // precedence.
        if (watchGoodId == 0) {
            watchGoodId = mobileRoom.getWatchAnchorId();
        }
        if (mobileRoom.getRoom().isMobileRoom()) {
            userIdxView.setText(getActivity().getString(R.string.idx, watchGoodId));
            closeButton.setImageResource(R.drawable.icon_close_m);
        } else {
            userIdxView.setText(getActivity().getString(R.string.room_idx, mobileRoom.getRoom().getRoomId()));
            closeButton.setImageResource(R.drawable.icon_close);
        }
    }

    public void updateRoomIdx() {
        userIdxView.setText(getActivity().getString(R.string.room_idx, mobileRoom.getRoom().getRoomId()));
    }

    public void updateWatchInfo() {
        // An empty parsed name falls back to the phone-live string. The "more" button replaces the
        // preview in mobile rooms unless the keyboard is open.
        userIdxView.setText(getActivity().getString(R.string.idx, mobileRoom.getWatchAnchorId()));
        roomName = CommandParser.parse(mobileRoom.getRoom().getRoomName());
        if ("".equals(roomName)) {
            roomName = getString(R.string.phone_live);
        }
        if (mobileRoom.getRoom().isMobileRoom()) {
            if (topLayer == null || !topLayer.isKeyboardOpen()) {
                moreListView.setVisibility(View.VISIBLE);
                rtmpAnchorView.setVisibility(View.GONE);
            }
        }
    }

    private void loadRoomName(int roomId) {
        // The request carries a hash of the timestamp and room id joined as text, for example 1000
        // and 7 hashed as "10007", along with the same timestamp and room id. RxLife ties the
        // subscription to this fragment's lifecycle.
        long timeStamp = System.currentTimeMillis();
        RxHttp.get("/live/getroomnamebyroomid.aspx").setDomainToLiveIfAbsent()
                .add("", HashUtil.hash(timeStamp + "" + roomId))
                .add("timestamp", timeStamp)
                .add("roomid", roomId)
                .asResponse(RoomName.class)
                .observeOn(AndroidSchedulers.mainThread())
                .map(RoomName::getRoomName)
                .as(RxLife.as(this))
                .subscribe(MainDialogFragment::onRoomNameLoaded);
    }

    private void loadBannerData() {
        // Sends the user's VIP level and grade. A successful list fills the banner, an error hides
        // it, and the disposable is also stored with the fragment's other subscriptions.
        Disposable disposable = RxHttp.get("/live/get_maixuactivitylist.aspx").setDomainToLiveIfAbsent()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .asResponseList(RoomEvent.class)
                .as(RxLife.asOnMain(this))
                .subscribe(this::showAdBanner, this::hideAdBanner);
        addDisposable(disposable);
    }

    private void hideAdBanner(Throwable throwable) throws Exception {
        adBanner.setVisibility(View.GONE);
    }

    private void showAdBanner(List<RoomEvent> list) {
        adBanner.setPages(BannerHolder::new, list)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_normal, R.drawable.shape_indicator_select});
        // Only lists with more than one item rotate every 3000 ms, loop and show page dots; single
        // and empty lists stay static.
        if (list.size() > 1) {
            adBanner.startTurning(3000L);
            adBanner.setCanLoop(true);
            adBanner.setPointViewVisible(true);
        } else {
            adBanner.setCanLoop(false);
            adBanner.setPointViewVisible(false);
        }

        adBanner.setOnItemClickListener(index -> onBannerClick(list, index));
    }

    private void onBannerClick(List<RoomEvent> list, int index) {
        RoomEvent e = list.get(index);
        openEventPage(e);
    }

    private void openEventPage(RoomEvent e) {
        String address = e.getAddress();
        // Addresses containing the game index URL are ignored; the address is lowercased before
        // the comparison.
        if (address.toLowerCase().contains(DomainConfig.buildUrl("/game/index.aspx"))) return;
        // The plain token holds the user idx, the session token and the platform, separated by
        // "|".
        String temp = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=android";
        String url = "";
        try {
            byte[] data = AesCipher.encryptWithKey("".getBytes(), temp.getBytes());
            // The encrypted bytes are Base64-encoded on one line and URI-encoded, then appended
            // with "?" or with "&" when the address already has a query. Example: "page?a=1"
            // becomes "page?a=1&token=…".
            url = (address.contains("?") ? "&" : "?") + "token=" + Uri.encode(Base64.encodeToString(data, Base64.NO_WRAP));
        } catch (Exception e2) {
            // If encryption fails, url stays empty and the page still opens, without a token.
            e2.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("web_url", e.getAddress() + url);
        intent.putExtra("web_title", e.getName());
        intent.putExtra("web_type", "web_default");
        getActivity().startActivity(intent);
    }

    public void releaseCountView() {
        // Once countView is null, onDone skips posting EventReadyLive.
        if (countView != null) {
            countView.setVisibility(View.GONE);
            countView.cancelCountdown();
            countView = null;
        }
    }

    @Subscribe
    public void onEvent(EventCloseRoom e) {
        roomClosed = e.isClose();
    }

    @Subscribe
    public void onEvent(EventMobileAnchor e) {
        setupAnchorList(false);
        // The list is rebuilt from the mobile anchor list, and the drawer opens only for the OPEN
        // type.
        if (e.getType() == EventMobileAnchor.Type.OPEN)
            slideLayout.openDrawer();
    }

    // 动画计数倒计
    @Override
    public void onDone() {
        // A room closed during the countdown ends the activity instead of going live.
        if (roomClosed) {
            getActivity().finish();
            return;
        }
        if (countView != null) {
            countView.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventReadyLive());
            topLayer.initRoomInfo();
        }
    }

    public void notifyTopLayerStart() {
        topLayer.enableLayout();
    }

    public void showLoading() {
        // The close button stays disabled until hideLoading runs; the watermark is shown meanwhile
        // if it exists.
        closeButton.setEnabled(false);
        if (watermarkView != null) {
            watermarkView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        closeButton.setEnabled(true);
        if (watermarkView != null) {
            watermarkView.setVisibility(View.GONE);
        }
    }

    public void onLiveStateChanged(boolean live) {
        liveStarting = live;
        // A new live state restarts the countdown. countView must not have been released by
        // releaseCountView.
        if (live) {
            countView.setVisibility(View.VISIBLE);
            countView.runCountdown();
        }
        updateRoomInfo();
        // The child is refreshed only once its transaction has run. In mobile rooms the list is
        // rebuilt and the drawer closed through onGuideOpen.
        if (topLayer != null && topLayer.isAdded()) {
            topLayer.refreshRoom(live);
            if (mobileRoom.getRoom().isMobileRoom()) {
                setupAnchorList(true);
                onGuideOpen();
            }
        }
        final View v = getView();
        if (v != null) {
            // The preview is hidden and reset, then initPreview reuses the saved root to refresh
            // the anchor count and listeners.
            rtmpAnchorView.setVisibility(View.GONE);
            resetAnchorView();
            initPreview(v);
        }
    }

    protected void bindAnchorPreview(RoomUser user) {
        // Starts playback of the given user inside the preview view for this room.
        rtmpAnchorView.startPlay(getActivity(), user, mobileRoom);
    }

    public void hideTopLayerPanel() {
        if (topLayer != null) {
            // Passes false to the top layer's toggle; does nothing before the top layer exists.
            topLayer.onToggle(false);
        }
    }

    public void showTopLayerPanel() {
        if (topLayer != null) {
            // Asks the top layer to show its login dialog; does nothing before the top layer
            // exists.
            topLayer.showLoginDialog();
        }
    }

    public boolean isSlideOpen() {
        // slideLayout is assigned in onCreateView, so this must not be called before then.
        return slideLayout.isDrawerOpen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; after this, EventCloseRoom and
        // EventMobileAnchor no longer reach this fragment.
        EventBus.getDefault().unregister(MainDialogFragment.this);
    }

    public void hidePreview() {
				
        // Hides both the "more" button and the preview without stopping playback; resetAnchorView
        // handles stopping.
        moreListView.setVisibility(View.GONE);
				rtmpAnchorView.setVisibilityAnchor(View.GONE);
				
    }
}
