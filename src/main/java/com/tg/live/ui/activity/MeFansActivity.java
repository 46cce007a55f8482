/*
 * Shows the current user's followers a page at a time, posting the user idx, type 1 and the page
 * number to the web host. showPage merges each answer into the shared fans list: page 1 replaces
 * the list and later pages append to it. The page field records the last page that returned rows.
 * Load-more asks for the page after that one, while pull-to-refresh and EventFansList start again
 * from page 1. Following a fan back goes through ApiClient.followUser3 and then redraws the list.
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
import com.tg.live.binding.RefreshListBinding;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.event.EventFansList;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.MeFansAdapter;
import com.tg.live.ui.fragment.UserDialogFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rxhttp.wrapper.param.RxHttp;

/**
 * 我的粉丝: the users who follow me, a page at a time (pull to refresh, scroll for more). A fan can
 * be followed back from the row; the row's head opens the user card, whose follow button tells this
 * list to refresh (EventFansList).
 */
public class MeFansActivity extends BaseActivity implements MeFansAdapter.OnFansActionListener {

    private RefreshListBinding binding;
    private final List<MeFollow> fans = new ArrayList<>();
    private MeFansAdapter adapter;
    /**
     * This is the last page that returned rows, starting at 1. With pages 1 and 2 loaded it is 2,
     * so load-more asks for 3; an empty answer leaves it unchanged.
     */
    private int page = 1;

    @Override
    public String getPageTitle() {
        return getString(R.string.me_fans_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_me_fans);
        adapter = new MeFansAdapter(fans, this);
        adapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnLoadMoreListener(() -> {
            loadFans(page + 1);
            return true;
        });
        binding.refreshLayout.setOnRefreshListener(() -> loadFans(1));
        EventBus.getDefault().register(this);
        loadFans(1);
    }

    private void loadFans(int pageIndex) {
        // Loading is set while the request is out, so load-more does not fire again until showPage
        // clears it.
        binding.recyclerView.setLoading(true);
        RxHttp.postJsonBody("/OnetoOne/GetUserFllowByIdx").setDomainToWebIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("type", 1)
                .add("page", pageIndex)
                .asResponse(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(list -> showPage(pageIndex, list.getList()), throwable -> showPage(pageIndex, null));
    }

    private void showPage(int pageIndex, List<MeFollow> list) {
        binding.refreshLayout.setRefreshing(false);
        // Page 1 replaces the rows, which covers both a refresh and the first load; any other page
        // appends.
        if (pageIndex == 1) {
            fans.clear();
        }
        boolean more = list != null && !list.isEmpty();
        if (more) {
            fans.addAll(list);
            // The page counter only advances when rows came back.
            page = pageIndex;
        }
        adapter.notifyDataSetChanged();
        // a page that brought nothing ends the loading for good
        binding.recyclerView.setLoading(!more);
        // The empty view appears only when no rows are left after the merge, for example when page
        // 1 fails.
        binding.container.setVisibility(fans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFollowChanged(MeFollow item, int state) {
        // The follow state comes from the adapter. A result or an error both just redraw every
        // row; the list is not fetched again.
        ApiClient.followUser3(item.getUserIdx(), state)
                .as(RxLife.as(this))
                .subscribe(result -> adapter.notifyDataSetChanged(), throwable -> adapter.notifyDataSetChanged());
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
        // commitAllowingStateLoss lets the card open even after the activity's state has been
        // saved, but the card may then be missing when the page is restored.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFansList event) {
        // A refresh starts again from page 1; the page field keeps its old value until page 1
        // returns rows.
        loadFans(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
