/*
 * Shows each AddUserInfo's user text in an item_text_image row and forwards taps to an optional
 * IndexCallback using the row's bound position. A tap on the image reports onDeselected, and a tap
 * anywhere else on the row reports onSelected.
 */
package com.tg.live.ui.adapter;

import android.view.View;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.AbsImageTextBinding;
import com.tg.live.callback.IndexCallback;
import com.tg.live.entity.AddUserInfo;

import java.util.List;

public class AddUserAdapter extends BaseBindingAdapter<AddUserInfo, AbsImageTextBinding> {
    private IndexCallback listener;

    public AddUserAdapter(List<AddUserInfo> users) {
        super(users, R.layout.item_text_image);
    }


    @Override
    protected void convert(AbsImageTextBinding binding, AddUserInfo user, int position) {
        binding.textView.setText(user.getUser());
        // The image has its own click listener, so tapping it consumes the click and only reports
        // a removal, never the row's selection.
        binding.imageView.setOnClickListener(v -> onRemoveClick(position, v));
        binding.getRoot().setOnClickListener(v -> onAddClick(position, v));
    }

    private void onRemoveClick(int position, View v) {
        if (null != listener) {
            listener.onDeselected(position);
        }
    }

    private void onAddClick(int position, View v) {
        if (null != listener) {
            listener.onSelected(position);
        }
    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }
}
