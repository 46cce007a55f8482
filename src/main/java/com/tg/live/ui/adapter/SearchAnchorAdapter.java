/*
 * Shows user search results. Each row shows a head image, fan count, city, parsed name, and sex
 * and level icons. A tap posts an EventSearch that asks for the user's card instead of opening
 * anything itself, so whatever listens on EventBus decides what to show.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.crypto.CommandParser;
import com.tg.live.entity.SearchUser;
import com.tg.live.entity.SearchUserResult;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.ui.view.AnchorLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchAnchorAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the parent in onCreateViewHolder. Binding relies on it, which holds because a
     * holder is always created before it is bound.
     */
    private Context context;
    private List<SearchUserResult> results;

    public SearchAnchorAdapter(List<SearchUserResult> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_anchor, viewGroup, false);
        return new AnchorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder u, int i) {
        bindUser(u, i);
    }

    private void bindUser(RecyclerView.ViewHolder u, int i) {
        AnchorViewHolder holder = (AnchorViewHolder) u;
        SearchUser user = results.get(i).getUser();
        String photo = user.getPhoto();

        // The head image is requested as a 55dp square, converted to pixels.
        holder.headView.loadImageWithSize(photo, SystemUtils.dpToPx(55f), SystemUtils.dpToPx(55f));
        holder.fansView.setText(context.getString(R.string.fans_num, user.getFansNum()));
        holder.locationView.setText(user.getCity());
        // The raw name goes through CommandParser.parse before it is shown.
        holder.nickView.setText(CommandParser.parse(user.getName()));
        // Only sex 1 uses the boy icon; any other value uses the girl icon.
        if (user.getSex() == 1) {
            holder.sexView.setImageResource(R.drawable.icon_boy);
        } else {
            holder.sexView.setImageResource(R.drawable.icon_girl);
        }
        // The level drawable depends on both the level and the sex.
        holder.vipLevelView.setImageResource(LevelUtils.getLevelDrawable(user.getLevel(), user.getSex()));
        holder.starLevelView.setAnchorLevel(user.getAnchorLevel());
        holder.itemView.setOnClickListener(view -> openCard(user, view));
    }

    private static void openCard(SearchUser user, View v) {
        // The user index is sent as a string in showCard mode.
        EventBus.getDefault().post(new EventSearch(EventSearch.MODE.showCard, String.valueOf(user.getUserIdx())));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    private class AnchorViewHolder extends RecyclerView.ViewHolder {
        PhotoView headView;
        TextView nickView, fansView, locationView;
        ImageView sexView, vipLevelView;
        AnchorLevelView starLevelView;

        public AnchorViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.user_head);
            nickView = itemView.findViewById(R.id.user_nick);
            fansView = itemView.findViewById(R.id.user_fans);
            locationView = itemView.findViewById(R.id.user_location);
            sexView = itemView.findViewById(R.id.user_sex);
            vipLevelView = itemView.findViewById(R.id.vip_level);
            starLevelView = itemView.findViewById(R.id.user_star_level);
        }
    }
}
