/*
 * A bottom-anchored, full-screen task list dialog lets the user claim task rewards and then
 * animates the reward flying from the claimed task's icon. It registers with EventBus for its
 * whole life. A state-button click records that row icon's screen position in a shared array and
 * sends a reward request over the socket. The Reward event that comes back plays either a burst of
 * coins or a single prop icon from that recorded position. TaskChangeNotifyEvent refreshes the
 * list, and builds the adapter the first time if the list had been null.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.binding.RoomLayoutBinding;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.TaskManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.ui.adapter.TaskAdapter;
import com.tg.live.ui.view.SBRedPacketRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListDialogFragment extends BaseDialogFragment {

    /**
     * Screen x and y of the most recently claimed task's icon. onTaskStateClick writes it before
     * sending the reward request, and both reward animations read it later, so a reward always
     * animates from the last clicked row.
     */
    private int[] location = new int[2];

    private RoomLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here and unregistration in onDestroy, so Reward and
        // TaskChangeNotifyEvent events are delivered on the main thread while the fragment exists,
        // even when no view is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.room_task_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadTasks();
        binding.placeholderView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private List<Task> tasks = new ArrayList<>();

    private TaskAdapter taskAdapter;

    private void loadTasks() {
        // A null list from TaskManager shows the empty-state layout and creates no adapter. The
        // null adapter is what lets TaskChangeNotifyEvent know to build the list later.
        tasks = TaskManager.getInstance().getTasks();
        if (tasks == null) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.roomNoTaskLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.roomNoTaskLayout.setVisibility(View.GONE);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            taskAdapter = new TaskAdapter(getActivity(), tasks);
            binding.recyclerView.setAdapter(taskAdapter);
            taskAdapter.setItemClickListener(this::onTaskStateClick);
        }
    }

    private void onTaskStateClick(View view, int position) {
        // A row click counts only when it hits the state view, the position is inside the current
        // list, and the task's state is 1. Any other click is ignored.
        if (!(view.getId() == R.id.tv_state)) return;
        if (position >= tasks.size()) return;
        Task task = tasks.get(position);
        if (task.getState() != 1) return;
        // Tasks of small type 1 request no reward here and instead open TaskPublicDialogFragment;
        // they are skipped again in handleReward.
        if (task.getSmallType() == 1 && isAdded()) {//公众号
            new TaskPublicDialogFragment().showSafely(getParentFragmentManager());
        } else {
            RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
            // findViewByPosition returns null for a row that is not laid out, for example one
            // scrolled off screen. In that case no request is sent, because there would be no
            // start point for the animation.
            View childAt = layoutManager.findViewByPosition(position);
            if (childAt == null) return;
            View ivIcon = childAt.findViewById(R.id.iv_task_icon);
            if (ivIcon == null) return;
            ivIcon.getLocationOnScreen(location);
            // The request goes out only after location has been filled, so the Reward reply finds
            // the correct start point.
            BaseSocket.getInstance().requestTaskReward(tasks.get(position).getTaskId());
        }
    }

    /**
     * Stores an offset pair in offsetX and offsetY; the reward animations in this class read only
     * location.
     */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    private int offsetX, offsetY;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Reward reward) {
        handleReward(reward);
    }

    /**
     * Picks the animation from the reward's contents. For example, coin 50 with propId 0 plays
     * coins, and coin 0 with propId 7 plays that prop's icon. Any other mix, such as both zero or
     * both positive, plays nothing. Rewards for small-type-1 tasks, or those arriving while the
     * fragment is not added, are dropped.
     */
    private void handleReward(Reward reward) {
        int coin = reward.getCoin();
        int taskID = reward.getTaskID();
        int propId = reward.getPropId();
        int propNum = reward.getPropNum();
        Task task = TaskManager.getInstance().findTaskById(taskID);
        if (task.getSmallType() == 1) return;
        if (!isAdded()) return;
        if (coin > 0 && propId == 0) {
            playCoinAnim();
        } else if (coin == 0 && propId > 0) {
            PropertyInfo info = GiftManager2.getInstance().getPropertyInfoById(propId);
            playIconAnim(info.getIcon());
        }
    }

    private void playIconAnim(String propIcon) {
        SBRedPacketRelativeLayout layout = binding.redPacketLayout;
        layout.setVisibility(View.VISIBLE);
        // Posting delays the icon animation until the layout has handled its change to VISIBLE and
        // can be laid out.
        layout.post(() -> animateIconTo(layout, propIcon));
    }

    private void animateIconTo(SBRedPacketRelativeLayout layout, String propIcon) {
        layout.addPhotoCoin(propIcon, location);
    }

    private void playCoinAnim() {
        SBRedPacketRelativeLayout layout = binding.redPacketLayout;
        layout.setVisibility(View.VISIBLE);
        // intervalRange(0, 30, 0, 30 ms) emits 30 ticks, the first at once and then one every 30
        // ms, about 870 ms in all. Each tick adds one coin at location. The subscription is handed
        // to addDisposable from the base class.
        addDisposable(Observable.intervalRange(0, 30, 0, 30, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onCoinTick(layout, aLong)));
    }

    private void onCoinTick(SBRedPacketRelativeLayout layout, Long aLong) throws Exception {
        layout.addCoin(location);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskChangeNotifyEvent event) {
        if (event.isChange()) {
            // Without an adapter the list was null when the view was built, so it is loaded now.
            if (taskAdapter != null) {
                taskAdapter.notifyDataSetChanged();
            } else if (binding != null) {
                loadTasks();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width and height with bottom gravity make the dialog window cover the screen and
        // use the popup animation style, and placeholderView closes it when clicked.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.PopupWindowAnimStyle;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
}
