/*
 * Backs a list of report reasons, each row a text with a radio button, and at most one row is
 * checked. The selection lives only in selectedId, which getView compares with the row position.
 * Item ids equal positions, so the id from a click can go straight to setSelectedId.
 */
package com.tg.live.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.charm.live.R;

import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {
    private List<String> reasons;
    /**
     * -1 matches no position, so no row is checked until setSelectedId is called.
     */
    private long selectedId = -1;

    public ReportReasonAdapter(List<String> reasons){
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int i) {
        return reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReasonViewHolder holder;

        // A view without a holder tag is inflated fresh and tagged, while a tagged view reuses its
        // stored holder.
        if (view == null || view.getTag() == null) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_reason, null);

            holder = createHolder(view);

            view.setTag(holder);
        } else {
            holder = (ReasonViewHolder) view.getTag();
        }
        holder.reasonView.setText(reasons.get(i));

        if (selectedId == i) {
            holder.selectView.setChecked(true);
        } else {
            holder.selectView.setChecked(false);
        }
        return view;
    }

    static class ReasonViewHolder {
        private TextView reasonView;
        private RadioButton selectView;
    }

    private ReasonViewHolder createHolder(View view) {
        ReasonViewHolder holder = new ReasonViewHolder();

        holder.reasonView = view.findViewById(R.id.reason);
        holder.selectView = view.findViewById(R.id.reason_select);

        return holder;
    }

    /**
     * Stores the choice without notifying the list, so the checked radio changes only when rows
     * are redrawn, for example after notifyDataSetChanged.
     */
    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
