/*
 * Lists past search strings. Tapping one hides the keyboard and posts an EventSearch with the
 * adapter's mode and that string, so one adapter class can serve different search modes.
 */
package com.tg.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.entity.event.EventSearch;
import com.tg.live.util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private List<String> history;
    /**
     * Fixed at construction and sent unchanged with every tap.
     */
    private EventSearch.MODE mode;
    private Context context;

    public SearchHistoryAdapter(List<String> history, EventSearch.MODE mode) {
        this.history = history;
        this.mode = mode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder u, int i) {
        HistoryViewHolder holder = (HistoryViewHolder) u;
        String item = history.get(i);
        holder.textView.setText(item);
        holder.container.setOnClickListener(view -> onHistoryClick(item, view));
    }

    private void onHistoryClick(String item, View view) {
        // The context is cast to Activity. If the cast or the hiding throws, the exception is
        // printed and the search event is still posted.
        try {
            KeyboardUtils.hideKeyboard((Activity) context);
        }catch (Exception e){
            e.printStackTrace();
        }
        EventBus.getDefault().post(new EventSearch(mode, item));
    }

    @Override
    public int getItemCount() {
        return history.size();
    }


    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ViewGroup container;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view id comes from the butterknife library's R class, not the app's.
            textView = itemView.findViewById(butterknife.R.id.text);
            // Taps are attached to this container, not to the text alone.
            container = itemView.findViewById(R.id.view);
        }
    }
}
