/*
 * Shows a bottom dialog that lists lucky-win entries from the LuckyWinManager singleton, with
 * pull-to-refresh. The fragment registers on EventBus in onCreateView and unregisters in
 * onDestroy. initViews calls onRefresh once to bind the adapter to the manager's current list. As
 * an Observer, onChanged passes a new list to showWinners. Tapping an entry posts an EventShowCard
 * for the sender and closes the dialog, and an EventDismissWindow also closes it.
 */
package com.tg.live.ui.df;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.base.ItemClickCallback;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.event.EventDismissWindow;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.ui.adapter.LuckyWinAdapter;
import com.tg.live.util.LuckyWinManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WinMultipleDF extends BaseDialogFragment implements Observer, SwipeRefreshLayout.OnRefreshListener, ItemClickCallback {
    private LuckyWinAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onChanged(Object o) {
        // This cast is unchecked, so the observed value must be a List of LuckyWin.
        showWinners((List<LuckyWin>) o);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment registers here and unregisters in onDestroy, so dismiss events arrive until
        // the fragment is destroyed.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_win_multiple, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("WinMultipleDF", "onViewCreated: ");
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.win_multiple_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = view.findViewById(R.id.swipeLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The first refresh runs right after the views are found, so the list shows the manager's
        // current data without a swipe.
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        showAtBottom();
    }

    public void showWinners(List<LuckyWin> wins) {
        Log.i("WinMultipleDF", "onChanged: " + wins);
        if (adapter == null) {
            adapter = new LuckyWinAdapter(wins, getContext());
            adapter.setItemClickListener(this::onClick);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyItemInserted(wins.size() - 1);
    }

    @Override
    public void onRefresh() {
        if (adapter == null) {
            // The manager's LiveData value can be null before anything is posted, and it is passed
            // to the adapter as is.
            adapter = new LuckyWinAdapter(LuckyWinManager.getInstance().getLuckyWins().getValue(), getContext());
            adapter.setItemClickListener(this::onClick);
            recyclerView.setAdapter(adapter);
        }
        // setWins is called even when the adapter was just created, so each refresh reloads the
        // manager's latest list.
        adapter.setWins(LuckyWinManager.getInstance().getLuckyWins().getValue());
        LuckyWinManager.getInstance().getEmptyState().setValue(true);
        // The data is already in memory, so the refresh spinner stops at once.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v, int position) {
        // The tapped position indexes the adapter's own list, not the list last passed to
        // showWinners.
        LuckyWin win = adapter.getWins().get(position);
        if (win == null)
            return;

        EventShowCard showCard = new EventShowCard();
        showCard.setIdx(win.getFromUserIdx());
        // Only the sender's index is sent, with no user object.
        showCard.setUser(null);
        EventBus.getDefault().post(showCard);

        dismiss2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDismissWindow e) {
        dismiss2();
    }
}
