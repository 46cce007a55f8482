/*
 * Fills a ListView with the red packet ranking. getView reuses a row when its tag holds a
 * RankViewHolder; otherwise it inflates item_red_packet_rank and stores a new holder in the tag.
 * Rows 0 to 2 get a rank image instead of a number, and later rows show their rank counted from
 * one.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.entity.RedPacketRank;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.PasswordUtils;

import java.util.List;

public class RedPacketRankAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to read strings and colors.
     */
    private Context context;
    private List<RedPacketRank> data;

    public RedPacketRankAdapter(Context context, List<RedPacketRank> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder holder;
        // A recycled view without a tag has no holder to reuse, so the row is inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_packet_rank, null);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RankViewHolder) convertView.getTag();
        }

        // Both branches set the visibility and text colors of every view they touch, because a
        // recycled row may come from the other branch.
        if (position < 3) {
            holder.rankNum.setVisibility(View.GONE);
            holder.rankBg.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    holder.rankBg.setImageResource(R.drawable.red_rank_one);
                    break;
                case 1:
                    holder.rankBg.setImageResource(R.drawable.red_rank_two);
                    break;
                case 2:
                    holder.rankBg.setImageResource(R.drawable.red_rank_third);
                    break;
                default:
                    break;
            }
            holder.nameView.setTextColor(context.getResources().getColor(R.color.vip_name));
        } else {
            holder.rankNum.setVisibility(View.VISIBLE);
            // Positions start at zero, so the fourth row shows "4".
            holder.rankNum.setText(String.valueOf(position + 1));
            holder.rankBg.setVisibility(View.GONE);
            holder.rankNum.setTextColor(Color.WHITE);
            holder.nameView.setTextColor(Color.WHITE);
        }

        String photo = data.get(position).getPhoto();
        holder.headView.setImage(photo);
        holder.nameView.setText(data.get(position).getNickname());
        holder.nameView.setSelected(true);
        // The cash text is built from packet_num and passed to the highlight helper with the index
        // of its last character as the start.
        String sb = context.getString(R.string.packet_num, data.get(position).getCash());
        PasswordUtils.highlightText(holder.cashView, sb, sb.length() - 1, 16,
                context.getResources().getColor(R.color.red_packet_cash), 12, Color.WHITE);
        return convertView;
    }

    /**
     * Looks up each child view once, so later binds of the same row skip findViewById.
     */
    private RankViewHolder createHolder(View convertView) {
        RankViewHolder holder = new RankViewHolder();
        holder.rankBg = (ImageView) convertView.findViewById(R.id.bg_rank);
        holder.rankNum = (TextView) convertView.findViewById(R.id.rank_num);
        holder.headView = (PhotoView) convertView.findViewById(R.id.user_head);
        holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
        holder.cashView = (TextView) convertView.findViewById(R.id.cash_num);
        return holder;
    }

    /**
     * Kept in a row's tag; holds the five child views that one row binds.
     */
    static class RankViewHolder {
        private ImageView rankBg;
        private TextView rankNum;
        private PhotoView headView;
        private TextView nameView;
        private TextView cashView;
    }

}
