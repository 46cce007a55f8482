/*
 * Shows the users the current user follows, a page at a time, from a GET on the live host.
 * showPage merges pages into the shared follows list the same way the fans page does, and it marks
 * every row as followed. A row's button sends follow or unfollow through ApiClient.followUser3
 * and, on success, flips that row's status and redraws only that row. Pull-to-refresh, first load
 * and EventFansList load page 1, and load-more asks for the page after the last one that returned
 * rows.
 */
package com.tg.live.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.binding.RefreshRecyclerEmptyBinding;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.MeFollowAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rxhttp.wrapper.param.RxHttp;

/**
 * 我的关注: the users I follow, a page at a time (pull to refresh, scroll for more). The row's button
 * unfollows (or follows again); the row's head opens the user card, whose follow button tells this
 * list to refresh (EventFansList).
 */
public class MeFollowActivity extends BaseActivity implements MeFollowAdapter.OnFollowActionListener {

    private RefreshRecyclerEmptyBinding binding;
    private final List<MeFollow> follows = new ArrayList<>();
    private MeFollowAdapter adapter;
    /**
     * This is the last page that returned rows, starting at 1; an empty or failed page does not
     * move it, so the next load-more asks for the same next page again.
     */
    private int page = 1;

    @Override
    public String getPageTitle() {
        return getString(R.string.me_follow_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_me_follow);
        adapter = new MeFollowAdapter(follows, this);
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnLoadMoreListener(() -> {
            loadFollows(page + 1);
            return true;
        });
        binding.refreshLayout.setOnRefreshListener(() -> loadFollows(1));
        EventBus.getDefault().register(this);
        loadFollows(1);
    }

    private void loadFollows(int pageIndex) {
        // Loading is set while the request is out, so load-more does not fire again until showPage
        // clears it.
        binding.recyclerView.setLoading(true);
        // The user's idx goes in the "user" query parameter together with the page number.
        RxHttp.get("/live/get_userfollow.aspx").setDomainToLiveIfAbsent()
                .add("user", AppHolder.getInstance().getUserIdx())
                .add("page", pageIndex)
                .asResponse(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(list -> showPage(pageIndex, list.getList()), throwable -> showPage(pageIndex, null));
    }

    private void showPage(int pageIndex, List<MeFollow> list) {
        binding.refreshLayout.setRefreshing(false);
        // Page 1 replaces the rows and later pages append.
        if (pageIndex == 1) {
            follows.clear();
        }
        boolean more = list != null && !list.isEmpty();
        if (more) {
            // every row of this list is a user I follow
            for (MeFollow follow : list) {
                follow.setStatus(1);
            }
            follows.addAll(list);
            page = pageIndex;
        }
        adapter.notifyDataSetChanged();
        // a page that brought nothing ends the loading for good
        binding.recyclerView.setLoading(!more);
        // The empty layout shows only when no rows remain after the merge.
        binding.emptyLayout.setVisibility(follows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Status 1: followed, so the tap unfollows; otherwise it follows again. */
    @Override
    public void onFollowStatusChanged(int status, MeFollow follow, int position) {
        // Type 2 asks to unfollow a followed row, and type 1 asks to follow again.
        int type = status == 1 ? 2 : 1;
        ApiClient.followUser3(follow.getUserIdx(), type)
                .as(RxLife.as(this))
                .subscribe(result -> {
                    // Example: status 1 sends type 2, so on success the status becomes 0; status 0
                    // sends type 1, which sets it back to 1.
                    follow.setStatus(type == 1 ? 1 : 0);
                    // Only the tapped row is redrawn, at the position captured when it was tapped.
                    // On an error that row is redrawn with its status unchanged.
                    adapter.notifyItemChanged(position);
                }, throwable -> adapter.notifyItemChanged(position));
    }

    @Override
    public void onUserClick(int userIdx) {
        UserDialogFragment userDialog = new UserDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", userIdx);
        bundle.putBoolean("dialog_is_room", false);
        // The card's arguments include update_fans 1; the class comment says the card's follow
        // button then asks this list to refresh.
        bundle.putInt("update_fans", 1);
        bundle.putInt("chat_card", 6);
        userDialog.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(userDialog, "dialog_user_fragment");
        // commitAllowingStateLoss lets the card open after the activity's state has been saved, at
        // the cost of the card possibly being missing when the page is restored.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFansList event) {
        // The list reloads from page 1, replacing all rows once the answer arrives.
        loadFollows(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
