/*
 * Shows the user's followed rooms in a two-column grid with pull-to-refresh. FollowViewModel loads
 * the first page in onViewCreated, reloads on swipe, and publishes FollowData through LiveData.
 * handleFollowData rebuilds adapterItems with voice rooms before live rooms and notifies the
 * adapter. adapterItems is the same list held by HomeAdapter and read by the span lookup, so it
 * has to be changed and then notified together. A click enters a voice room directly, or stores
 * the listed rooms in AppHolder.anchorHomes before entering a live room.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.binding.FollowListBinding;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.ui.module.home.adapter.HomeAdapter;
import com.tg.live.ui.module.home.viewmodel.FollowViewModel;
import com.tg.live.ui.view.GradientTextSpan;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.util.RoomNavigator;

import java.util.ArrayList;
import java.util.List;

public class NewFollowFragment extends BaseFragment {
    private FollowListBinding binding;
    private FollowViewModel viewModel;
    /**
     * liveRooms and voiceRooms are scratch buckets used to order adapterItems, which is the list
     * the adapter actually displays.
     */
    private List<RoomHome> liveRooms = new ArrayList();
    private List<RoomHome> cachedRooms = new ArrayList();
    private List<RoomHome> voiceRooms = new ArrayList();
    private List<Object> adapterItems = new ArrayList();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel =  new ViewModelProvider(this).get(FollowViewModel.class);
    }

    @Override
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.newfollow_fragment, container, false);
        SwipeRefreshLayout refreshLayout = this.binding.refreshLayout;
        LoadMoreRecyclerView recyclerView = this.binding.recyclerView;
        refreshLayout.setColorSchemeResources(R.color.color_primary);
        // The spinner stays on until the first FollowData arrives and handleFollowData turns it
        // off.
        refreshLayout.setRefreshing(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Lists, headers and voice rooms take the whole row
            public int getSpanSize(int position) {
                // Positions with no backing item in adapterItems get one column instead of causing
                // an index error.
                if (NewFollowFragment.this.adapterItems.size() <= position) {
                    return 1;
                }
                if ((NewFollowFragment.this.adapterItems.get(position) instanceof List) || (NewFollowFragment.this.adapterItems.get(position) instanceof String) || (NewFollowFragment.this.adapterItems.get(position) instanceof VoiceOnline)) {
                    // With a span count of 2, a String placeholder such as the no-follow message
                    // fills the whole row, while each RoomHome takes one of the two columns.
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        HomeAdapter adapter = new HomeAdapter(getActivity(), this.adapterItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((viewGroup, view, obj, i) -> NewFollowFragment.this.onItemClick(viewGroup, view, obj, i));
        // Null emissions are ignored. Every non-null FollowData replaces the list contents
        // entirely.
        this.viewModel.getFollowData().observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                handleFollowData((FollowData) obj);
            }

            public void handleFollowData(FollowData data) {
                if (data != null) {
                    NewFollowFragment.this.handleFollowData(data);
                }
            }
        });
        recyclerView.setOnLoadMoreListener(() -> NewFollowFragment.this.hasMoreFollows());
        refreshLayout.setOnRefreshListener(() -> NewFollowFragment.this.refreshFollows());
        SpannableStringBuilder builder = new SpannableStringBuilder("我的关注");
        GradientTextSpan span = new GradientTextSpan();
        // The gradient span covers all four characters. The flag 18 is
        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        builder.setSpan(span, 0, 4, 18);
        this.binding.titleText.setText(builder);
        return this.binding.getRoot();
    }

    private void onItemClick(ViewGroup viewGroup, View view, Object o, int position) {
        if (o != null) {
            if (o instanceof VoiceOnline) {
                RoomNavigator.enterVoiceRoom(getActivity(), (VoiceOnline) o);
            } else if (o instanceof RoomHome) {
                RoomHome item = (RoomHome) o;
                // Online state 4 is the same value handleFollowData files under voice rooms. The
                // room and server ids arrive as strings and go through Integer.parseInt, which
                // throws NumberFormatException on non-numeric text.
                if (item.getOnlineState() == 4) {
                    AppHolder.voiceOnlineList = null;
                    VoiceOnline voiceOnline = new VoiceOnline();
                    voiceOnline.setRoomid(Integer.parseInt(item.getVoiceroomid()));
                    voiceOnline.setServerid(Integer.parseInt(item.getVoiceserverid()));
                    voiceOnline.setRoomphoto2(" ");
                    RoomNavigator.enterVoiceRoom(getActivity(), voiceOnline);
                    return;
                }
                // Any other state takes the normal room path, which first refreshes the shared
                // room list.
                enterRoom(item);
            }
        }
    }

    private boolean hasMoreFollows() {
        return this.viewModel.hasMore();
    }

    private void refreshFollows() {
        this.viewModel.refreshFollows(1);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewModel.loadFollows(1, 0);
    }

    private void handleFollowData(FollowData followData) {
        // Every list is cleared on each emission, so new data replaces the display instead of
        // appending to it.
        this.adapterItems.clear();
        this.liveRooms.clear();
        this.cachedRooms.clear();
        this.voiceRooms.clear();
        this.binding.refreshLayout.setRefreshing(false);
        this.binding.recyclerView.setLoading(false);
        List<RoomHome> followList = followData.getRoomHomeFollowList();
        List<Object> adapterList = this.adapterItems;
        // A null follow list becomes a single full-width placeholder string. Rooms whose state is
        // neither 3 nor 4 are dropped. For example, states [3, 4, 3] produce [voice room, live
        // room, live room].
        if (followList == null) {
            adapterList.add(getString(R.string.no_follow));
        } else {
            for (RoomHome roomHome : followList) {
                if (roomHome.getOnlineState() == 4) {
                    this.voiceRooms.add(roomHome);
                } else if (roomHome.getOnlineState() == 3) {
                    this.liveRooms.add(roomHome);
                }
            }
            adapterList.addAll(this.voiceRooms);
            adapterList.addAll(this.liveRooms);
        }
        RecyclerView.Adapter adapter = this.binding.recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLazyLoad() {
        scrollToTop(this.binding.recyclerView);
    }

    private void enterRoom(RoomHome item) {
        resetRoomCache();
        RoomNavigator.enterRoom(getActivity(), item);
    }

    /**
     * Stores the live rooms of the list as the room slide list.
     */
    private void resetRoomCache() {
        // Every RoomHome in adapterItems is taken, including voice-state rooms, in display order.
        // A new list is assigned each time rather than the old one being modified.
        List<RoomHome> roomList = new ArrayList<>();
        for (Object obj : this.adapterItems) {
            if (obj instanceof RoomHome) {
                roomList.add((RoomHome) obj);
            }
        }
        AppHolder.anchorHomes = roomList;
    }
}
