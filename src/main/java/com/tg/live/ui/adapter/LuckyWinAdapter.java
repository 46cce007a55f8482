/*
 * Binds LuckyWin entries into data-bound rows, showing the formatted win count and loading the
 * gift image by gift id through Glide. Row taps are passed, with the row position, to the item
 * click listener inherited from the base adapter.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.LuckyWinItemBinding;
import com.tg.live.entity.LuckyWin;
import com.tg.live.manager.GiftManager;

import java.util.ArrayList;
import java.util.List;

public class LuckyWinAdapter extends BaseBindingAdapter<LuckyWin, LuckyWinItemBinding> {
    private Context context;

    public LuckyWinAdapter(List<LuckyWin> wins, Context context) {
        super(wins, R.layout.item_win_multiple);
        this.context = context;
    }

    @Override
    protected void convert(LuckyWinItemBinding binding, LuckyWin luckyWin, int position) {

        // A null entry leaves the row as the binding last showed it.
        if (luckyWin == null) {
            return;
        }
        binding.setLuckyWin(luckyWin);
        binding.tvWinCount.setText(context.getString(R.string.win_mutil, luckyWin.getWinCount()));
        Glide.with(context).load(GiftManager.getInstance().getGiftPath(luckyWin.getGiftId())).into(binding.ivGift);


        // The position is captured at bind time and passed on to the listener.
        binding.layoutWin.setOnClickListener(v -> onWinClick(position, v));


    }

    private void onWinClick(int position, View v) {
        // With no listener set, taps do nothing.
        if(itemClickListener!=null){
            itemClickListener.onClick(v,position);
        }
    }

    public void setWins(List<LuckyWin> wins) {
        // A null list is replaced by an empty one, so later reads of dataList never get null.
        dataList = wins == null ? new ArrayList<>() : wins;
        notifyDataSetChanged();
    }

    public List<LuckyWin> getWins() {
        // Returns the adapter's own list, not a copy; changes to it appear only after a refresh.
        return dataList;
    }
}
