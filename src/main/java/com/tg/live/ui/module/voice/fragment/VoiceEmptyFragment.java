/*
 * Shows a screen with close controls and a two-column grid of up to four recommended voice rooms.
 * When the view is created it requests page 1, part 1 of the online voice room list for the
 * current user's level and grade. It then drops locked rooms and the room currently held in
 * VoiceRoom before showing the rest. Tapping a room stores the list in AppHolder and posts a
 * RoomMessageDeliver on EventBus; closing clears VoiceRoom and finishes the activity.
 */
package com.tg.live.ui.module.voice.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.ChatRecommendBinding;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.PageList;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.ui.module.home.adapter.FollowAdapter;
import com.tg.live.util.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class VoiceEmptyFragment extends BaseFragment implements View.OnClickListener {

    private ChatRecommendBinding binding;

    public static VoiceEmptyFragment newInstance() {
        Bundle args = new Bundle();
        VoiceEmptyFragment fragment = new VoiceEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.voice_empty, container, false);
        // Both close views report here; onClick matches either id.
        binding.setClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivClose.getLayoutParams();
            // Places the close icon below the status bar plus 5 dp, so it is not covered by the
            // status bar.
            layoutParams.topMargin = SystemUtils.getStatusBarHeight(getActivity()) + SystemUtils.dpToPx(5.0F);
            binding.ivClose.setLayoutParams(layoutParams);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOnlineRooms(1, 1);
    }

    private void loadOnlineRooms(int pageNum, int part) {
        // The response is observed on the main thread, and RxLife ties the subscription to this
        // fragment so callbacks stop once it is destroyed.
        RxHttp.get("/live/GetVoiceOnlineList.aspx").setDomainToLiveIfAbsent()
                .add("level", AppHolder.getInstance().user.getLevel())
                .add("grade", AppHolder.getInstance().user.getGradeLevel())
                .add("part", part)
                .add("pagenum", pageNum)
                .asResponsePageList(VoiceOnline.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe((Consumer<PageList>) this::onRoomsLoaded, (Consumer<Throwable>) this::onLoadFailed);
    }

    private void onRoomsLoaded(PageList pageList) throws Exception {
        showRooms(pageList);
    }

    private void onLoadFailed(Throwable e) throws Exception {
        // On failure only the heading is hidden, and the grid gets no adapter.
        binding.tvRecommend.setVisibility(View.GONE);
    }

    private void showRooms(PageList<VoiceOnline> info) {
        List<VoiceOnline> res = new LinkedList<>();
        List<VoiceOnline> onlines = info.getList();
        for (int i = 0; i < onlines.size(); i++) {
            VoiceOnline vo = onlines.get(i);
            // Rooms with islock equal to 1 and the room already held in VoiceRoom are skipped.
            if (vo.getIslock() == 1) continue;
            if (vo.getRoomid() == VoiceRoom.getInstance().getRoomId()) continue;
            res.add(vo);
        }
        // Keeps the first four matches, so six remaining rooms become four and three stay three.
        if (res.size() > 4) {
            res.subList(4, res.size()).clear();
        }
        // With no rooms the heading is hidden, but an empty adapter is still attached.
        if (res.size() <= 0) {
            binding.tvRecommend.setVisibility(View.GONE);
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        binding.rvRecommend.setLayoutManager(manager);
        FollowAdapter adapter = new FollowAdapter<>(getContext(), res, 1);
        binding.rvRecommend.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, view, tag, position) -> onRoomItemClick(res, parent, view, tag, position));
    }

    /**
     * Static, so it captures only the filtered list; it saves that list to
     * AppHolder.voiceOnlineList and posts code 60204 with the tapped room as arg1.
     */
    private static void onRoomItemClick(List<VoiceOnline> res, ViewGroup parent, View view, Object tag, int position) {
        AppHolder.voiceOnlineList = res;
        RoomMessageDeliver roomMessageDeliver = new RoomMessageDeliver();
        roomMessageDeliver.setCode(60204);
        roomMessageDeliver.setArg1(res.get(position));
        EventBus.getDefault().post(roomMessageDeliver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.iv_close:
                // The shared room state is cleared before the activity finishes.
                VoiceRoom.getInstance().clear();
                getActivity().finish();
                break;
        }
    }
}
