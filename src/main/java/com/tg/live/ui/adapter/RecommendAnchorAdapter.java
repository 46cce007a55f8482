/*
 * Shows recommended anchors as avatar tiles that the user toggles for following. Binding copies
 * each RecommendAnchor's needFollow flag into the follow icon's selected state and into the
 * shade's visibility. A click on the tile flips that flag on the entity itself, so the anchors
 * list passed in holds the user's choices.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.RecommendAnchor;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.SystemUtils;

import java.util.List;

public class RecommendAnchorAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RecommendAnchor> anchors;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AnchorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecommendAnchorAdapter(Context context, List<RecommendAnchor> anchors) {
        this.context = context;
        this.anchors = anchors;
    }

    public AnchorViewHolder createHolder( ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_achor, null);
        return new AnchorViewHolder(view);
    }

    public void bindViewHolder(AnchorViewHolder holder, int position)
    {
        RecommendAnchor anchor = anchors.get(position);
        holder.followIcon.setSelected(anchor.isNeedFollow());
        // On bind the shade follows isNeedFollow, so it agrees with the icon.
        holder.shadeView.setVisibility(anchor.isNeedFollow() ? View.VISIBLE : View.GONE);
        holder.headView.loadImageWithSize(anchor.getHeadImg(), SystemUtils.dpToPx(160), SystemUtils.dpToPx(160));

        // A click anywhere on main_view toggles the follow, not only a click on the icon. The
        // lambda captures this anchor and holder, and each bind sets a fresh listener.
        holder.mainView.setOnClickListener(view -> onFollowClick(anchor, holder, view));
    }

    /**
     * Updates the holder's views in place and does not call notifyItemChanged. The flag, icon and
     * shade change together, so a later bind redraws the same state.
     */
    private static void onFollowClick(RecommendAnchor anchor, AnchorViewHolder holder, View view) {
        if (anchor.isNeedFollow()) {
            anchor.setNeedFollow(false);
            holder.followIcon.setSelected(false);
            holder.shadeView.setVisibility(View.GONE);
        } else {
            anchor.setNeedFollow(true);
            holder.followIcon.setSelected(true);
            holder.shadeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        PhotoView headView;
        ImageView followIcon;
        View mainView;
        View shadeView;


        AnchorViewHolder(View view) {
            super(view);

            headView = view.findViewById(R.id.item_recommend_anchor_iv);
            mainView = view.findViewById(R.id.main_view);
            shadeView = view.findViewById(R.id.shade_view);
            followIcon = view.findViewById(R.id.item_recommend_follow_iv);

        }
    }
}
