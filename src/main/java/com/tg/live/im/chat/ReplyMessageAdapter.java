/*
 * Lists reply messages, each showing its theme title, its content and a time string exactly as
 * supplied. Tapping a row's reply image opens the suggestions page in WebActivity, passing the
 * current user's index as a query parameter. All rows launch the same page.
 */
package com.tg.live.im.chat;

import android.content.Intent;
import android.view.View;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.ChatListBaseBinding;
import com.tg.live.im.entity.ReplyMessage;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.DomainConfig;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReplyMessageAdapter extends BaseBindingAdapter<ReplyMessage, ChatListBaseBinding> {

    private BaseActivity activity;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public ReplyMessageAdapter(BaseActivity myLetterFragment, List<ReplyMessage> list) {
        super(list, R.layout.item_im_reply_message);
        activity = myLetterFragment;
    }

    @Override
    protected void convert(ChatListBaseBinding binding, ReplyMessage item, int position) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item == null) return;
        binding.titleView.setText(item.getThemeTitle());
        binding.chatTextView.setText(item.getContent());
        // The time is shown as already-formatted text; the dateFormat field is not used here.
        binding.chatTimeView.setText(item.getTime());
        binding.replyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSuggestions();

            }
        });

    }

    private void openSuggestions() {
        Intent intent = new Intent(activity, WebActivity.class);
        // The page path is resolved through DomainConfig, and then the user index is appended; for
        // user 42 the suffix is "?useridx=42".
        String url = DomainConfig.buildRoomUrl("/mobile/Suggestions_v2.aspx");
        String param = "?useridx=" + AppHolder.getInstance().getUserIdx();
        // These extra keys configure the WebActivity being launched, with an empty title and
        // header.
        intent.putExtra("web_url", url + param);
        intent.putExtra("web_title", "");
        intent.putExtra("web_head", "");
        intent.putExtra("web_type", "web_im_message");
        activity.startActivity(intent);
    }
}
