/*
 * Shows a horizontal list of ranking entries in a RecyclerView that it builds and adds itself.
 * Nothing loads until init is called. init fetches the top-3 rank data over HTTP, moves the result
 * to the main thread, and installs a new HomeRankAdapter built from the response.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.entity.HomeRankTypeList;
import com.tg.live.ui.adapter.HomeRankAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

public class HomeRankView extends LinearLayout {

    private RecyclerView recyclerView;
    private Context context;
    private HomeRankAdapter rankAdapter;

    public HomeRankView(Context context) {
        this(context, null);
    }

    public HomeRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView);
    }

    public void init() {
        // Each call sends a new request, and each response replaces the adapter.
        RxHttp.get("v3.7.1/rank/GetRankTop3.aspx")
                .setDomainToMobileIfAbsent()
                .asResponse(HomeRankTypeList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRankList);
    }

    /**
     * Declared as throwing Exception so the method reference fits RxJava's Consumer used by
     * subscribe.
     */
    private void showRankList(HomeRankTypeList rankTypeList) throws Exception {
        rankAdapter = new HomeRankAdapter(context, rankTypeList);
        recyclerView.setAdapter(rankAdapter);
    }
}
