/*
 * Shows filter choices in a RecyclerView, each with a thumbnail and a name, and marks the one at
 * selectedIndex with a white label, a selected alpha background and a selected frame. Every bind
 * first applies the unselected look and then overrides it for the selected row, so a recycled view
 * never keeps an old highlight. setSelectedIndex only stores the index, and rows change their look
 * when they are next bound. Clicks go to one shared listener that reads the item position from the
 * view's tag.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.ui.view.RoundImageView;

import effects.beauty.sdk.core.model.FilterItem;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {
    List<FilterItem> items;
    Context context;
    private View.OnClickListener clickListener;

    /**
     * Starts at 0, so the first filter shows as selected until another index is set.
     */
    private int selectedIndex = 0;
    public FilterAdapter(List<FilterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on filter_item's root element are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, null);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder itemHolder = (FilterViewHolder) holder;
        // The thumbnail is shown as the bitmap and the name as the label.
        itemHolder.filterImage.setImageBitmap(items.get(position).thumbnail);
        itemHolder.filterText.setText(items.get(position).name);
        itemHolder.filterText.setTextColor(Color.parseColor("#000000"));
        // Clears the alpha of the current background; for the selected row that background is
        // replaced below.
        itemHolder.alphaView.getBackground().setAlpha(0);
        itemHolder.filterImageContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_unselected));
        holder.itemView.setSelected(selectedIndex == position);
        if (selectedIndex == position) {
            itemHolder.alphaView.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_alpha_selected));
            itemHolder.filterText.setText(items.get(position).name);
            itemHolder.filterText.setTextColor(Color.parseColor("#ffffff"));
            itemHolder.filterImageContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_selected));
        }
        // The position is saved as the tag so the shared listener can tell which filter was
        // tapped; without a listener, rows get no click handling.
        if (clickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setSelected(selectedIndex == position);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Caches the item views; rootView is the same object as itemView.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        RoundImageView filterImage;
        TextView filterText;
        ImageView alphaView;
        View rootView;
        LinearLayout filterImageContainer;
        public FilterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            filterImage = itemView.findViewById(R.id.iv_filter_image);
            filterText = itemView.findViewById(R.id.filter_text);
            alphaView = itemView.findViewById(R.id.iv_alpha_view);
            filterImageContainer = itemView.findViewById(R.id.ll_filter_image);
        }
    }
}
