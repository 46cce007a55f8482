/*
 * Shows a list of strings, one per row, with each string set as the text of the row's TextView.
 */
package com.tg.live.ui.module.voice.adapter;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.TextItemBinding2;

import java.util.List;

public class VoiceMenuAdapter extends BaseBindingAdapter<String, TextItemBinding2> {

    public VoiceMenuAdapter(List<String> list) {
        super(list, R.layout.rv_manager_layout);
    }

    @Override
    protected void convert(TextItemBinding2 binding, String bean, int position) {
        binding.textView.setText(bean);
    }
}
