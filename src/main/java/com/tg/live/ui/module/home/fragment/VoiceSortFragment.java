/*
 * Shows one voice-home tab as a two-column grid fed by FollowViewModel for the part number
 * received as tab_key_type_1. onCreate reads that type and obtains the view model. onCreateView
 * wires the grid, adapter, refresh and load-more hooks and observes the follow data, and
 * onViewCreated asks for the first load with loadFollows(type, 0). Each FollowData delivery
 * rebuilds the shared items list, which both the adapter and the span lookup read. Taps open a
 * voice room or a live room depending on the item's type.
 */
package com.tg.live.ui.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.RefreshListBinding2;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.ListUtils;
import com.tg.live.ui.module.home.adapter.FollowAdapter;
import com.tg.live.ui.module.home.viewmodel.FollowViewModel;
import com.tg.live.ui.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VoiceSortFragment extends BaseFragment {

    /**
     * The tab's part number from the arguments, or 0 when there are none; type 1 also shows
     * anchors and live rooms.
     */
    private int type;

    private FollowAdapter adapter;
    private FollowViewModel viewModel;
    private RefreshListBinding2 binding;
    /**
     * This single list is shared by reference with FollowAdapter and the span lookup. It is
     * cleared and refilled in place, never replaced, so the adapter keeps seeing current contents.
     */
    private List<Object> items = new ArrayList<>();
    private List<VoiceOnline> onlineList = new LinkedList<>();
    private List<RoomHome> roomList = new LinkedList<>();
    private List<RoomHome> anchorList = new LinkedList<>();

    public static VoiceSortFragment newInstance(int type) {
        VoiceSortFragment fragment = new VoiceSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_key_type_1", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("tab_key_type_1");
        }
        viewModel = new ViewModelProvider(this).get(FollowViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_sort, container, false);
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        LoadMoreRecyclerView recyclerView = binding.recyclerView;

        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        // The spinner shows immediately, and showFollowData turns it off when data arrives.
        swipeRefreshLayout.setRefreshing(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the end of items take one column. Nested List and String entries
                // span the full 2 columns, and every other item takes one.
                if (items.size() <= position) {
                    return 1;
                }
                if (items.get(position) instanceof List ||
                        items.get(position) instanceof String) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FollowAdapter<>(getActivity(), items, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // Null deliveries are ignored; each non-null FollowData replaces the grid contents.
        viewModel.getFollowData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                dispatchFollowData((FollowData) data);
            }

            public void dispatchFollowData(@Nullable FollowData data) {
                if (data != null) {
                    showFollowData(data);
                }
            }
        });
        // 刷新和加载更多
        recyclerView.setOnLoadMoreListener(this::canLoadMore);

        // Pull-to-refresh asks the view model to reload this type, and the result comes back
        // through the observer above.
        swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        return binding.getRoot();
    }

    // 加载更多
    private boolean canLoadMore() {
        // Only reports whether the view model has more pages; it starts no request itself.
        return viewModel.hasMore();
    }

    // 下拉刷新
    private void refreshData() {
        viewModel.refreshFollows(type);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.loadFollows(type, 0);
    }

    /**
     * Rebuilds items in this order: online voice rooms, then anchors for type 1 only, then
     * ListUtils.arrange over that combined list. Live rooms are appended after arranging, for type
     * 1 only, so arrange never touches them. Null or empty sub-lists are skipped, and both loading
     * indicators are cleared first.
     */
    private void showFollowData(FollowData data) {
        items.clear();
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.recyclerView.setLoading(false);
        List list = this.items;
        this.onlineList = data.getVoiceOnlinePageList();
        this.roomList = data.getLiveList();
        this.anchorList = data.getVoiceAnchorList();
        if (onlineList != null && onlineList.size() != 0) {
            list.addAll(this.onlineList);
        }
        if (type == 1) {
            if (anchorList != null && anchorList.size() != 0) {
                list.addAll(this.anchorList);
            }
        }
        ListUtils.arrange(list);
        if (type == 1) {
            if (roomList != null && roomList.size() != 0) {
                list.addAll(this.roomList);
            }
        }
        // Takes the adapter from the RecyclerView and skips the notify when none is attached.
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLazyLoad() {
        // The lazy load here only scrolls the grid to the top; data loading starts in
        // onViewCreated.
        scrollToTop(binding.recyclerView);
    }

    /**
     * A VoiceOnline item enters its voice room directly. A RoomHome of type 1 clears
     * AppHolder.voiceOnlineList and becomes a minimal VoiceOnline with room id, server id and a
     * single-space photo. Any other RoomHome opens as a live room. Null items and other types are
     * ignored.
     */
    private void onItemClick(ViewGroup viewGroup, View view, Object item, int position) {
        if (item == null) {
            return;
        }
        if (item instanceof VoiceOnline) {
            RoomNavigator.enterVoiceRoom(getActivity(), (VoiceOnline) item);
        } else if (item instanceof RoomHome) {
            RoomHome roomInfo = (RoomHome) item;
            if (roomInfo.getType() == 1) {
                AppHolder.voiceOnlineList = null;
                VoiceOnline online = new VoiceOnline();
                online.setRoomid(roomInfo.getRoomId());
                online.setServerid(roomInfo.getServerId());
                online.setRoomphoto2(" ");
                RoomNavigator.enterVoiceRoom(getActivity(), online);
            } else {
                openRoom(roomInfo);
            }
        }
    }

    private void openRoom(RoomHome item) {
        // collectRooms runs first, so AppHolder.anchorHomes already holds the grid's rooms when
        // enterRoom is called.
        collectRooms();
        RoomNavigator.enterRoom(getActivity(), item);
    }

    /**
     * Copies every RoomHome in items, in display order, into a new list stored as
     * AppHolder.anchorHomes; VoiceOnline and all other entries are left out.
     */
    private void collectRooms() {
        List<RoomHome> roomHomes = new ArrayList<>();
        for (Object item : items) {
            if (!(item instanceof RoomHome)) {
                continue;
            }
            roomHomes.add((RoomHome) item);
        }
        AppHolder.anchorHomes = null;
        AppHolder.anchorHomes = roomHomes;
    }

}
