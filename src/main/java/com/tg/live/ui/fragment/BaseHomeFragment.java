/*
 * Shows a two-column grid of live rooms for one tab, chosen by the page type given to newInstance,
 * with pull-to-refresh and load-more paging. Page type 3 reads the followed-and-online list; every
 * other type reads the room list for that part, sending vip level, grade and page number. Both
 * requests end in showRooms, which updates the page counter, the total page count and the two
 * lists handed to the adapter, and the refresh and load-more callbacks read that state to decide
 * what to fetch next. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseFragment;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.BigAdInfo;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.manager.HostIpResolver;
import com.tg.live.ui.adapter.HomeGridAdapter;
import com.tg.live.ui.view.LoadMoreRecyclerView;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class BaseHomeFragment extends BaseFragment {
    /**
     * Kept so onDestroyView can release the view references that ButterKnife set.
     */
    protected Unbinder unbinder3;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_list)
    LoadMoreRecyclerView recyclerView;
    @BindView(R.id.no_data)
    LinearLayout noDataLayout;
    private HomeGridAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<AdInfo> adList = new ArrayList<>();
    /**
     * data and temp are both handed to the adapter, so changes to either list appear once
     * notifyDataSetChanged runs; each list keeps at most one room per user idx.
     */
    private List<RoomHome> data = new ArrayList<>();
    private List<RoomHome> temp = new ArrayList<>();
    private List<BigAdInfo> adListHead = new ArrayList<>();
    private int pageType;
    /**
     * page is the next page to request, starting at 1 and advanced only after a non-empty page
     * arrives; totalpage comes from the last reply and caps load-more.
     */
    private int page = 1, totalpage = 1;

    public static BaseHomeFragment newInstance(int pageType) {
        BaseHomeFragment fragment = new BaseHomeFragment();
        Bundle args = new Bundle();
        // onCreate reads this key back; a fragment made without arguments keeps pageType 0 and
        // loads the room list for part 0.
        args.putInt("tab_key_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            pageType = data.getInt("tab_key_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        initAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // When the view is made again after paging, page is above 1, so no request is sent and the
        // new adapter shows the rooms already held in data and temp.
        if (page == 1) {
            if (pageType == 3) {
                loadFollowRooms(page);
            } else {
                loadRooms(page);
            }
        }
    }

    private void onRefresh() {
        // Offline, the spinner is stopped and the rooms on screen are kept.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showResToast(R.string.network_connection_timeout);
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        // Setting page back to 1 makes showRooms clear both lists before adding the fresh page,
        // and lets the error handlers show the empty view.
        page = 1;
        if (pageType == 3) {
            loadFollowRooms(page);
        } else {
            loadRooms(page);
        }
    }

    private boolean loadMore() {
        if (!NetworkUtil.isConnected()) {
            return false;
        }
        // Returns true only when a request is sent: page must be above 1, meaning a first page has
        // already arrived, and at most totalpage. With totalpage 3, pages 2 and 3 are requested;
        // after the third page page becomes 4 and false ends load-more.
        if (page != 1) {
            if (page <= totalpage && page <= totalpage) {
                if (pageType == 3) {
                    loadFollowRooms(page);
                } else {
                    loadRooms(page);
                }
                return true;
            }
        }
        return false;
    }

    private void initAdapter() {
        // Two columns by default; updateSpanCount may switch to one column for page types 3 and 6.
        layoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new HomeGridAdapter(data, temp, pageType);
        if (pageType == 3) {
            // Only the follow tab gets a footer row.
            adapter.setFooterLayout(R.layout.view_recycler_foot);
        }
    }

    private void loadFollowRooms(int pageIndex) {
        this.noDataLayout.setVisibility(View.GONE);
        // Only the user idx is sent, not pageIndex; rooms already held are dropped later by
        // filterNewRooms.
        RxHttp.get("/live/get_userfollowOnline.aspx")
                .setDomainToLiveIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asResponsePageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::finishFollowLoading)
                .as(RxLife.as(getViewLifecycleOwner()))
                .subscribe(pageBase -> onFollowPage(pageIndex, pageBase), this::onFollowError);
    }

    /**
     * Runs from doFinally after success or error, so both the refresh spinner and the load-more
     * flag are always cleared.
     */
    private void finishFollowLoading() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        this.recyclerView.setLoading(false);
    }

    private void onFollowPage(int pageIndex, PageList<RoomHome> pageList) throws Exception {
        showRooms(pageIndex, pageList);
    }

    private void onFollowError(Throwable e) throws Exception {
        // A failure on a later page leaves the shown rooms in place; only a failed first load
        // swaps in the empty view.
        if (page != 1) return;
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    private void loadRooms(int pageIndex) {
        this.noDataLayout.setVisibility(View.GONE);
        // Sends the user's vip level and grade, the tab's part and the requested page; the reply
        // goes through the same path as the follow list.
        RxHttp.get("/live/part_list_11.aspx")
                .setDomainToLiveIfAbsent()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("part", pageType)
                .add("page", pageIndex)
                .asResponsePageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::finishRoomLoading)
                .as(RxLife.as(getViewLifecycleOwner()))
                .subscribe(pageBase -> onRoomPage(pageIndex, pageBase), this::onRoomError);
    }

    private void finishRoomLoading() throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        this.recyclerView.setLoading(false);
    }

    private void onRoomPage(int pageIndex, PageList<RoomHome> pageList) throws Exception {
        showRooms(pageIndex, pageList);
    }

    private void onRoomError(Throwable e) throws Exception {
        // Same rule as the follow list: only a failed first page shows the empty view.
        if (page != 1) return;
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    private void showRooms(int pageIndex, PageList<RoomHome> pageList) {
        // For page types 3 and 6 a page of one room or none switches to a single column with the
        // adapter's hidden mode on.
        if (pageType == 3 || pageType == 6) {
            updateSpanCount(pageList);
        }
        // Integer.valueOf throws on a value that is not a number, which ends this callback before
        // the lists change.
        totalpage = Integer.valueOf(pageList.getTotalPage());
        if (pageList.getList().size() > 0) {
            this.noDataLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.data.size();
            // A first page replaces both lists, so a refresh never appends to the old rooms.
            if (pageIndex == 1) {
                this.data.clear();
                this.temp.clear();
            }
            // The first room with a non-empty video DNS sets the host on HostIpResolver; the rooms
            // after it are not checked.
            for (RoomHome room : pageList.getList()){
                if(!TextUtils.isEmpty(room.getVideoDns())){
                    HostIpResolver.getInstance().setHost(room.getVideoDns());
                    break;
                }
            }
            // Each list is filtered against itself, so it gains only rooms whose user idx it
            // lacks; holding users 5 and 7, a page of 7 and 9 adds only 9.
            this.temp.addAll(filterNewRooms(pageList.getList(), this.temp));
            this.data.addAll(filterNewRooms(pageList.getList(), this.data));
            this.data.size();
            // page advances only here, so an empty later page leaves it unchanged and the next
            // load-more asks for the same index again.
            page++;
            adapter.notifyDataSetChanged();
        } else if (page == 1) {
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    // Returns the rooms of pages whose user is not yet in olds
    private List<RoomHome> filterNewRooms(List<RoomHome> pages, List<RoomHome> olds){
        List<RoomHome> newRooms = new ArrayList<>();
        // With an empty olds the input list itself is returned, not a copy; rooms repeated within
        // one page are kept, since only olds is compared.
        if(olds.size() == 0) return pages;
        for (RoomHome page : pages){
            boolean add = true;
            for (RoomHome old : olds){
                if(page.getUserIdx() == old.getUserIdx()){
                    add = false;
                }
            }
            if(add){
                newRooms.add(page);
            }
        }
        return newRooms;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder3 != null) {
            unbinder3.unbind();
        }
    }

    private void updateSpanCount(PageList<RoomHome> roomHomePageList) {
        // More than one room gives two columns; one room or none gives a single column with hidden
        // set to true.
        if (roomHomePageList.getList().size() > 1) {
            this.layoutManager.setSpanCount(2);
            this.adapter.setHidden(false);
        } else {
            this.layoutManager.setSpanCount(1);
            this.adapter.setHidden(true);
        }
    }

    @Override
    public void onLazyLoad() {
        // Sends no request; it only scrolls the list back to the top.
        scrollToTop(this.recyclerView);
    }
}
