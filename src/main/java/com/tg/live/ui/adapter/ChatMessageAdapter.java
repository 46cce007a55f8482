/*
 * Renders a live room's public chat list as ListView rows by turning each Chat into an HTML string
 * that Html.fromHtml converts into styled text with inline images. getView recycles rows through
 * ViewHolder and picks a background from the sender's short level. It then branches on the kind of
 * message and builds markup with the colorText, wrapBig and imageTag helpers. Those helpers all
 * write into the shared textBuffer. During fromHtml, the imageGetter resolves each img tag from
 * the currentChat, scaleNextImage and placeholderWidth fields that getView has set for the same
 * row. Taps on the message background and on the follow button go to an optional listener as a
 * view id plus a position.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.MobileRoom;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.manager.FollowManager;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;

import java.util.List;
import java.util.Random;

/**
 * Per-row scratch state is kept in fields rather than locals, so one row's getView and its image
 * lookups must finish before the next row starts.
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * This list is taken from the room at construction, and getCount, getItem and getView all
     * index into it, so a position is only meaningful for this list.
     */
    private List<Chat> chatList;

    private MobileRoom room;

    /**
     * The current user's index is read once at construction and used by the mention logic, while
     * other branches ask AppHolder again on each bind.
     */
    private int myUserIdx;

    private Context context;
    private GiftManager giftManager;

    /**
     * Set by the PC private mention branch and cleared by the image getter after the first
     * resource image it sizes, so only that one image is drawn at 0.8 scale.
     */
    private boolean scaleNextImage = false;

    /**
     * Zero means the size is not known yet: getView then reads the font_size preference, and if
     * that is still zero the layout's own size is kept.
     */
    private float textSize;

    private String giftUnit = null;

    /**
     * The row being built; the image getter reads it while Html.fromHtml runs to choose image
     * scale, so it has to be assigned before any fromHtml call for that row.
     */
    private Chat currentChat;
    private String giftDescription = null;
    /**
     * Read by the lucky, magic box and gift branches right after they call loadGiftInfo.
     */
    private String giftName = null;
    private OnItemChildClickListener childClickListener;

    /**
     * Width in pixels of the transparent span drawn for image source 272; it starts at 44dp and is
     * replaced by each row's bindChatLevel result before that row's text is parsed.
     */
    private int placeholderWidth = SystemUtils.dpToPx(44.0F);

    /**
     * The room must be non-null, and the context is the application holder, so strings and
     * drawables resolve against application resources.
     */
    public ChatMessageAdapter(MobileRoom room) {
        chatList = room.getPublicChatList();
        this.room = room;
        myUserIdx = AppHolder.getInstance().getUserIdx();
        context = AppHolder.getInstance();
        giftManager = GiftManager.getInstance();
    }

    @Override
    public int getCount() {
        // Both arms give the list size, so an empty list gives zero rows.
        return chatList.size() == 0 ? 0 : chatList.size();
    }

    @Override
    public Object getItem(int i) {
        return chatList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when messages are inserted or removed ahead
        // of a row.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Child views are inflated and looked up only for new rows; a recycled row reuses the
        // holder stored in its tag, which is why later steps reset any state a branch might leave
        // behind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycle_message, null);
            viewHolder.nameText = convertView.findViewById(R.id.tv_userName);
            viewHolder.messageBg = convertView.findViewById(R.id.rl_message_bg);
            viewHolder.gradeLevelView = convertView.findViewById(R.id.user_grade_level);
            viewHolder.svgaView = convertView.findViewById(R.id.iv_svga);
            viewHolder.attendButton = convertView.findViewById(R.id.go_attend);
            viewHolder.decorateView = convertView.findViewById(R.id.message_bg_decorate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Assigned first because the image getter consults it while this row's HTML is parsed.
        currentChat = chatList.get(i);
        boolean isSystemMsg = chatList.get(i).isSystemMsg();
        boolean isPublicChat = chatList.get(i).isPublicChat();
        boolean isGiftMsg = chatList.get(i).isGiftMsg();
        boolean isLikeMsg = chatList.get(i).isLikeMsg();
        boolean isRedPacket = chatList.get(i).isRedPacket();
        boolean isUserEnterMsg = chatList.get(i).isUserEnterMsg();
        boolean isEnterForYou = chatList.get(i).isEnterForYou();
        boolean isShareCash = chatList.get(i).isShareCash();
        boolean isEmoji = chatList.get(i).isEmoji();
        boolean isNewAttend = chatList.get(i).isNewAttend();
        String content = currentChat.getContent();

        // Html.fromHtml collapses runs of whitespace, so spaces are turned into &nbsp; to keep the
        // user's spacing.
        if (content != null)
            content = content.replaceAll(" ", "&nbsp;");

        Spanned text = null;
        // Collects the final markup for the branches that combine several pieces, including the
        // level placeholder image.
        StringBuilder b = new StringBuilder();


        // 判断是否特殊等级
        if (currentChat.getnShortLevel() == 1) {
            // Level 1 and any level not matched below share the plain background with the
            // decoration cleared and hidden; only 34, 35 and 39 show their own background and an
            // animated decoration. Clearing matters because the row may be recycled from one that
            // showed an animation.
            viewHolder.messageBg.setBackgroundResource(R.drawable.message_bg_1);
            viewHolder.decorateView.setImageResource(0);
            viewHolder.decorateView.setVisibility(View.GONE);
        } else if (currentChat.getnShortLevel() == 34) {
            viewHolder.decorateView.setVisibility(View.VISIBLE);
            viewHolder.messageBg.setBackgroundResource(R.drawable.message_bg_34);
            viewHolder.decorateView.setwebpAnim(R.drawable.zuanshiliaotian);
        } else if (currentChat.getnShortLevel() == 35) {
            viewHolder.decorateView.setVisibility(View.VISIBLE);
            viewHolder.messageBg.setBackgroundResource(R.drawable.message_bg_35);
            viewHolder.decorateView.setwebpAnim(R.drawable.zhizunliaotian);
        } else if (currentChat.getnShortLevel() == 39) {
            viewHolder.decorateView.setVisibility(View.VISIBLE);
            viewHolder.messageBg.setBackgroundResource(R.drawable.message_bg_39);
            viewHolder.decorateView.setwebpAnim(R.drawable.jiuwuzhizun);
        } else {
            viewHolder.messageBg.setBackgroundResource(R.drawable.message_bg_1);
            viewHolder.decorateView.setImageResource(0);
            viewHolder.decorateView.setVisibility(View.GONE);
        }
        // The emoji view and the follow button are hidden on every bind and shown again only by
        // the emoji and new-follow branches, since a recycled row may still display them.
        viewHolder.svgaView.setImageDrawable(null);
        viewHolder.svgaView.setVisibility(View.GONE);
        viewHolder.attendButton.setVisibility(View.GONE);
        viewHolder.messageBg.setVisibility(View.VISIBLE);
        // The listener is rebound on each bind so that the captured position matches the message
        // now shown.
        viewHolder.messageBg.setOnClickListener(view -> {
            onMessageBgClick(i, view);
        });
        // System messages hide the level badge and include no placeholder image, so
        // placeholderWidth is not used for them.
        if (isSystemMsg) {
            viewHolder.gradeLevelView.setVisibility(View.GONE);
            // For a lucky notice, giftName has to be loaded before the string is built. textBuffer
            // and contentBuffer produce plain strings that toString copies before colorText clears
            // textBuffer again, so the nested helper calls do not overwrite each other.
            if (currentChat.isSysLucky()) {
                loadGiftInfo(currentChat.getGiftId(), currentChat.getGiftType());
                textBuffer.delete(0, textBuffer.length());
                contentBuffer.delete(0, contentBuffer.length());
                String str = context.getString(R.string.system_message) + context.getString(R.string.system_lucky) + giftName;
                str = wrapBig(colorText(textBuffer.append(str).toString(), "#F3833C", false));
                // Uses the content as stored in the chat, not the space-escaped copy built above.
                String str2 = wrapBig(colorText("," + contentBuffer.append(currentChat.getContent()).toString(), "#F3833C", false));
                text = Html.fromHtml(b.append(str).append(str2).toString(), imageGetter, null);
            } else if (currentChat.isAdBarrage()) {
                // Ad notices drop the level background set earlier and keep the decoration state.
                viewHolder.messageBg.setBackgroundResource(0);
                text = Html.fromHtml(wrapBigWithSpace(
                        colorText(context.getString(R.string.system_message), "#e4d561", false),
                        colorText(content, "#7bd667", false)
                ));
            } else if (currentChat.isSystemProperty()) {
                textBuffer.delete(0, textBuffer.length());
                loadGiftInfo(currentChat.getGiftId(), currentChat.getGiftType());
                // When the recipient is the current user, a fixed literal replaces the recipient's
                // name.
                if (chatList.get(i).getToUserIdx() == AppHolder.getInstance().getUserIdx())
                    textBuffer.append("你");
                else
                    textBuffer.append(currentChat.getToUserName());

                // Example: recipient name A, gift name G and count 3 give A, the fixed phrase, two
                // non-breaking spaces, then GX3, all in #e4d561 inside big tags.
                String str = wrapBig(colorText(
                        textBuffer.append("在幸运魔盒中获得了")
                                .append("&nbsp;&nbsp;")
                                .append(giftName)
                                .append("X" + currentChat.getGiftCount()).toString(),
                        "#e4d561", false));
                text = Html.fromHtml(str);
            } else if (currentChat.isActivityMsg()) {
                // Activity messages keep the level background and show the stored content in one
                // color.
                String str = wrapBig(colorText(currentChat.getContent(), "#e4d561", false));
                text = Html.fromHtml(str);
            } else {
                // Plain system notices clear both the background and the decoration image.
                viewHolder.messageBg.setBackgroundResource(0);
                viewHolder.decorateView.setImageResource(0);
                text = Html.fromHtml(wrapBigWithSpace(
                        colorText(context.getString(R.string.system_message), "#f3833c", false),
                        colorText(content, "#f3833c", false)
                ));
            }

        } else if (isGiftMsg) {
            // The gift is looked up first so that giftName is current for this row, and the gift
            // line hides the level badge.
            loadGiftInfo(currentChat.getGiftId(), currentChat.getGiftType());
            viewHolder.gradeLevelView.setVisibility(View.GONE);
            String user1 = currentChat.getFromUserName();
            String to = context.getString(R.string.toUser);
            String user2 = currentChat.getToUserName();
            int count = currentChat.getGiftCount();

            textBuffer.delete(0, textBuffer.length());
            // The recipient name becomes the same fixed literal used above when the current user
            // receives the gift.
            if (currentChat.getToUserIdx() == AppHolder.getInstance().getUserIdx())
                user2 = "你";

            // Example: sender S, recipient R, gift G and count 5 give S, two spaces, then the
            // toUser string, two spaces, R, two spaces and GX5, all in #e4d561.
            String str = textBuffer.append(to)
                    .append("&nbsp;&nbsp;")
                    .append(user2)
                    .append("&nbsp;&nbsp;")
                    .append(giftName)
                    .append("X" + count).toString();

            String str2 = wrapBigWithSpace(
                    colorText(user1, "#e4d561", false),
                    colorText(str, "#e4d561", false)
            );

            text = Html.fromHtml(str2);
        } else {
            // Every remaining kind of message starts with the 272 placeholder tag, which the image
            // getter turns into transparent space of placeholderWidth.
            StringBuffer buffer = new StringBuffer();
            String str = buffer.append(imageTag(272)).toString();

            String tempContent = null;

            viewHolder.gradeLevelView.setVisibility(View.VISIBLE);
            // The sender is looked up in the room's user map by its index as a string.
            // bindChatLevel returns the width the placeholder must reserve, and it is stored
            // before fromHtml so the getter sizes this row's placeholder from it.
            RoomUser roomUser = room.getUserIndexMap().get(String.valueOf(currentChat.getFromUserIdx()));
            placeholderWidth = viewHolder.gradeLevelView.bindChatLevel(currentChat, roomUser);

            if (isPublicChat) {
                LevelUtils.getLevelDrawable(chatList.get(i).getFromLevel(), chatList.get(i).getFromSex());
                String user1 = chatList.get(i).getFromUserName();
                chatList.get(i).getToUserName();
                int watchAnchorId = room.getWatchAnchorId();
                List<RoomUser> anchorList = room.getAnchorList();

                // A leading @ marks a directed message, and the checks below only restyle it; by
                // default the name is yellow with a colon and the text is white.
                if (!TextUtils.isEmpty(content) && "@".equals(content.subSequence(0, 1))) {
                    tempContent = wrapBigWithSpace(
                            colorText(user1, "#f9e390", true),
                            colorText(content, "#ffffff", false));

                    // When the current user is sender or recipient: a recipient of a message that
                    // is neither type 1 nor PC sees name and text in #ea94ff, and a type-1 PC
                    // message shows the pc_private label first and flags the next image for 0.8
                    // scaling. Any other case keeps the default colors.
                    if (myUserIdx == currentChat.getToUserIdx() || myUserIdx == currentChat.getFromUserIdx()) {
                        if (myUserIdx == currentChat.getToUserIdx() && currentChat.getType() != 1 && !currentChat.isPcChat()) {
                            tempContent = wrapBigWithSpace(
                                    colorText(user1, "#ea94ff", true),
                                    colorText(content, "#ea94ff", false));

                            if (currentChat.isPcChat()) {
                                tempContent = wrapBigWithSpace(
                                        colorText(user1, "#ea94ff", true),
                                        colorText(content, "#ea94ff", false));
                            }
                        } else if (currentChat.getType() == 1 && currentChat.isPcChat()) {
                            tempContent = wrapBigWithSpaces(
                                    colorText(context.getString(R.string.pc_private), "#e4d561", false),
                                    colorText(user1, "#e4d561", true),
                                    colorText(content, "#eedf6b", false));

                            scaleNextImage = true;
                        }
                    } else {
                        // For rows that do not involve the current user, name and text are greyed
                        // to #cccccc when the recipient is a room anchor other than the one being
                        // watched.
                        tempContent = wrapBigWithSpace(
                                colorText(user1, "#f9e390", true),
                                colorText(content, "#ffffff", false));
                        for (RoomUser roomUser1 : anchorList) {
                            if (roomUser1.getIdx() == currentChat.getToUserIdx()) {
                                if (watchAnchorId != currentChat.getToUserIdx()) {
                                    tempContent = wrapBigWithSpace(
                                            colorText(user1, "#cccccc", true),
                                            colorText(content, "#cccccc", false));
                                }
                            }
                        }
                    }
                } else {
                    tempContent = wrapBigWithSpace(
                            colorText(user1, "#f9e390", true),
                            colorText(content, "#ffffff", false));
                }
                // Type-1 PC chats get the PC private icon after the text whether or not they began
                // with @. When scaleNextImage is set, that icon is the one drawn at 0.8, because
                // the 272 placeholder ahead of it returns before the flag is read.
                if (currentChat.getType() == 1 && currentChat.isPcChat()) {
                    b.append(str);
                    b.append(tempContent);
                    b.append(imageTag(R.drawable.icon_pc_private));
                } else {
                    b.append(str);
                    b.append(tempContent);
                }
            } else if (isLikeMsg) {
                // Picks like1 to like5 at random; getIdentifier returns 0 for a missing drawable,
                // and the image getter turns 0 into no image.
                int random = new Random().nextInt(5) + 1;
                int imgView = context.getResources().getIdentifier("like" + random, "drawable", context.getPackageName());
                String str2 = wrapBigWithSpace(
                        colorText(currentChat.getFromUserName(), "#e4d561", true),
                        colorText(context.getString(R.string.love_press), "#e4d561", false)
                );
                b.append(str);
                b.append(str2);
                b.append("&nbsp;&nbsp;");
                b.append(imageTag(imgView));
            } else if (isRedPacket) {
                // The escaped content is split into all but its last four characters and those
                // four, so it must be non-null and at least four characters long. Example:
                // abcdefgh gives abcd in the sized font after the system prefix, then efgh, then
                // the bomb icon.
                viewHolder.gradeLevelView.setVisibility(View.GONE);
                String before = content.substring(0, content.length() - 4);
                String after = content.substring(content.length() - 4, content.length());
                String before2 = colorTextSized(context.getString(R.string.system_message) + before, "#ff4b64", "70ps", false);
                before2 = wrapBig(before2);
                String after2 = colorText(after, "#ff4b64", false);
                after2 = wrapBig(after2);
                b.append(before2);
                b.append(after2);
                b.append(imageTag(R.drawable.icon_bomb));
            } else if (isShareCash) {
                String str2 = wrapBigWithSpace(
                        colorText(chatList.get(i).getFromUserName(), "#e4d561", false),
                        colorText(content, "#ff4b64", false)
                );
                b.append(str);
                b.append(str2);
                b.append("&nbsp;&nbsp;");
                b.append(imageTag(R.drawable.room_btn_share));
            } else if (isUserEnterMsg) {
                if (isEnterForYou) {
                    String str2 = wrapBigWithSpace(
                            colorText(currentChat.getFromUserName(), "#e4d561", false),
                            colorText(content, "#ffca1c", false)
                    );
                    b.append(str);
                    b.append(str2);
                } else {
                    String str2 = wrapBigWithSpace(
                            colorText(currentChat.getFromUserName(), "#f9e390", false),
                            colorText(content, "#cccccc", false)
                    );
                    // The look icon is shown only when the sender is a special number or has a
                    // level from 15 to 39 and is not the current user. The same test selects the
                    // 0.9 image scale in the getter.
                    if (currentChat.getIsSpecialNum() == false && !(currentChat.getFromLevel() >= 15 && currentChat.getFromLevel() <= 39) ||
                            currentChat.getFromUserIdx() == AppHolder.getInstance().getUserIdx()) {
                        b.append(str);
                        b.append(str2);
                    } else {
                        b.append(str);
                        b.append(str2);
                        b.append(imageTag(R.drawable.look_him));
                    }
                }
            } else if (isEmoji) {
                // Only the sender's name is text; the emoji itself plays in the separate view,
                // which is made visible here.
                String str2 = wrapBig(
                        colorText(currentChat.getFromUserName(), "#e4d561", true)
                );
                b.append(str);
                b.append(str2);
                viewHolder.svgaView.setVisibility(View.VISIBLE);
                viewHolder.svgaView.loadEmoji(currentChat.getEmoji());
            } else if (isNewAttend) {
                // The follow button shows only while the watched anchor is not followed, checked
                // again on every bind.
                if (FollowManager.getInstance().isFollowed(room.getWatchAnchorId())) {
                    viewHolder.attendButton.setVisibility(View.GONE);
                } else {
                    viewHolder.attendButton.setVisibility(View.VISIBLE);
                }
                viewHolder.attendButton.setOnClickListener(view -> {
                    onAttendClick(i, view);
                });
                viewHolder.gradeLevelView.setVisibility(View.GONE);
                b.append(wrapBigWithSpace(
                        colorText(currentChat.getFromUserName(), "#f9e390", false),
                        colorText(content, "#f9e390", false)
                ));
            } else {
                String str2 = wrapBigWithSpace(
                        colorText(currentChat.getFromUserName(), "#f9e390", false),
                        colorText(content, "#cccccc", false)
                );
                b.append(str);
                b.append(str2);
            }
            // Parses with the getter so img tags resolve; currentChat, scaleNextImage and
            // placeholderWidth must already hold this row's values.
            text = Html.fromHtml(b.toString(), imageGetter, null);
        }

        if (text != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            viewHolder.nameText.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.nameText.setText(ssb);

            // The preference is read only while the value is still zero; setTextSize can replace
            // it later.
            if (textSize == 0)
                textSize = PrefUtils.getInt("font_size", 0);

            if (textSize != 0) viewHolder.nameText.setTextSize(textSize);
        }

        return convertView;
    }

    /**
     * The clicked view is ignored: only the fixed id and the position reach the listener, and
     * nothing happens when no listener is set.
     */
    private void onMessageBgClick(int position, View view) {
        if (childClickListener != null)
            childClickListener.onItemChildClick(R.id.rl_message_bg, position);
    }

    private void onAttendClick(int position, View view) {
        if (childClickListener != null)
            childClickListener.onItemChildClick(R.id.go_attend, position);
    }

    /**
     * Applies to rows bound after the call; rows already on screen keep their size until they are
     * bound again.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Child views cached per row so that findViewById runs only when a row is inflated.
     */
    static class ViewHolder {
        private TextView nameText;
        private GradeLevelView gradeLevelView;
        private RelativeLayout messageBg;
        private EmojiWebpView svgaView;
        private ImageView attendButton;
        private PhotoView decorateView;
    }


    /**
     * Html.fromHtml calls this for each img tag in order. A source containing a dot is read as a
     * file path and drawn 20dp square. Any other source is parsed as an integer: 0 gives no image,
     * 272 gives the transparent placeholder, and any other value is loaded as a drawable resource
     * id.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {


        @Override
        public Drawable getDrawable(String source) {
            if (TextUtils.isEmpty(source))
                return null;

            Drawable d = null;

            if (source.contains(".")) {
                d = Drawable.createFromPath(source);

                if (d == null)
                    return null;

                int px = SystemUtils.dpToPx(20.0F);

                d.setBounds(0, 0, px, px);
            } else {
                int id = Integer.parseInt(source);
                switch (id) {
                    case 0:
                        return null;
                    case 272:
                        // transparent placeholder reserving space for the grade level view
                        d = new ColorDrawable(Color.TRANSPARENT);
                        d.setBounds(0, 0, placeholderWidth, SystemUtils.dpToPx(15.0F));
                        return d;
                    default:
                        try {
                            d = context.getResources().getDrawable(id);

                            if (d == null) return null;

                            // Scale is 0.8 once after a PC private mention sets the flag, 0.9 for
                            // another user who is a special number or has a level from 15 to 39,
                            // and 0.6 otherwise, including the current user's own rows. Example: a
                            // 50 by 40 icon becomes 45 by 36 at 0.9 and 30 by 24 at 0.6, truncated
                            // by the int cast.
                            if (scaleNextImage) {
                                d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.8), (int) (d.getIntrinsicHeight() * 0.8));
                            } else if (currentChat.getIsSpecialNum() || (currentChat.getFromLevel() >= 15 && currentChat.getFromLevel() <= 39)) {
                                if (currentChat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                                    d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.9), (int) (d.getIntrinsicHeight() * 0.9));
                                } else {
                                    d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.6), (int) (d.getIntrinsicHeight() * 0.6));
                                }
                            } else {
                                d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.6), (int) (d.getIntrinsicHeight() * 0.6));
                            }
                            // The flag is cleared here, so any later images in the same text fall
                            // back to the level-based scale.
                            scaleNextImage = false;
                            return d;
                        } catch (OutOfMemoryError e) {
                            System.gc();
                        }
                }
            }

            return d;
        }
    };

    /**
     * Shared scratch buffer for every markup helper. Each helper clears it, builds its text and
     * returns a String copy, so arguments must be fully computed before the helper runs, which
     * nested calls ensure.
     */
    private StringBuilder textBuffer = new StringBuilder();
    /**
     * Used only by the lucky notice, so its content survives the helpers clearing textBuffer.
     */
    private StringBuilder contentBuffer = new StringBuilder();

    /**
     * Encloses the text in big tags so the row renders one step larger than the base size.
     */
    private String wrapBig(String text) {
        textBuffer.delete(0, textBuffer.length());
        return textBuffer.append("<big>").append(text).append("</big>").toString();
    }

    /**
     * Joins two pieces with two non-breaking spaces inside one big element, the usual
     * sender-then-content layout.
     */
    private String wrapBigWithSpace(String left, String right) {
        textBuffer.delete(0, textBuffer.length());
        return textBuffer.append("<big>").append(left).append("&nbsp;&nbsp;").append(right).append("</big>").toString();
    }

    private String wrapBigWithSpaces(String left, String mid, String right) {
        textBuffer.delete(0, textBuffer.length());
        // A trailing &nbsp; pair follows the closing big tag, which separates the appended PC
        // private icon from the text.
        return textBuffer.append("<big>").append(left).append(mid).append("&nbsp;&nbsp;").append(right).append("</big>").append("&nbsp;&nbsp;").toString();
    }

    private String colorText(String text, String color, boolean withColon) {
        return colorTextSized(text, color, null, withColon);
    }

    /**
     * Angle brackets are escaped first so that names and content cannot open or close tags in the
     * parsed markup, and null becomes empty. The colon flag adds a colon inside the font element
     * after sender names. Example: Ann with #f9e390 and true gives a font element in that color
     * containing Ann:.
     */
    private String colorTextSized(String text, String color, String size, boolean withColon) {
        text = escapeAngleBrackets(text);

        textBuffer.delete(0, textBuffer.length());
        textBuffer.append("<font color =\"").append(color).append("\"");

        if (TextUtils.isEmpty(size) == false) {
            textBuffer.append("size=\"").append(size).append("\"");
        }

        textBuffer.append(">").append(text);

        if (withColon)
            textBuffer.append(":");

        textBuffer.append("</font>");

        return textBuffer.toString();
    }

    /**
     * Replaces every < and > with an asterisk; text without them is returned unchanged.
     */
    private String escapeAngleBrackets(String text) {
        if (text == null)
            return "";

        if (text.contains("<") || text.contains(">"))
            return text.replaceAll("<", "*").replace(">", "*");
        else
            return text;
    }

    /**
     * Any object is accepted and its toString becomes the source, so resource ids and the 272
     * marker both reach the image getter as numeric strings.
     */
    private String imageTag(Object imageTag) {
        textBuffer.delete(0, textBuffer.length());
        return textBuffer.append("<img src = '").append(imageTag).append("'/>").toString();
    }

    /**
     * Type 1 looks up a property (GiftManager2), and any other type looks up a gift
     * (GiftManager). If the id is not found, the method returns early and the gift fields keep
     * whatever they held before.
     */
    private void loadGiftInfo(int giftId, int type) {
        if (type == 1) {
            PropertyInfo info = GiftManager2.getInstance().getPropertyInfoById(giftId);
            if (info == null) return;
            giftName = info.getName();
            giftDescription = GiftManager2.getInstance().getIconPath(giftId);
            // Properties use a shared unit string, while gifts use their own unit.
            giftUnit = context.getString(R.string.app_gift_unit);
        } else {
            Gift gift = giftManager.findGiftById(giftId);
            if (gift == null) return;
            giftName = gift.getName();
            giftDescription = giftManager.getGiftPath(gift);
            giftUnit = gift.getUnit();
        }
    }

    /**
     * Receives the view id of the clicked child, rl_message_bg or go_attend, together with the row
     * position.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(int viewId, int position);
    }

    /**
     * Only one listener is kept: a new call replaces it, and null turns off click forwarding.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener l) {
        this.childClickListener = l;
    }
}
