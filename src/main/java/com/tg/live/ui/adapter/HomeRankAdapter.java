/*
 * Lists rank categories from a HomeRankTypeList, each row showing a title and three 48dp photos,
 * with the divider hidden under the last row. Tapping a row opens that category's rank page in
 * WebActivity, and the URL depends on the category type. Entries of getList() are cast to
 * HomeRankType, so the list must hold only that type.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.HomeRankType;
import com.tg.live.entity.HomeRankTypeList;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.SystemUtils;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.view.PhotoView;

import java.util.Random;

/**
 * 首页排行榜
 */

public class HomeRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HomeRankTypeList rankList;

    private Context context;

    /**
     * The context passed in, not the parent's, supplies the title string and starts WebActivity on
     * a click.
     */
    public HomeRankAdapter(Context context, HomeRankTypeList list) {
        this.rankList = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_rank_type, parent, false);
        return new RankTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RankTypeViewHolder h = (RankTypeViewHolder) holder;
        HomeRankType item = (HomeRankType) rankList.getList().get(position);
        h.titleView.setText(item.getTitle());
        // Each photo is requested at 48dp by 48dp converted to pixels.
        h.firstPhoto.loadImageWithSize(item.getPhoto1(), SystemUtils.dpToPx(48f), SystemUtils.dpToPx(48f));
        h.secondPhoto.loadImageWithSize(item.getPhoto2(), SystemUtils.dpToPx(48f), SystemUtils.dpToPx(48f));
        h.thirdPhoto.loadImageWithSize(item.getPhoto3(), SystemUtils.dpToPx(48f), SystemUtils.dpToPx(48f));
        // The divider is set explicitly in both branches because a recycled holder may still carry
        // GONE from an earlier last row.
        if (position == rankList.getList().size() - 1) {
            h.divider.setVisibility(View.GONE);
        } else {
            h.divider.setVisibility(View.VISIBLE);
        }
        // The position captured here is used when tapped to re-read that entry's type.
        h.mainView.setOnClickListener(v->onRankClick(position, v));
    }

    private void onRankClick(int position, View v) {
        openRankPage(((HomeRankType) rankList.getList().get(position)).getType());
    }

    @Override
    public int getItemCount() {
        return rankList.getList().size();
    }

    /**
     * Type 5 opens the lucky_day page and type 4 passes no page path; neither gets query
     * parameters. Any other type opens rank.html with userIdx, a random rand from 0 to 9999 and
     * the type, for example ending in &type=2 for type 2.
     */
    private void openRankPage(int type) {
        String title = context.getString(R.string.home_rank);
        String address;
        if (type == 4) {
            address = DomainConfig.v331AD("");
        } else if (type == 5) {
            address = DomainConfig.v331AD("v3.7.1/rank/lucky_day.html");
        } else {
            address = DomainConfig.v331AD("v3.7.1/rank/rank.html") + "?userIdx=" + AppHolder.getInstance().getUserIdx() + "&rand=" + new Random().nextInt(10000) + "&type=" + type;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "web_ad");
        intent.putExtra("web_url", address);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    private class RankTypeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mainView;
        private TextView titleView;
        private PhotoView firstPhoto, secondPhoto, thirdPhoto;
        private View divider;

        public RankTypeViewHolder(View itemView) {
            super(itemView);
            mainView = itemView.findViewById(R.id.main_view);
            titleView = itemView.findViewById(R.id.rank_title);
            firstPhoto = itemView.findViewById(R.id.photo_1);
            secondPhoto = itemView.findViewById(R.id.photo_2);
            thirdPhoto = itemView.findViewById(R.id.photo_3);
            divider = itemView.findViewById(R.id.divide_view);
        }
    }

}
