/*
 * Backs a ListView of chat lines and picks one of three looks for each row from the sender and
 * receiver indexes: a prompt row when both are 0, the current user's own message, or someone
 * else's message. getView inflates a row view, caches a ChatViewHolder on it, fills it, and
 * rebinds click and long-click handlers that look rows up by position in the shared chats list.
 * The context field is refreshed from the parent on every getView call, and the copy handlers and
 * the prompt span read it later, so they only work after a row has been drawn. Head clicks go
 * through showUserCard, which posts an EventShowCard on the default EventBus and then notifies the
 * OnChatActionListener.
 */
package com.tg.live.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.event.EventShowCard;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    public interface OnChatActionListener {
        void onPrivateChatClick();
        void onCardShown();
    }

    public interface ChatItemListener {
    }

    private List<Chat> chats;
    private Context context;
    /**
     * Set through setChatListener; showUserCard does nothing while it is null, and the prompt span
     * only calls it when it is present.
     */
    private OnChatActionListener listener;

    /**
     * Keeps the given list and reads it by index on every call, so changes the caller makes to it
     * are seen on the next getCount and getView.
     */
    public ChatAdapter(List<Chat> chats) {
        this.chats = chats;
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // Stored on each call because the click and long-click handlers have no parent of their
        // own to take a context from.
        context = parent.getContext();
        ChatViewHolder vh;
        final Chat chat = (Chat) getItem(position);
        // A new view gets a new holder stored as its tag, and a recycled view returns its holder,
        // so every visibility below must be set again for the current row.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_list_chat, null);
            vh = new ChatViewHolder(v);
            v.setTag(vh);
        } else {
            vh = (ChatViewHolder) v.getTag();
            vh.remindText.setTag(chat);
        }
        // Both indexes being 0 marks a prompt row: the fixed icon as head, then the message text,
        // a newline and a tappable line.
        if (chats.get(position).getFromUserIdx() == 0 && chats.get(position).getToUserIdx() == 0) {
            vh.noSendText.setVisibility(View.VISIBLE);
            vh.otherHead.setVisibility(View.VISIBLE);
            vh.selfHead.setVisibility(View.GONE);
            vh.otherText.setVisibility(View.GONE);
            vh.meText.setVisibility(View.GONE);
            vh.otherHead.setImageResource(R.drawable.icon);
            SpannableString ss1 = new SpannableString(chats.get(position).getContent() + "\n" + context.getString(R.string.private_chat0));
            final ChatViewHolder finalVh = vh;
            // The clickable span covers character offset 16 to the end of the text; tapping it
            // shows remindText with four lines of prompt text and then calls onPrivateChatClick.
            ss1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    finalVh.remindText.setVisibility(View.VISIBLE);
                    SpannableString ss = new SpannableString(context.getString(R.string.private_chat1)
                            + "\n" + context.getString(R.string.private_chat2)
                            + "\n" + context.getString(R.string.private_chat3)
                            + "\n" + context.getString(R.string.private_chat4));
                    finalVh.remindText.setText(ss);
                    if (listener != null) {
                        listener.onPrivateChatClick();
                    }
                }

                // Replaces the default link look with a fixed colour; because super is not called,
                // no underline is set.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.err_private));
                }
            }, 16, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            vh.noSendText.setText(ss1);
            // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it the
            // span would not respond.
            vh.noSendText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Compares the sender with the logged-in user's index from AppHolder to choose between
            // the own bubble (meText, selfHead) and the other bubble (otherText, otherHead).
            if (chats.get(position).getFromUserIdx() == AppHolder.getInstance().getUserIdx()) {
                vh.remindText.setVisibility(View.GONE);
                vh.noSendText.setVisibility(View.GONE);
                vh.otherHead.setVisibility(View.GONE);
                vh.selfHead.setVisibility(View.VISIBLE);
                vh.otherText.setVisibility(View.GONE);
                vh.meText.setVisibility(View.VISIBLE);
                vh.meText.setText(chats.get(position).getContent());
                // The own head is loaded at 36dp only when both the user info and its head URL
                // exist.
                if (AppHolder.getInstance().userInfo != null && AppHolder.getInstance().userInfo.getHeadUrl() != null) {
                    vh.selfHead.loadImageWithSize(AppHolder.getInstance().userInfo.getHeadUrl(), SystemUtils.dpToPx(36.0F), SystemUtils.dpToPx(36.0F));
                }
            } else {
                vh.remindText.setVisibility(View.GONE);
                vh.noSendText.setVisibility(View.GONE);
                vh.otherHead.setVisibility(View.VISIBLE);
                vh.selfHead.setVisibility(View.GONE);
                vh.meText.setVisibility(View.GONE);
                vh.otherText.setVisibility(View.VISIBLE);
                vh.otherText.setText(chats.get(position).getContent());
                // A null head URL or a sender of -1 shows the fixed icon, any other nonzero sender
                // loads the URL at 36dp, and a sender of 0 leaves the image as it was.
                if (null != chats.get(position).getFromHead()) {
                    if (chats.get(position).getFromUserIdx() != 0) {
                        if (chats.get(position).getFromUserIdx() == -1) {
                            vh.otherHead.setImageResource(R.drawable.icon);
                        } else {
                            vh.otherHead.loadImageWithSize(chats.get(position).getFromHead(), SystemUtils.dpToPx(36.0F), SystemUtils.dpToPx(36.0F));
                        }
                    }
                } else {
                    vh.otherHead.setImageResource(R.drawable.icon);
                }
            }
        }
        // The handlers are set again on every bind so they capture this row's position and not the
        // one the view showed before.
        vh.otherHead.setOnClickListener(view -> onOtherHeadClick(position, view));
        vh.meText.setOnLongClickListener(view -> copyOwnMessage(position, view));
        vh.otherText.setOnLongClickListener(view -> copyOtherMessage(position, view));
        vh.selfHead.setOnClickListener(view -> onSelfHeadClick(position, view));
        return v;
    }

    private void onOtherHeadClick(int position, View view) {
        showUserCard(position);
    }

    /**
     * Copies the row's content to the clipboard as plain text labelled "content", and returns true
     * to consume the long click.
     */
    private boolean copyOwnMessage(int position, View view) {
        ToastUtil.showResToast(R.string.copy);
        ClipboardManager cm =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("content", chats.get(position).getContent()));
        return true;
    }

    /**
     * Does the same as copyOwnMessage, for the other sender's bubble.
     */
    private boolean copyOtherMessage(int position, View view) {
        ToastUtil.showResToast(R.string.copy);
        ClipboardManager cm =(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("content", chats.get(position).getContent()));
        return true;
    }

    private void onSelfHeadClick(int position, View view) {
        showUserCard(position);
    }

    /**
     * Only a positive sender index gets a card, so prompt rows (0) and -1 senders are ignored.
     * Both head clicks use the row's sender, and the event carries that index with no user object.
     */
    private void showUserCard(int position) {
        if(listener == null) return;
        if (chats.get(position).getFromUserIdx() <= 0 ) return;
        EventShowCard eventShowCard = new EventShowCard();
        eventShowCard.setIdx(chats.get(position).getFromUserIdx());
        eventShowCard.setUser(null);
        EventBus.getDefault().post(eventShowCard);
        if (listener != null) {
            listener.onCardShown();
        }
    }

    public void setChatListener(OnChatActionListener listener) {
        this.listener = listener;
    }

    public void setChatItemListener(ChatItemListener listener) {
    }

    /**
     * Holds the six views of item_list_chat so getView skips findViewById on recycled rows.
     */
    private class ChatViewHolder {
        private TextView meText;  //自己发的消息
        private TextView otherText; //其它发的消息
        private TextView noSendText;  //私聊提示
        private TextView remindText;  //私聊提示框
        private PhotoView otherHead;
        private PhotoView selfHead;

        public ChatViewHolder(View v) {
            meText = (TextView) v.findViewById(R.id.tv_chatMe);
            otherText = (TextView) v.findViewById(R.id.tv_chatHe);
            noSendText = (TextView) v.findViewById(R.id.tv_noSend);
            remindText = (TextView) v.findViewById(R.id.tv_remind);
            otherHead = (PhotoView) v.findViewById(R.id.iv_otherHead);
            selfHead = (PhotoView) v.findViewById(R.id.iv_selfHead);
        }
    }
}
