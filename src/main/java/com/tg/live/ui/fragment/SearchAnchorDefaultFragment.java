/*
 * Search page for anchors. Before a search it shows recent anchor queries and recommended rooms;
 * after a search it shows the matching users or a no-result view. Queries arrive as EventSearch
 * events on the EventBus. onEvent sends anchor searches to the server and routes the response
 * through showSearchResults into showState, which switches among three layouts. History is stored
 * in SearchHistory under the "anchor" key; a query is saved only when it returns at least one
 * user, and the default state reloads the history. The bus registration made in onViewCreated is
 * released in onDestroy.
 */
package com.tg.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.charm.live.R;
import com.rxjava.rxlife.RxLife;
import com.tg.live.base.BaseFragment;
import com.tg.live.codec.ParamEncoder;
import com.tg.live.manager.EventTracker;
import com.tg.live.entity.ClickParam;
import com.tg.live.entity.PageList;
import com.tg.live.entity.SearchHistory;
import com.tg.live.entity.SearchUserList;
import com.tg.live.entity.SearchUserResult;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.entity.event.EventTab;
import com.tg.live.util.KeyboardUtils;
import com.tg.live.net.ApiClient;
import com.tg.live.ui.adapter.SearchCommendAdapter;
import com.tg.live.ui.adapter.SearchAnchorAdapter;
import com.tg.live.ui.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rxhttp.wrapper.param.RxHttp;

public class SearchAnchorDefaultFragment extends BaseFragment implements View.OnClickListener {

