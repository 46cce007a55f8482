/*
 * Lists BeautyOption names as rows, and marks the row at the stored selected index with a visible
 * flag icon and the highlight text colour. As in the item adapter, all clicks go to one listener
 * supplied by the caller, and each row is tagged with its position.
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

import effects.beauty.sdk.core.model.BeautyOption;

public class BeautyOptionsAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<BeautyOption> items;
    /**
     * Index of the highlighted row; it starts at 0.
     */
    private  int selected=0;
    private View.OnClickListener listener;

    public BeautyOptionsAdapter(ArrayList<BeautyOption> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_options_item, null);
        BeautyOptionsHolder holder = new BeautyOptionsHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BeautyOptionsHolder h = (BeautyOptionsHolder) holder;
        h.label.setText(items.get(position).name);
        // Each bind resets the row to the unselected state first: a white label and an INVISIBLE
        // flag. An INVISIBLE flag keeps its layout space, so the rows do not shift when the
        // selection moves.
        h.label.setTextColor(Color.parseColor("#ffffff"));
        h.flag.setVisibility(View.INVISIBLE);
        holder.itemView.setSelected(selected==position);
        // Only the selected row shows the flag. Right after construction, selected is 0, so the
        // first option is marked.
        if(selected==position){
            h.flag.setVisibility(View.VISIBLE);
            h.label.setTextColor(Color.parseColor("#bc47ff"));
        }
        if (listener != null) {
            // The position tag lets the shared listener identify which option was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setSelected(selected==position);
        }
    }
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only records the index; the rows must be refreshed before the new highlight appears.
     */
    public void  setSelected(int selected){
        this.selected=selected;
    }

    static class BeautyOptionsHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView flag;
        View root;

        public BeautyOptionsHolder(View itemView) {
            super(itemView);
            root = itemView;
            label = itemView.findViewById(R.id.iv_beauty_options);
            flag = itemView.findViewById(R.id.iv_select_flag);
           }
    }
}
