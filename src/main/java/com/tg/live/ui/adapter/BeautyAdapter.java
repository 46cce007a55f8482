/*
 * Shows each BeautyItem as a row with an icon, a title and its value, and highlights the row whose
 * position equals the stored selected index. The caller supplies the item list, one click listener
 * shared by all rows, and the selected index. Each row carries its position as a view tag so that
 * the shared listener can tell which row was tapped.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;

import java.util.ArrayList;

import effects.beauty.sdk.core.model.BeautyItem;

public class BeautyAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<BeautyItem> items;
/**
 * Index of the highlighted row. It starts at 0, so the first item is highlighted until setSelected
 * changes it.
 */
private  int selected=0;
private View.OnClickListener listener;
    public BeautyAdapter(Context context, ArrayList<BeautyItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_item, null);
         BeautyHolder holder = new BeautyHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every bind first resets the text colours and the icon to the unselected look, because a
        // recycled holder may still show the highlight from an earlier position.
        BeautyHolder h = (BeautyHolder) holder;
        h.title.setText(items.get(position).getTitle());
        h.subscription.setText(""+items.get(position).getValue());
        h.title.setTextColor(Color.parseColor("#ffffff"));
        h.subscription.setTextColor(Color.parseColor("#ffffff"));
        h.icon.setImageBitmap(items.get(position).getIcon());
        holder.itemView.setSelected(selected==position);
        // The selected row gets the highlight colour and the item's selected icon. For example,
        // with selected set to 2, only position 2 gets the alternate bitmap.
        if(selected==position){
            h.subscription.setTextColor(Color.parseColor("#bc47ff"));
            h.title.setTextColor(Color.parseColor("#bc47ff"));
            h.icon.setImageBitmap(items.get(position).getSelectedIcon());
        }
        if (listener != null) {
            // The tag carries the adapter position so the shared listener can read it back from
            // the clicked view.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setSelected(selected==position);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Stores the index without notifying the adapter, so the highlight moves only when rows are
     * bound again.
     */
    public void  setSelected(int selected){
        this.selected=selected;
    }
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    static class BeautyHolder extends RecyclerView.ViewHolder {
        TextView title, subscription;
        ImageView icon;
        View root;

        public BeautyHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = itemView.findViewById(R.id.beauty_item_description);
            subscription = itemView.findViewById(R.id.beauty_item_subscription);
            icon = itemView.findViewById(R.id.beauty_item_iv);
        }
    }
}