    private ViewGroup noResultLayout;
    private ViewGroup currentLayout;
    private ViewGroup guessLikeLayout;
    private RecyclerView currentRecycler;
    private RecyclerView resultRecycler;
    private RecyclerView commendRecycler;
    /**
     * The same list object the history adapter holds, so loadHistory can refill it in place.
     */
    private List<String> historyList;
    /**
     * Backs resultAdapter; showResults replaces its contents and notifies the adapter instead of
     * creating a new one.
     */
    private List<SearchUserResult> searchResults;
    private SearchAnchorAdapter resultAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_default_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        currentLayout = view.findViewById(R.id.current_layout);
        ImageView clear = view.findViewById(R.id.search_clear);
        currentRecycler = view.findViewById(R.id.current_recycler);
        noResultLayout = view.findViewById(R.id.no_search_result);
        commendRecycler = view.findViewById(R.id.commend_recycler);
        TextView more = view.findViewById(R.id.more);
        guessLikeLayout = view.findViewById(R.id.guess_like_layout);
        resultRecycler = view.findViewById(R.id.result_recycler);
        searchResults = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        resultRecycler.setLayoutManager(manager);
        resultRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), manager.getOrientation()));
        resultAdapter = new SearchAnchorAdapter(searchResults);
        resultRecycler.setAdapter(resultAdapter);
        clear.setOnClickListener(this);
        more.setOnClickListener(this);
        // Recommendations are requested from the server once per view creation, while history is
        // read from local storage right away.
        loadRecommendations();
        loadHistory();
    }

    //加载最近搜索的主播用户名
    private void loadHistory() {
        List<String> dateBaseList = SearchHistory.getInstance(getContext()).getList("anchor");
        // Null or empty history hides the section instead of showing an empty list.
        if (dateBaseList == null || dateBaseList.size() == 0) {
            hideHistory();
        } else {
            // The first load gives the stored list to a new adapter and keeps that list as
            // historyList. Later loads copy into the same list and notify, so the adapter and
            // layout manager are created only once. The history is laid out as two horizontal rows
            // that scroll sideways.
            if (currentRecycler.getAdapter() == null) {
                historyList = dateBaseList;
                SearchHistoryAdapter currentAdapter = new SearchHistoryAdapter(dateBaseList, EventSearch.MODE.searchAnchor);
                currentRecycler.setAdapter(currentAdapter);
                currentRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, GridLayoutManager.HORIZONTAL));
            } else {
                historyList.clear();
                historyList.addAll(dateBaseList);
                currentRecycler.getAdapter().notifyDataSetChanged();
            }
        }
    }

    //加载推荐房间列表，滑动时收起键盘
    private void loadRecommendations() {
        // The request is bound to this fragment's lifecycle through RxLife, so a response that
        // arrives after destruction is dropped.
        ApiClient.searchRooms()
                .as(RxLife.as(this))
                .subscribe(this::showRecommendations);
        commendRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state, including the start of a drag, hides the keyboard.
                KeyboardUtils.hideKeyboard(getActivity());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void showRecommendations(PageList pageList) throws Exception {
        // Each response builds a new adapter, shown in a three-column grid.
        SearchCommendAdapter commendAdapter = new SearchCommendAdapter(pageList);
        commendRecycler.setAdapter(commendAdapter);
        commendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                KeyboardUtils.hideKeyboard(getActivity());
                // Clears the visible section and the stored anchor history together, so a later
                // loadHistory finds nothing.
                hideHistory();
                SearchHistory.clearDataBaseALL(getContext(), "anchor");
                break;
            case R.id.more:
                EventTracker.getInstance().track(new ClickParam("main_guesslikemore_click"));
                // The activity finishes before the tab event is posted; the event goes through the
                // global bus, so subscribers elsewhere still receive it.
                getActivity().finish();
                EventTab tab = new EventTab(true);
                EventBus.getDefault().post(tab);
                break;
        }
    }

    private void hideHistory() {
        currentLayout.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
        currentRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSearch event) {
        String query = event.getText();
        //主播用户名查询
        if (event.getMode() == EventSearch.MODE.searchAnchor) {
            // The query is encoded with ParamEncoder before it is sent. The response is parsed as
            // SearchUserList and handled on the main thread for as long as the fragment's
            // lifecycle lasts.
            RxHttp.get("/live/search_list.aspx")
                    .setDomainToLiveIfAbsent()
                    .add("searchType", (Object) "mac")
                    .add("ptype", Integer.valueOf(3))
                    .add("search", (Object) ParamEncoder.encode(query))
                    .asResponse(SearchUserList.class)
                    .as(RxLife.asOnMain(this))
                    .subscribe(it -> showSearchResults(query, it), this::showSearchError);
        }
        if (event.getMode() == EventSearch.MODE.searchAnchorNULL) {//搜索内容为空，显示猜你喜欢和历史搜索记录
            showState(SearchState.commend);
        }
        if(event.getMode() == EventSearch.MODE.choiceAnchor){
            showState(SearchState.commend);
        }
    }

    private void showSearchResults(String query, SearchUserList searchResult) throws Exception {
        // Only searches that find at least one user are saved to history; an empty list shows the
        // no-result view.
        if (searchResult.getResults().size() > 0) {
            SearchHistory.insertItem(getActivity(), query, "anchor");
            showResults(searchResult);
        } else {
            showState(SearchState.noResult);
        }
    }

    private void showSearchError(Throwable it) throws Exception {
        // A network or parse failure looks the same to the user as an empty result.
        showState(SearchState.noResult);
    }

    private void showResults(SearchUserList searchResult) {
        showState(SearchState.showResult);
        // Replacing the contents in place keeps the adapter bound to searchResults.
        searchResults.clear();
        searchResults.addAll(searchResult.getResults());
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索过程中，查询结果的几种状态自由变更
     */
    private void showState(SearchState state) {
        // commend shows history and recommendations and reloads history from storage, which picks
        // up queries saved by earlier searches. noResult keeps the recommendations but hides
        // history, and showResult shows only the result list. Each case sets all six views, so the
        // previous state never affects the outcome.
        switch (state) {
            case commend:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                currentLayout.setVisibility(View.VISIBLE);
                currentRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                commendRecycler.setVisibility(View.VISIBLE);
                loadHistory();
                break;
            case noResult:
                resultRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.VISIBLE);
                guessLikeLayout.setVisibility(View.VISIBLE);
                break;
            case showResult:
                resultRecycler.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.GONE);
                currentRecycler.setVisibility(View.GONE);
                guessLikeLayout.setVisibility(View.GONE);
                commendRecycler.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The three display states that showState switches between.
     */
    private enum SearchState {
        commend, noResult, showResult
    }

}
