/*
 * Builds the home room list. Each row's view type comes from the optional header and footer
 * layouts, the optional ad-banner and rank header rows, the hidden flag and the room's isAd flag,
 * and binding maps the adapter position back into homeRooms. Room taps put roomList into
 * AppHolder.anchorHomes and enter the live room, ad rows open their address in WebActivity, and
 * banner items open their link with an encrypted token appended. getItemCount and getDataPosition
 * must agree on which extra rows exist, because both shift indexes by the same flags.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.crypto.AesCipher;
import com.tg.live.codec.TextCodec;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.RoomHome;
import com.tg.live.third.banner.ItemClickListener;
import com.tg.live.util.RoomNavigator;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.ui.view.CircleImageView;
import com.tg.live.ui.view.ConvenientBanner;
import com.tg.live.ui.view.HomeRankView;
import com.tg.live.ui.view.PhotoView;

import java.util.List;
import java.util.Random;

/**
 * 首页适配器
 */

public class HomeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct.
     */
    private static final int TYPE_AD = 0;
    private static final int TYPE_RANK = 1;
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_AD_LAYOUT = 3;
    private static final int TYPE_HIDDEN = 4;
    private static final int TYPE_HEADER = 5;
    private static final int TYPE_FOOTER = 6;

    /**
     * When true, every data row uses the big room layout (TYPE_HIDDEN) instead of the grid or ad
     * layouts.
     */
    private boolean hidden;

    /**
     * Assigned by bindBanner when the ad header holder is created.
     */
    private ConvenientBanner banner;

    private boolean hasAdHeader, hasRankHeader;

    /**
     * -1 means there is no header or footer row; any other value is inflated as that row's layout
     * resource.
     */
    private int headerLayoutId = -1;
    private int footerLayoutId = -1;

    /**
     * Taken from the parent in onCreateViewHolder and used by the bind and click code, so it stays
     * null until the first holder is created.
     */
    private Context context;

    /**
     * homeRooms backs the data rows; roomList is only handed to AppHolder.anchorHomes when a room
     * is opened.
     */
    private List<RoomHome> homeRooms, roomList;

    private List<AdInfo> ads;

    private int spanCount;

    public HomeGridAdapter(List<RoomHome> homeRooms, List<RoomHome> roomList, int lineNum) {
        this.homeRooms = homeRooms;
        this.roomList = roomList;
        this.spanCount = lineNum;
    }

    /**
     * No notify call is made, so the caller must refresh the list before the new layout shows.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * The checks run in order and the first match wins: header layout at 0, footer at the last
     * index, ad header at 0, rank header at 1, then hidden, then the room's isAd flag.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasHeaderLayout()) {
            if (position == 0) {
                return TYPE_HEADER;
            }
        }
        if (hasFooterLayout()) {
            int count = getItemCount();
            if (position == count - 1) {
                return TYPE_FOOTER;
            }
        }

        if (hasAdHeader && position == 0) {
            return TYPE_AD;
        }
        if (hasRankHeader && position == 1) {
            return TYPE_RANK;
        }
        if (hidden) {
            return TYPE_HIDDEN;
        }
        // Example: with only the ad and rank headers, position 2 maps to homeRooms index 0.
        if (homeRooms.get(getDataPosition(position)).isAd()) {
            return TYPE_AD_LAYOUT;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_AD:
                view = LayoutInflater.from(context).inflate(R.layout.item_ad_header, parent, false);
                // The holder's constructor calls back into bindBanner, which wires banner clicks
                // to onItemClick.
                holder = new HeaderViewHolder(view, this);
                break;
            case TYPE_RANK:
                view = LayoutInflater.from(context).inflate(R.layout.view_home_rank_type, parent, false);
                holder = new RankViewHolder(view);
                break;
            case TYPE_NORMAL:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_grid_main, parent, false);
                holder = new GridViewHolder(view);
                break;
            case TYPE_AD_LAYOUT:
                view = LayoutInflater.from(context).inflate(R.layout.item_big_ad, parent, false);
                holder = new AdViewHolder(view);
                break;
            case TYPE_HIDDEN:
                view = LayoutInflater.from(context).inflate(R.layout.item_home_big, parent, false);
                holder = new RoomViewHolder(view);
                break;
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(context).inflate(footerLayoutId, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad banner, rank, header and footer rows bind nothing here; they are set up when their
        // holder is created.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_AD:
                break;
            case TYPE_AD_LAYOUT:
                bindAdHolder((AdViewHolder) holder, getDataPosition(position));
                break;
            case TYPE_RANK:
                break;
            case TYPE_NORMAL:
                bindGridHolder((GridViewHolder) holder, getDataPosition(position));
                break;
            case TYPE_HIDDEN:
                bindRoomHolder((RoomViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 rooms plus the ad header, rank header and footer give 13 rows.
        int count = homeRooms.size();
        if (hasRankHeader) {
            count += 1;
        }
        if (hasAdHeader) {
            count += 1;
        }
        if (hasHeaderLayout()) {
            count += 1;
        }
        if (hasFooterLayout()) {
            count += 1;
        }
        return count;
    }

    /**
     * Subtracts one for each leading extra row to get a homeRooms index. The footer comes after
     * the data, so it needs no adjustment.
     */
    private int getDataPosition(int position) {
        if (hasAdHeader) {
            position -= 1;
        }
        if (hasRankHeader) {
            position -= 1;
        }
        if (hasHeaderLayout()) {
            position -= 1;
        }
        return position;
    }

    private void bindBanner(View view) {
        banner = view.findViewById(R.id.convenientBanner);
        banner.setOnItemClickListener(this);
    }

    private void bindAdHolder(AdViewHolder holder, int position) {
        final RoomHome home = homeRooms.get(position);
        holder.photo.setImage(home.getHeadImg());
        Random random = new Random();
        // A fresh count is drawn on every bind: nextInt(1000) + 500 yields 500 to 1499.
        holder.countText.setText(context.getString(R.string.ad_count, random.nextInt(1000) + 500));
        holder.title.setText(home.getNickname());
        holder.itemView.setOnClickListener(v->openAd(home, v));
    }

    /**
     * Opens the room's address as an ad page in WebActivity, titled with the room's nickname.
     */
    private void openAd(RoomHome home, View v) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_title", home.getNickname());
        intent.putExtra("web_ad_url", home.getAddress());
        context.startActivity(intent);
    }

    private void bindRoomHolder(RoomViewHolder holder, int position) {
        final RoomHome home = homeRooms.get(position);
        holder.avatar.setImage(home.getHeadImg());
        holder.logo.setImage(home.getHeadImg());
        holder.family.setText(TextCodec.decode(home.getRoomName()));
        holder.onlineNum.setText(AppHolder.getInstance().getString(R.string.home_online_num, home.getOnlineNum()));
        holder.nickname.setText(TextCodec.decode(home.getNickname()));
        holder.address.setText(home.getAddress());
        // The address row is hidden when the address equals the empty string, so getAddress must
        // not return null here.
        holder.address.setVisibility(home.getAddress().equals("") ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v->onBannerRoomClick(home, v));
    }

    private void onBannerRoomClick(RoomHome home, View v) {
        openRoom(home);
    }

    /**
     * Reads the AdInfo at the tapped banner index and opens it only when its link starts with http
     * in any letter case; other links, and a null or empty ads list, do nothing.
     */
    @Override
    public void onItemClick(int position) {
        if (ads != null && ads.size() > 0) {
            String link = ads.get(position).getLink();
            String title = ads.get(position).getTitle();
            String headUrl = ads.get(position).getHeadUrl();
            String shareDesc = ads.get(position).getShareDesc();

            if (link.toLowerCase().startsWith("http")) {
                // The payload joins the user index, token, source tag and 1-based banner index
                // with "|"; for example, tapping index 0 gives index=1.
                String info = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=androidhotad|index=" + (position + 1);
                String parameters = "";
                try {
                    byte[] bytes = AesCipher.encryptWithKey("".getBytes(), info.getBytes());
                    // The encrypted bytes are Base64-encoded without line breaks and URI-encoded,
                    // then appended with & if the link already has a query, else with ?. If
                    // encryption throws, parameters stays empty and the plain link is opened.
                    parameters = (link.contains("?") ? "&" : "?") + "token=" + Uri.encode(Base64.encodeToString(bytes, Base64.NO_WRAP));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("web_url", (link + parameters));
                intent.putExtra("web_title", title);
                intent.putExtra("web_head", headUrl);
                intent.putExtra("web_share", shareDesc);
                intent.putExtra("web_type", "web_banner");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Grid rows show the decoded room name and nickname, the online count as a bare number, and
     * the raw address.
     */
    private void bindGridHolder(GridViewHolder holder, int position) {
        final RoomHome home = homeRooms.get(position);
        holder.logo.setImage(home.getHeadImg());
        holder.family.setText(TextCodec.decode(home.getRoomName()));
        holder.audience.setText(String.valueOf(home.getOnlineNum()));
        holder.nickname.setText(TextCodec.decode(home.getNickname()));
        holder.address.setText(home.getAddress());
        holder.itemView.setOnClickListener(v->onGridRoomClick(home, v));
    }

    private void onGridRoomClick(RoomHome home, View v) {
        openRoom(home);
    }

    /**
     * Replaces the shared static AppHolder.anchorHomes with roomList, then enters the live room
     * for the tapped home.
     */
    private void openRoom(RoomHome home) {
        AppHolder.anchorHomes = null;
        AppHolder.anchorHomes = roomList;
        RoomNavigator.enterLiveRoom(context, home);
    }

    public boolean hasHeaderLayout() {
        return headerLayoutId != -1;
    }

    /**
     * hadFooter is read before the id changes: an existing footer row is refreshed in place,
     * otherwise the count grows by one and the new last row is reported as inserted. Example: with
     * 10 rooms and no header rows, the first call inserts at index 10.
     */
    public void setFooterLayout(int layoutId) {
        boolean hadFooter = hasFooterLayout();
        footerLayoutId = layoutId;
        if (hadFooter) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public boolean hasFooterLayout() {
        return footerLayoutId != -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Creating this holder calls bindBanner, so the adapter's banner field always refers to the
     * most recently created header's banner.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View view, HomeGridAdapter adapter) {
            super(view);
            adapter.bindBanner(view);
        }
    }

    /**
     * Used for the header and footer layouts, which have no bound data.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class RankViewHolder extends RecyclerView.ViewHolder {

        private HomeRankView rankView;

        RankViewHolder(View view) {
            super(view);
            rankView = view.findViewById(R.id.home_rank_view);
            // The rank view is initialized once when the holder is created, not on each bind.
            rankView.init();
        }
    }

    private static class GridViewHolder extends RecyclerView.ViewHolder {
        CircleImageView logo;
        TextView family, nickname, audience, address;
        ImageView starLevel;

        GridViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.live_logo);
            family = view.findViewById(R.id.family);
            nickname = view.findViewById(R.id.nickname);
            address = view.findViewById(R.id.address);
            audience = view.findViewById(R.id.audience);
            starLevel = view.findViewById(R.id.star_level);
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        TextView title, countText;
        PhotoView photo;

        AdViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ad_title);
            photo = view.findViewById(R.id.live_logo);
            countText = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Holder for the big room layout used while hidden is set.
     */
    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar, logo;
        TextView nickname, onlineNum, address, family;
        ImageView starLevel;

        public RoomViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.user_head);
            logo = view.findViewById(R.id.live_logo);
            nickname = view.findViewById(R.id.user_name);
            onlineNum = view.findViewById(R.id.online_num);
            address = view.findViewById(R.id.address);
            family = view.findViewById(R.id.family);
            starLevel = view.findViewById(R.id.star_level);
        }
    }
}
