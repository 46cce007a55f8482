/*
 * Builds the rows of a personal page from MePageInfo items of six registered types. Types 0, 1, 2
 * and 17 share one normal row layout, type 3 uses an empty layout and type 41 uses a recharge
 * mission card. bindInfo first fills the title and icon that normal rows share, then adds content
 * for specific types.
 */
package com.tg.live.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.charm.live.R;
import com.tg.live.entity.ALInfo;
import com.tg.live.entity.MePageInfo;
import com.tg.live.ui.view.LevelProgressView;
import com.tg.live.util.DateFormatUtil;
import com.tg.live.util.NobleManager;

import java.util.List;

public class MeAdapter extends BaseMultiItemQuickAdapter<MePageInfo, ViewHolder> {

    public MeAdapter(List<MePageInfo> data) {
        super(data);
        addItemType(1, R.layout.item_me_normal_layout);
        addItemType(0, R.layout.item_me_normal_layout);
        addItemType(2, R.layout.item_me_normal_layout);
        addItemType(17, R.layout.item_me_normal_layout);
        addItemType(3, R.layout.item_user_empty_layout);
        addItemType(41, R.layout.item_me_recharge_mission_layout);
    }

    @Override
    protected void convert(ViewHolder holder, MePageInfo item) {
        bindInfo(holder, item);
    }

    protected void bindInfo(ViewHolder holder, MePageInfo item) {
        // Types 3 and 41 skip the shared title and icon binding.
        if (item.getItemType() != 3 && item.getItemType() != 41) {
            // A non-empty message title wins over the title string resource. In the same way, a
            // message head URL wins over the local icon resource.
            if (!TextUtils.isEmpty(item.getMsgTitle())) {
                holder.setText(R.id.tv_title, item.getMsgTitle());
            } else {
                holder.setText(R.id.tv_title, item.getTitle());
            }
            if (!TextUtils.isEmpty(item.getMsgHead())) {
                holder.setImageUri(R.id.iv_images, item.getMsgHead());
            } else {
                holder.setImageResource(R.id.iv_images, item.getHeadUrl());
            }
            // The wallet and setting rows are matched by their title resource id, and they get the
            // top and bottom background shapes.
            if (item.getTitle() == R.string.my_wallet)
                holder.getView(R.id.root_view).setBackgroundResource(R.drawable.shape_white_top_10);
            if (item.getTitle() == R.string.setting)
                holder.getView(R.id.root_view).setBackgroundResource(R.drawable.shape_white_bottom_10);
        }

        switch (item.getItemType()) {
            case 0:
                // Only layout type 18 gets a content line, built by formatting the item's object
                // into the task_coin string.
                if (item.getLayoutType() == 18) {
                    holder.setText(R.id.tv_content, mContext.getString(R.string.task_coin,
                            item.getObject()));
                }
                break;
            case 3:
                break;
            case 41:
                ALInfo aLInfo = NobleManager.getInstance().getInfo();
                holder.setText(R.id.tv_top, String.valueOf(aLInfo.getNeedMoney()));
                holder.setText(R.id.tv_left, mContext.getResources().getString(R.string.me_curr_monery, aLInfo.getCurMoney()));
                // With no end time the method returns here, so the date, the level name and the
                // progress are left unset.
                if(TextUtils.isEmpty(aLInfo.getEndTime())){
                    return;
                }
                // The end time is parsed with the pattern yyyy-MM-dd HH:mm:ss into milliseconds,
                // turned into a string and formatted again as month and day for the me_last_date
                // text.
                String date = DateFormatUtil.formatMillisString(String.valueOf(DateFormatUtil.parseToMillis(aLInfo.getEndTime(),
                        "yyyy-MM-dd HH:mm:ss")), "MM月dd日");
                holder.setText(R.id.tv_right, mContext.getResources().getString(R.string.me_last_date, date));
                holder.setText(R.id.tv_top_2, mContext.getString(R.string.me_level_2, NobleManager.getInstance().getNobleName()));
                ((LevelProgressView) holder.getView(R.id.lp_view)).setProgress(50);
                break;
            default:
                break;
        }

    }
}
