/*
 * Runs the room-search screen, which shows either the saved history with a recommended-room grid
 * or a list of search results. Once the view is created it listens on the EventBus for EventSearch
 * events. A searchRoom event empties the shared resultList and sends two requests; each response
 * is appended to that list, which roomAdapter displays. The other two modes go back to the
 * recommendation view, and that view reloads the history. History is read from and written to
 * SearchHistory under the "room" key, and the more button posts an EventTab and closes the host
 * activity.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.charm.live.R;
import com.tg.live.base.BaseFragment;
import com.tg.live.manager.EventTracker;
import com.tg.live.crypto.EncodeHelper;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.PageList;
import com.tg.live.entity.Room;
import com.tg.live.entity.RoomList;
import com.tg.live.entity.SearchHistory;
import com.tg.live.entity.SearchVoiceRoomData;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.entity.event.EventTab;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.SearchCommendAdapter;
import com.tg.live.ui.adapter.SearchHistoryAdapter;
import com.tg.live.ui.adapter.SearchRoomAdapter;
import com.tg.live.ui.view.GridDividerDecoration;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.Observable;

/**
 * 默认fragment
 */
public class SearchRoomDefaultFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView currentRecycler;
    private RecyclerView commendRecycler;
    private RecyclerView resultRecycler;
    private ViewGroup currentLayout;
    private ViewGroup guessLikeLayout;
    private ViewGroup noResultLayout;

    /**
     * Holds the same list instance that the history adapter was built with. Later refreshes copy
     * entries into it instead of replacing the adapter. It stays null until a non-empty history is
     * first shown.
     */
    private List<String> historyList;
    /**
     * Typed as Object because it holds both Room and SearchVoiceRoomData.DataBean items from the
     * two search requests. roomAdapter reads this same instance.
     */
    private List<Object> resultList;
    private SearchRoomAdapter roomAdapter;

    private int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_default_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be registered before the search box posts anything, or typed searches never reach
        // onEvent.
        EventBus.getDefault().register(this);
        currentLayout = view.findViewById(R.id.current_layout);
        ImageView clear = view.findViewById(R.id.search_clear);
        currentRecycler = view.findViewById(R.id.current_recycler);

        noResultLayout = view.findViewById(R.id.no_search_result);

        commendRecycler = view.findViewById(R.id.commend_recycler);
        TextView more = view.findViewById(R.id.more);
        guessLikeLayout = view.findViewById(R.id.guess_like_layout);

        // 搜索结果
        resultRecycler = view.findViewById(R.id.result_recycler);
        // The adapter keeps a reference to resultList, so later addAll plus notifyDataSetChanged
        // is enough to refresh it. The single-span grid gives one column.
        resultList = new ArrayList<>();
        resultRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        resultRecycler.addItemDecoration(new GridDividerDecoration(getActivity(), false));
        roomAdapter = new SearchRoomAdapter(resultList);
        resultRecycler.setAdapter(roomAdapter);

        clear.setOnClickListener(this);
        more.setOnClickListener(this);

        // 加载推荐
        loadCommend();

        // 加载历史
        showHistory();
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {
        // Reads the stored list on every call, so the result reflects inserts from
        // showSearchResult and the clear done in onClick.
        List<String> list = SearchHistory.getInstance(getContext()).getList("room");
        // A null or empty history hides the whole history section instead of showing an empty
        // list.
        if (list == null || list.size() == 0) {
            // 隐藏历史记录
            hideHistory();
        } else {
            // The first non-empty load wraps historyList in a new adapter. Later calls refill that
            // same list in place; for example, history [a] followed by [b, a] is cleared and then
            // gets b and a added.
            if (currentRecycler.getAdapter() == null) {
                historyList = list;
                currentRecycler.setAdapter(new SearchHistoryAdapter(historyList, EventSearch.MODE.searchRoom));
                // Two spans with horizontal orientation give two rows of history entries that
                // scroll sideways.
                currentRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, GridLayoutManager.HORIZONTAL));
            } else {
                historyList.clear();
                historyList.addAll(list);
                currentRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载推荐
     */
    private void loadCommend() {
        // Recommended rooms are fetched once per view creation. RxLife ties the subscription to
        // this fragment, so the callback does not fire after it is gone.
        ApiClient.searchRooms()
                .as(com.rxjava.rxlife.RxLife.as(this))
                .subscribe(list -> showCommendRooms(list));
        // Any change in the grid's scroll state hides the soft keyboard.
        commendRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 隐藏输入法
                KeyboardUtils.hideKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 显示推荐列表
     */
    private void showCommendRooms(PageList data) throws Exception {
        // Each call builds a new adapter around the returned page and lays it out three columns
        // wide.
        SearchCommendAdapter commendAdapter = new SearchCommendAdapter(data);
        commendRecycler.setAdapter(commendAdapter);
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the section before deleting every stored "room" entry, so the next showHistory
            // finds nothing and keeps it hidden.
            case R.id.search_clear:
                KeyboardUtils.hideKeyboard(getActivity());
                hideHistory();
                SearchHistory.clearDataBaseALL(getContext(), "room");
                break;

            // finish() does not stop this method, so the EventTab(true) below is still posted to
            // other subscribers after the activity is told to close.
            case R.id.more:
                EventTracker.getInstance().track(new ClickParam("main_guesslikemore_click"));
                getActivity().finish();
                EventTab eventTab=new EventTab(true);
                EventBus.getDefault().post(eventTab);
                break;
        }
    }

    /**
     * 隐藏历史记录
     */
    private void hideHistory() {
        currentLayout.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering events to, and holding, this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so views are touched directly. The three modes are checked
     * independently, and only searchRoom sends a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        String searchText = event.getText();
        if (event.getMode() == EventSearch.MODE.searchRoom) {
            // Old results are dropped first, so both responses of this search append to an empty
            // list.
            resultList.clear();
            page = 0;
            // 搜索房间
            searchRooms(searchText);
        }

        // An empty query returns to the history and recommendation view.
        if (event.getMode() == EventSearch.MODE.searchRoomNULL) {
            // 显示默认
            switchState(ViewState.commend);
        }

        // Choosing a room also returns to the history and recommendation view.
        if (event.getMode() == EventSearch.MODE.choiceRoom) {
            // 显示默认
            switchState(ViewState.commend);
        }
    }

    /**
     * 搜索房间
     */
    private void searchRooms(String search) {
        // Merges the text search (encoded text) and the voice-room search (raw text).
        // showSearchResult therefore runs once for each response that arrives. Each request turns
        // its own error into an empty stream, so one failure still lets the other's rooms show,
        // and if both fail nothing changes. The subscription is handed to addDisposable.
        addDisposable(Observable.merge(RxHttp.get("/live/search_list.aspx")
                .setDomainToLiveIfAbsent()
                .add("searchType", "room")
                .add("ptype", 3)
                .add("search", EncodeHelper.encode(search))
                .asResponse(RoomList.class)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .onErrorResumeNext(Observable.empty()),
                RxHttp.postJsonBody("/SearchRoom/SearchVoiceRoom")
                        .setDomainToWebIfAbsent()
                        .add("searchvalue", search)
                        .asObject(SearchVoiceRoomData.class)
                        .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    showSearchResult(search, data);
                })
        );
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResult(String search, Object data) throws Exception {
        // Switches to the result view whatever the response holds, even with no items.
        switchState(ViewState.showResult);
        // 存储历史记录
        SearchHistory.insertItem(getActivity(), search, "room");
        // Anything that is not a RoomList is cast to SearchVoiceRoomData, since only those two
        // types come out of the merged requests. Empty or null lists add nothing.
        if (data instanceof RoomList) {
            List<Room> results = ((RoomList) data).getResults();
            if (ListUtils.isNotEmpty(results)) {
                resultList.addAll(results);
            }
        } else {
            List<SearchVoiceRoomData.DataBean> dataBeans = ((SearchVoiceRoomData) data).getData();
            if (ListUtils.isNotEmpty(dataBeans)) {
                resultList.addAll(dataBeans);
            }
        }
        roomAdapter.notifyDataSetChanged();
    }

    /**
     * 切换状态
     *
     */
    private void switchState(ViewState state) {
        // Sets the visibility of every section for the given state. In the commend state,
        // showHistory runs after the sections are made visible, so an empty history hides them
        // again.
        switch (state) {
            case showResult:
                resultRecycler.setVisibility(View.VISIBLE);

                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                guessLikeLayout.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                break;
            // Shows the empty-result notice with the recommendation grid beneath it, while history
            // stays hidden.
            case noResult:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);

                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);

                break;
            case commend:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);

                currentLayout.setVisibility(View.VISIBLE);
                currentRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                commendRecycler.setVisibility(View.VISIBLE);
                // 默认展示历史记录
                showHistory();
                break;
        }
    }

    /**
     * The three screens that switchState can show.
     */
    private enum ViewState {
        commend,  // 展示推荐
        noResult,  // 无搜索结果
        showResult,  // 展示搜索结果
    }
}
