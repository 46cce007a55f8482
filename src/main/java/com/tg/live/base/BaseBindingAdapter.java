/*
 * Base RecyclerView adapter for lists whose rows all use one data-binding layout.
 * onCreateViewHolder inflates that layout into a binding, wraps it in BindingViewHolder and passes
 * it to the inherited setupItemClick. onBindViewHolder casts the holder back and passes its
 * binding, the item from dataList and the position to the subclass's convert. viewType is ignored,
 * so every row uses the single layoutId given to the constructor.
 */
package com.tg.live.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.BaseVideoAdapter;

import java.util.List;

public abstract class BaseBindingAdapter<T, VB extends ViewDataBinding> extends BaseVideoAdapter<T> {
    protected ItemClickCallback itemClickListener;
    private int layoutId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BindingViewHolder<VB>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent,viewType);
    }

    public BaseBindingAdapter(List<T> data, int layoutId) {
        super(data);
        this.layoutId = layoutId;
    }


    public final BindingViewHolder<VB> createBindingViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself; the parent is
        // passed only so the layout's root params are resolved against it.
        VB binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        BindingViewHolder<VB> bindingViewHolder = new BindingViewHolder<>(binding);
        setupItemClick(parent, bindingViewHolder);
        return bindingViewHolder;
    }

    public void bindViewHolder(BindingViewHolder<VB> holder, int position) {
        convert(holder.getBinding(), dataList.get(position), position);
    }

    protected abstract void convert(VB binding, T item, int position);

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
