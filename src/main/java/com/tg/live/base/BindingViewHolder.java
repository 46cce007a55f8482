/*
 * Wraps a data-binding object as a RecyclerView holder, using the binding's root as itemView so
 * adapters reach typed views through getBinding.
 */
package com.tg.live.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding(){
        return binding;
    }
}
