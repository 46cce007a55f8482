/*
 * Base RecyclerView adapter for lists that mix several data-binding layouts. Subclasses map each
 * view type to a layout with registerLayoutId. onCreateViewHolder inflates the layout for the
 * requested type, wraps it in BindingViewHolder, and wires the inherited item click plus this
 * class's long click. Binding passes the untyped binding, the item from dataList and the position
 * to convert, where subclasses cast the binding to the concrete type for that row.
 */
package com.tg.live.base;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tg.live.callback.LongClickCallback;
import com.zalveren.album.BaseVideoAdapter;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends BaseVideoAdapter<T> {

    private SparseIntArray layoutIds;
    private LongClickCallback longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent,viewType);
    }

    public MultiTypeAdapter(List<T> data) {
        super(data);
    }

    public final BindingViewHolder createBindingViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(viewType), parent, false);
        BindingViewHolder bindingViewHolder = new BindingViewHolder<>(binding);
        setupItemClick(parent, bindingViewHolder);
        setupLongClick(parent, bindingViewHolder);
        return bindingViewHolder;
    }

    public final void bindViewHolder(BindingViewHolder holder, int position) {
        convert(holder.getBinding(), dataList.get(position), position);
    }

    protected abstract void convert(ViewDataBinding viewDataBinding, T item, int position);

    private int getLayoutId(int viewType) {
        // A view type that was never registered yields -404, which is no layout resource, so
        // inflation fails. Every type in use must be registered, and at least one registerLayoutId
        // call must come before any row is created, since layoutIds starts null.
        return layoutIds.get(viewType, -404);
    }

    protected void registerLayoutId(int viewType, int layoutId) {
        if (layoutIds == null) layoutIds = new SparseIntArray();
        layoutIds.put(viewType, layoutId);
    }

    public void setLongClickListener(LongClickCallback longClickListener) {
        this.longClickListener = longClickListener;
    }

    private void setupLongClick(ViewGroup parent, BindingViewHolder bindingViewHolder) {
        bindingViewHolder.itemView.setOnLongClickListener(view -> onItemLongClick(bindingViewHolder, parent, view));
    }

    private boolean onItemLongClick(BindingViewHolder bindingViewHolder, ViewGroup parent, View view) {
        // The position is read at long-click time rather than stored at creation, because a holder
        // is reused for different rows.
        int position = bindingViewHolder.getAdapterPosition();
        if (longClickListener != null) {
            longClickListener.onLongClick(parent, view, dataList.get(position), position);
        }
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling still runs after the listener.
        return false;
    }
}
