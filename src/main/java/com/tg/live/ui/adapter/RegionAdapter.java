/*
 * Lists region names and marks the one equal to the selected string. setData must run before the
 * list is laid out, because the item count and the binding both read items and selected. Clicks
 * report only the row index to a RegionSelectListener; the adapter does not change its own
 * selection.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter {

    private RegionSelectListener listener;
    private List<String> items;
    private String selected;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_region, null);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder u, int i) {
        RegionViewHolder holder = (RegionViewHolder) u;
        holder.nameView.setText(items.get(i));
        // INVISIBLE rather than GONE keeps the mark's space, so the names stay aligned.
        holder.statusView.setVisibility(selected.equals(items.get(i)) ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the position i as it was at bind time.
        holder.itemView.setOnClickListener(view -> onItemClick(i, view));
    }

    private void onItemClick(int i, View view) {
        // Clicks are dropped while no listener is set.
        if (null != listener)
            listener.onSelected(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(RegionSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> items, String selected) {
        this.items = items;
        this.selected = selected;
        notifyDataSetChanged();
    }

    private class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, statusView;

        RegionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            statusView = itemView.findViewById(R.id.status);
        }
    }

    /**
     * Receives an index into the list passed to setData.
     */
    public interface RegionSelectListener {
        void onSelected(int index);
    }
}
