/*
 * Lists reward notices, each showing a title, content and a relative time computed from its
 * timestamp. Tapping a row's take button opens the notice's own jump URL in WebActivity. That URL
 * has the user's index, token and a source tag appended, encoded by TokenUtil. The screen title is
 * the reward_message string, the same one ChatListAdapter uses for reward entries.
 */
package com.tg.live.im.chat;

import android.content.Intent;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.OfficialChatBaseBinding;
import com.tg.live.im.entity.RewardNotice;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.im.util.DateUtils;
import com.tg.live.util.TokenUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class RewardNoticeAdapter extends BaseBindingAdapter<RewardNotice, OfficialChatBaseBinding> {

    private BaseActivity activity;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public RewardNoticeAdapter(BaseActivity activity, List<RewardNotice> list) {
        super(list, R.layout.item_im_reward_message);
        this.activity = activity;
    }

    @Override
    protected void convert(OfficialChatBaseBinding binding, RewardNotice item, int position) {
        // A null item returns early without clearing the row's previous content.
        if (item == null) return;
        binding.titleView.setText(item.getTitle());
        binding.chatTextView.setText(item.getContent());
        // getTimeRubs is passed straight to the relative formatter, and the activity supplies the
        // context for its strings.
        String timeText = DateUtils.formatRelativeTime(activity, item.getTimeRubs());
        binding.chatTimeView.setText(timeText);

        // The lambda captures this bind's item, so a recycled row always opens its current notice.
        binding.takeButton.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(RewardNotice item, View v) {
        openRewardPage(item);
    }

    private void openRewardPage(RewardNotice item) {
        Intent intent = new Intent(activity, WebActivity.class);
        String url=item.getJumpUrl();
        // The credentials are pipe-separated key=value pairs; for user 42 this gives
        // "useridx=42|token=…|from=androidhotad". buildTokenQuery turns that into the suffix added
        // to the jump URL.
        String param="useridx="+AppHolder.getInstance().getUserIdx()+"|token="+AppHolder.getInstance().getToken()+"|from=androidhotad";
        String tokenQuery = TokenUtil.buildTokenQuery(param);
        // No separator is added here, so the suffix from buildTokenQuery is joined straight onto
        // the jump URL.
        intent.putExtra("web_url", url + tokenQuery);
        intent.putExtra("web_title", activity.getString(R.string.reward_message));
        intent.putExtra("web_head", "");
        intent.putExtra("web_type", "web_im_message");
        activity.startActivity(intent);
    }
}
