/*
 * Shows system notices, where one item layout holds two cards. Type 1 is an action card with
 * avatar, title, content and time, and type 2 is a notice card. convert toggles which sub-views
 * are visible, and setItemMargin sets a top margin for each type. Tapping the action card always
 * opens the jump URL, while tapping the notice card routes by jump type to a room, a web page or
 * recharge. openNoticeUrl adds an encrypted login token when the notice requires login.
 */
package com.tg.live.im.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.ItemImSystemNoticeBinding;
import com.tg.live.crypto.AesCipher;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.ui.activity.BaseActivity;
import com.tg.live.ui.activity.RechargeActivity;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.RoomNavigator;
import com.tg.live.util.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemNoticeAdapter extends BaseBindingAdapter<SystemNotice, ItemImSystemNoticeBinding> {

    private BaseActivity activity;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public SystemNoticeAdapter(BaseActivity myLetterFragment, List<SystemNotice> list) {
        super(list, R.layout.item_im_system_notice);
        activity = myLetterFragment;
    }

    @Override
    protected void convert(ItemImSystemNoticeBinding binding, SystemNotice item, int position) {
        if (item == null) return;
        // The margin is reset on every bind because the same root view is reused for both types.
        setItemMargin(binding, item);
        binding.rootView.setVisibility(View.VISIBLE);
        // Parsing String.valueOf(getType()) yields the same integer as getType(); types other than
        // 1 or 2 keep the sub-view visibility from the previous bind.
        if (Integer.parseInt(String.valueOf(item.getType())) == 1) {
            binding.actionView.setVisibility(View.VISIBLE);
            binding.timeView.setVisibility(View.VISIBLE);
            binding.buttonView.setVisibility(View.GONE);
            binding.noticeView.setVisibility(View.GONE);
            binding.extraView.setVisibility(View.GONE);
            binding.titleView.setText(String.valueOf(item.getTitle()));
            binding.contentView.setText(String.valueOf(item.getContent()));
            binding.avatarView.setImage(item.getPhoto());
            // The timestamp is read as epoch milliseconds and shown as an absolute "yyyy/MM/dd
            // HH:mm:ss" time, not a relative one.
            binding.timeView.setText(dateFormat.format(new Date(item.getTimeRubs())));
        } else if (Integer.parseInt(String.valueOf(item.getType())) == 2) {
            binding.actionView.setVisibility(View.GONE);
            binding.buttonView.setVisibility(View.GONE);
            binding.noticeView.setVisibility(View.VISIBLE);
            binding.timeView.setVisibility(View.GONE);
            binding.extraView.setVisibility(View.GONE);
            // The subtitle is hidden for an empty title, which requires a non-null title for type
            // 2.
            binding.subtitleView.setVisibility(item.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
            binding.subtitleView.setText(item.getTitle());
            binding.contentTextView.setText(item.getContent());
            binding.timeTextView.setText(dateFormat.format(new Date(item.getTimeRubs())));
        }

        // Both listeners are attached on every bind, and a card hidden with GONE cannot receive
        // taps.
        binding.actionView.setOnClickListener(v -> onActionClick(item, v));
        binding.noticeView.setOnClickListener(v -> onNoticeClick(item, v));
    }

    private void onActionClick(SystemNotice item, View v) {
        openNoticeUrl(item);
    }

    private void onNoticeClick(SystemNotice item, View v) {
        // Only type 2 routes taps. Jump type 8 opens a room only when success is 1, type 1 needs a
        // non-null URL, and type 6 opens recharge marked as not coming from a room; other jump
        // types do nothing.
        if (item.getType() == 2) {
            if (item.getJumpType() == 8 && item.getSuccess() == 1) {
                openRoom(item.getRoomid(), item.getServerId());
            } else if (item.getJumpType() == 1 && item.getJumpUrl() != null) {
                openNoticeUrl(item);
            } else if (item.getJumpType() == 6) {
                Intent intent = new Intent(activity, RechargeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_room", false);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    public void setItemMargin(ItemImSystemNoticeBinding binding, SystemNotice item) {
        // The cast assumes the row's parent is a RecyclerView, which supplies
        // RecyclerView.LayoutParams.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
        if (Integer.parseInt(String.valueOf(item.getType())) == 1) {
            // Type 1 gets no gap and type 2 a 5dp gap; other types keep the margin they already
            // had.
            params.topMargin = SystemUtils.dpToPx(0.0F);
        } else if (Integer.parseInt(String.valueOf(item.getType())) == 2) {
            params.topMargin = SystemUtils.dpToPx(5.0F);
        }
        // Setting the params again makes the view apply the new margin on its next layout.
        binding.getRoot().setLayoutParams(params);
    }

    private void openNoticeUrl(SystemNotice item) {
        String url = item.getJumpUrl();
        // An empty or null title falls back to the sys_message string.
        String title = TextUtils.isEmpty(item.getTitle()) ? activity.getString(R.string.sys_message) : item.getTitle();
        Intent intent = new Intent(activity, WebActivity.class);
        // With login set to 1, the extras are added only when the URL begins with "http", checked
        // without regard to case.
        if (item.getLogin() == 1) {
            String des = item.getContent();
            if (url.toLowerCase().startsWith("http")) {
                String code;
                // The credentials are a pipe-separated string that includes the user index, the
                // token and a source tag.
                String param = "" + AppHolder.getInstance().getUserIdx() + "|token=" + AppHolder.getInstance().getToken() + "|from=androidhotad";
                // The token joins with "&" when the URL already has a query, otherwise with "?".
                // The Base64 output is URI-encoded because it can contain "+", "/" and "=". On any
                // exception, code stays empty and the URL opens without a token.
                try {
                    // encrypted login parameters are passed as a Base64 token query
                    code = (url.contains("?") ? "&" : "?") + "token=" + Uri.encode(Base64.encodeToString(AesCipher.encryptWithKey("".getBytes(), param.getBytes()), Base64.NO_WRAP));
                } catch (Exception e) {
                    e.printStackTrace();
                    code = "";
                }
                intent.putExtra("web_url", url + code);
                intent.putExtra("web_title", title);
                intent.putExtra("web_head", "");
                intent.putExtra("web_share", des);
                intent.putExtra("web_type", "web_im_message");
            }
        } else {
            // Notices that do not require login open the URL unchanged, under the web_notice type.
            intent.putExtra("web_type", "web_notice");
            intent.putExtra("web_title", title);
            intent.putExtra("web_url", url);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开房间
     */
    private void openRoom(int roomId, int serverId) {
        // Only the room and server ids are set, with an empty photo, before navigation.
        VoiceOnline voiceOnline = new VoiceOnline();
        voiceOnline.setRoomid(roomId);
        voiceOnline.setServerid(serverId);
        voiceOnline.setRoomphoto("");
        // The shared static room list is reset to null before the room is opened.
        AppHolder.voiceOnlineList = null;

        RoomNavigator.openRoom(activity, voiceOnline);
    }
}
