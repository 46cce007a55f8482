/*
 * Renders the voice room chat list. Each Chat row is turned into an HTML string of font, big and
 * img tags, parsed with Html.fromHtml and shown in one TextView, with a bubble and decoration
 * picked by the sender's level. bindMessage picks a branch by message kind: system, public, gift,
 * like, red packet, share, enter, emoji or plain text. The helpers wrapBig, fontTag and imgTag
 * build their tags in one shared StringBuilder. Html.fromHtml calls imageGetter once for each img
 * tag while it parses, and the getter reads currentChat, levelWidth and fullSizeImage, so
 * bindMessage sets those before parsing.
 */
package com.tg.live.ui.module.voice.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.GiftManager3;
import com.tg.live.ui.view.EmojiWebpView;
import com.tg.live.ui.view.GradeLevelView;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;

import java.util.List;
import java.util.Random;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list object, not a copy; the adapter only reads it with get and size,
     * so the caller must notify the adapter after changing it.
     */
    private List<Chat> messages;
    /**
     * Read once in the constructor, then compared with each message's to and from user ids to pick
     * the purple @ colour and the "你" wording.
     */
    private int myUserIdx;
    private float fontSize;
    private OnMessageClickListener listener;
    /**
     * Shared scratch buffer. wrapBig, fontTag, imgTag and the gift branches each clear it before
     * use and return a String copy, so a result must become a String before the next helper runs,
     * or it is wiped.
     */
    private StringBuilder tempBuilder = new StringBuilder();
    /**
     * Used only by the lucky-gift branch, so its nickname text is kept apart from tempBuilder.
     */
    private StringBuilder nameBuilder = new StringBuilder();
    /**
     * One-shot flag set by a PC private message. The next resource image imageGetter loads is
     * drawn at its intrinsic size, and the flag is then cleared.
     */
    private boolean fullSizeImage = false;
    /**
     * Width of the transparent spacer drawn for the placeholder source 272. It starts at 44dp and
     * is replaced by the width bindChatLevel returns on each non-system row, so the text starts
     * after the level badge.
     */
    private int levelWidth = SystemUtils.dpToPx(44);
    private Context context;
    private GiftManager3 giftManager;
    /**
     * unit, iconRef and itemName are filled by loadGiftInfo. A failed lookup leaves the values
     * from the previous gift in place, and unit is only set for gifts whose type is not 1.
     */
    private String unit = null;
    private String iconRef = null;
    private String itemName = null;
    /**
     * The row being bound. imageGetter reads it to size images while Html.fromHtml parses that
     * row.
     */
    private Chat currentChat;

    public MessageAdapter(List<Chat> chats) {
        messages = chats;

        // A snapshot of the user id; it is not refreshed if the logged-in user changes later.
        myUserIdx = AppHolder.getInstance().getUserIdx();

        context = AppHolder.getInstance();
        giftManager = GiftManager3.getInstance();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createMessageHolder, so the cast always matches.
        bindMessage((MessageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    public MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_voice_message, parent, false);
        MessageViewHolder holder = new MessageViewHolder(converView);
        return holder;
    }


    /**
     * Builds the whole row in place: first the background and emoji state are reset, then one
     * branch writes HTML into builder or spanned, and last the result is set on userName. A
     * position past the end of the list is ignored.
     */
    public void bindMessage(MessageViewHolder holder, final int position) {
        if (position >= messages.size()) {
            return;
        }
        currentChat = messages.get(position);
        // Set again on each bind, so the position the listener reports is the one from the latest
        // bind of this holder.
        holder.itemView.setOnClickListener(v -> onMessageClick(holder, position, v));
        boolean isSystemMsg = currentChat.isSystemMsg();
        boolean isPubMsg = currentChat.isPublicChat();
        boolean isGiftMsg = currentChat.isGiftMsg();
        boolean isLikeMsg = currentChat.isLikeMsg();
        boolean isRedPacket = currentChat.isRedPacket();
        boolean isEnter = currentChat.isUserEnterMsg();
        boolean isEnterForYou = currentChat.isEnterForYou();
        boolean isShareCash = currentChat.isShareCash();

        boolean emoji = currentChat.isEmoji();
        String content = currentChat.getContent();
        if (content != null)
            content = content.replaceAll(" ", "&nbsp;");


        // Collects the HTML for the lucky-gift branch and for every non-system branch.
        StringBuilder builder = new StringBuilder();
        // Holders are recycled, so the emoji view is cleared here. Only the emoji branch shows it
        // again.
        holder.emojiView.setImageDrawable(null);
        holder.emojiView.setVisibility(View.GONE);

        //按等级设置消息背景
        if (currentChat.getnShortLevel() == 1) {
            // Level 1 uses the same plain bubble as every level without its own case, and the
            // decoration image is cleared.
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_1);
            holder.decorateView.setImageResource(0);

        } else if (currentChat.getnShortLevel() == 34) {
            // Levels 34, 35 and 39 each get their own bubble with an animated webp decoration on
            // top.
            holder.decorateView.setVisibility(View.VISIBLE);
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_34);
            holder.decorateView.setwebpAnim(R.drawable.zuanshiliaotian);
        } else if (currentChat.getnShortLevel() == 35) {
            holder.decorateView.setVisibility(View.VISIBLE);
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_35);
            holder.decorateView.setwebpAnim(R.drawable.zhizunliaotian);
        } else if (currentChat.getnShortLevel() == 39) {
            holder.decorateView.setVisibility(View.VISIBLE);
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_39);
            holder.decorateView.setwebpAnim(R.drawable.jiuwuzhizun);
        } else {
            holder.messageBg.setBackgroundResource(R.drawable.message_bg_1);
            holder.decorateView.setImageResource(0);
        }


        Spanned spanned;

        if (isSystemMsg) {
            // System rows never show the level badge and get no spacer.
            holder.levelView.setVisibility(View.GONE);
            //幸运礼物
            if (currentChat.isSysLucky()) {
                // Must run before the text is built, because the text reads itemName and iconRef.
                loadGiftInfo(currentChat.getGiftId(), currentChat.getGiftType());
                tempBuilder.delete(0, tempBuilder.length());
                nameBuilder.delete(0, nameBuilder.length());
                String luckytext = context.getString(R.string.system_message) +
                        context.getString(R.string.system_lucky) +
                        itemName;
                String mLuckyText = wrapBig(fontTag(tempBuilder.append(luckytext).toString(), "#F3833C", false));
                String mNickName = wrapBig(fontTag("," + nameBuilder.append(currentChat.getContent()).toString(), "#F3833C", false));
                // The gift icon sits between the lucky text and the nickname. It is left out when
                // no icon path is known.
                spanned = Html.fromHtml(builder.append(mLuckyText).append(iconRef == null ? "" : imgTag(iconRef)).append(mNickName).toString(), imageGetter, null);
            }

            //广播
            else if (currentChat.isAdBarrage()) {
                // Broadcast rows have no bubble.
                holder.messageBg.setBackgroundResource(0);
                spanned = Html.fromHtml(wrapBig(fontTag(context.getString(R.string.system_message), "#e4d561", false),
                        fontTag(content, "#7bd667", false)));
            }//公告
            else if (currentChat.isTopic()) {
                holder.messageBg.setBackgroundResource(R.drawable.shape_message_bg);

                spanned = Html.fromHtml(wrapBig(fontTag(content, "#FCB938", false)));
            }//踢出公共聊天
            else if (currentChat.isKickOut()) {
                holder.messageBg.setBackgroundResource(R.drawable.shape_message_bg);

                spanned = Html.fromHtml(wrapBig(fontTag(content, "#E40000", false)));
            }
            //神秘礼物获得
            else if (currentChat.isSystemProperty()) {
                tempBuilder.delete(0, tempBuilder.length());
                loadGiftInfo(currentChat.getGiftId(), currentChat.getGiftType());
                // When the recipient is this user, the text says "你" instead of their name.
                if (messages.get(position).getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    tempBuilder.append("你");
                } else {
                    tempBuilder.append(currentChat.getToUserName());
                }

                // With itemName "Rose" and a count of 3, the text ends "&nbsp;&nbsp;RoseX3".
                String str = tempBuilder.append("在幸运魔盒中获得了").append("&nbsp;&nbsp;")
                        .append(itemName).append("X" + currentChat.getGiftCount()).toString();
                spanned = Html.fromHtml(wrapBig(fontTag(str, "#e4d561", false)));

            }
            //活动消息
            else if (currentChat.isActivityMsg()){
                // Uses the raw content, so its spaces are not turned into &nbsp; as they are in
                // the other branches.
                spanned = Html.fromHtml(wrapBig(fontTag(currentChat.getContent(), "#e4d561", false)));
            }
            else {
                // Any other system message gets the system label and the content, both orange,
                // with no bubble.
                holder.messageBg.setBackgroundResource(0);

                spanned = Html.fromHtml(wrapBig(fontTag(context.getString(R.string.system_message), "#f3833c", false),
                        fontTag(content, "#f3833c", false)));
            }
        } else {
            // Each non-system row starts with an img tag whose source is 272. imageGetter turns
            // that source into a transparent box of levelWidth, which keeps room for the level
            // badge laid over the text.
            String level = "";
            //为等级控件留出位置的占位图
            String strLevel = imgTag(Integer.valueOf(272));

            level += strLevel;

            holder.levelView.setVisibility(View.VISIBLE);
            RoomUser item = VoiceRoom.getInstance().getRoomUserWithId(currentChat.getFromUserIdx());
            // Must run before Html.fromHtml, so that the spacer width matches the badge for this
            // sender.
            levelWidth = holder.levelView.bindChatLevel(currentChat, item);


            if (isPubMsg) { //公共消息
                String username = currentChat.getFromUserName();
                currentChat.getToUserName();
                int strlength = "@".length();
                String pubText;
                // content is assumed to be non-null here.
                if (content.startsWith("@")) {

                    // The default colours are a yellow name and white text. They stay when the
                    // message neither comes from nor goes to this user.
                    pubText = wrapBig(fontTag(username, "#e4d561", true), fontTag(content, "#ffffff", false));
                    if (myUserIdx != currentChat.getToUserIdx() && myUserIdx != currentChat.getFromUserIdx()) {
                        pubText = wrapBig(fontTag(username, "#e4d561", true), fontTag(content, "#ffffff", false));
                    } else if (myUserIdx == currentChat.getToUserIdx() && currentChat.getType() != 1 && currentChat.isPcChat() != true) {
                        //@我的消息用紫色显示
                        String purpleName = fontTag(username, "#ea94ff", true);
                        // A purple name and text mark an @ message addressed to this user, unless
                        // it is type 1 or a PC chat.
                        String purpleContent = fontTag(content, "#ea94ff", false);
                        pubText = wrapBig(purpleName, purpleContent);

                        if (currentChat.isPcChat()) {
                            pubText = wrapBig(fontTag(username, "#e4d561", true), fontTag(content, "#e4d561", false));
                        }

                    } else if (currentChat.getType() == 1 && currentChat.isPcChat()) {
                        //pc私信
                        pubText = wrapBig(fontTag(context.getString(R.string.pc_private), "#e4d561", false), fontTag(username, "#e4d561", true), fontTag(content, "#eedf6b", false));
                        // The PC icon appended below is then drawn at full size, not at 60%.
                        fullSizeImage = true;

                    }


                } else {

                    // A public message with no leading @ always uses the default colours.
                    pubText = wrapBig(fontTag(username, "#e4d561", true), fontTag(content, "#ffffff", false));
                }
                //PC私信
                if (currentChat.getType() == 1 && currentChat.isPcChat()) {
                    // A type 1 PC chat gets the PC icon after its text, whether or not the content
                    // starts with @.
                    builder.append(level);
                    builder.append(pubText);
                    builder.append(imgTag(Integer.valueOf(R.drawable.icon_pc_private)));
                } else {
                    builder.append(level);
                    builder.append(pubText);
                }


            } else if (isGiftMsg) {
                //消息--礼物消息
                holder.levelView.setVisibility(View.GONE);

                // Gift rows hide the level badge and have no spacer.
                String username = currentChat.getFromUserName();
                String string = context.getString(R.string.toUser);

                String toUserName = currentChat.getToUserName();
                int giftCount = currentChat.getGiftCount();
                String strGift;
                //根据礼物类型获取礼物名称和图标
                loadGiftInfo(currentChat.getGiftId(), currentChat.getGiftType());
                // When loadGiftInfo found no icon, a fixed resource id string is used so that the
                // row still shows an icon.
                if (iconRef == null) iconRef = "2131231220";
                // imgTag uses tempBuilder too, so the icon tag is made before the text is built. It
                // goes after the coloured text, since fontTag would escape its brackets.
                String icon = imgTag(iconRef);

                tempBuilder.delete(0, tempBuilder.length());


                String name;
                // The recipient is shown as "你" when it is this user.
                if (currentChat.getToUserIdx() == AppHolder.getInstance().getUserIdx()) {
                    name = "你";
                } else {
                    name = toUserName;
                }

                // For the recipient "Amy", itemName "Rose" and a count of 2, this gives the toUser
                // text, then "&nbsp;&nbsp;Amy&nbsp;&nbsp;RoseX2".
                strGift = tempBuilder.append(string)
                        .append("&nbsp;&nbsp;")
                        .append(name)
                        .append("&nbsp;&nbsp;")
                        .append(itemName)
                        .append("X" + giftCount).toString();

                String user = fontTag(username, "#e4d561", false);
                String gift = fontTag(strGift, "#e4d561", false);

                // The icon comes after the wrapped text.
                builder.append(wrapBig(user, gift)).append(icon);


            } else if (isLikeMsg) {//点赞
                //消息--点赞消息
                Random random = new Random();
                // nextInt(5) gives 0 to 4, and the increment moves that to 1 to 5. For example, 2
                // becomes 3, which looks up the drawable "like3".
                int r = random.nextInt(5);
                ++r;
                // getIdentifier returns 0 when the name does not exist, and imageGetter returns
                // null for 0, so no image is drawn.
                int resource = context.getResources().getIdentifier("like" + r, "drawable", context.getPackageName());

                String username = currentChat.getFromUserName();
                String likeMessage = context.getString(R.string.love_press);


                String user = fontTag(username, "#e4d561", true);
                String content2 = fontTag(likeMessage, "#e4d561", false);

                String mfontTag = wrapBig(user, content2);

                builder.append(level);
                builder.append(mfontTag);
                builder.append("&nbsp;&nbsp;");
                builder.append(imgTag(Integer.valueOf(resource)));


            } else if (isRedPacket) {//红包消息
                //消息--红包消息
                holder.levelView.setVisibility(View.GONE);
                // Splits off the last four characters of the space-escaped content; "abcdefgh"
                // gives start "abcd" and str "efgh". The content must be at least four characters
                // long, or substring throws.
                String start = content.substring(0, content.length() - 4);
                String str = content.substring(content.length() - 4, content.length());
                // The first part has the system label in front and carries a size attribute; the
                // last four characters are wrapped separately with no size.
                builder.append(wrapBig(fontTag(context.getString(R.string.system_message) + start, "#ff4b64", "70ps", false)));
                builder.append(wrapBig(fontTag(str, "#ff4b64", false)));
                builder.append(imgTag(Integer.valueOf(R.drawable.icon_bomb)));

            } else if (isShareCash) {
                // The share text is always red, whatever its content.
                String user = fontTag(currentChat.getFromUserName(), "#e4d561", false);
                String mshareicon = wrapBig(user, fontTag(content, "#ff4b64", false));

                builder.append(level);
                builder.append(mshareicon);
                builder.append("&nbsp;&nbsp;");
                builder.append(imgTag(Integer.valueOf(R.drawable.room_btn_share)));


            } else if (isEnter) {//进房   --个人在房间
                String enter = "";
                // Enter messages flagged for this user use a brighter text colour than other
                // users' enter messages.
                if (isEnterForYou) {
                    String content1 = currentChat.getFromUserName();
                    String msg = content;
                    String userName = fontTag(content1, "#e4d561", false);
                    String enterMsg = fontTag(msg, "#ffca1c", false);
                    enter = wrapBig(userName, enterMsg);

                } else {
                    String content1 = currentChat.getFromUserName();
                    String msg = content;
                    String userName = fontTag(content1, "#e4d561", false);
                    String enterMsg = fontTag(msg, "#cccccc", false);
                    enter = wrapBig(userName, enterMsg);

                }
                //靓号或等级在15到39之间的其他用户显示look_him图标
                boolean b = currentChat.getIsSpecialNum() ||
                        (currentChat.getFromLevel() >= 15 && currentChat.getFromLevel() <= 39);
                // True when the entering user is this user, who never gets the look_him icon.
                boolean b1 = currentChat.getFromUserIdx() == AppHolder.getInstance().getUserIdx();

                // The same special-number or level 15 to 39 test makes imageGetter draw this row's
                // resource images at their intrinsic size.
                if (b && !b1) { //非自己
                    builder.append(level);
                    builder.append(enter);
                    builder.append(imgTag(Integer.valueOf(R.drawable.look_him)));
                } else {
                    builder.append(level);
                    builder.append(enter);
                }

            } else if (emoji) {
                // Only the name goes into the text; the sticker itself is loaded into the emoji
                // view.
                String name = wrapBig(fontTag(currentChat.getFromUserName(), "#e4d561", true));
                builder.append(level);
                builder.append(name);
                holder.emojiView.setVisibility(View.VISIBLE);
                holder.emojiView.loadEmoji(currentChat.getEmoji());

            } else {//消息--用户消息
                // A plain user message gets a yellow name and pale yellow text.
                String user = fontTag(currentChat.getFromUserName(), "#e4d561", false);
                String content2 = fontTag(content, "#f9e390", false);

                String mfontTag = wrapBig(user, content2);

                builder.append(level);
                builder.append(mfontTag);

            }
            // The spacer and all icons are resolved during this call, through imageGetter.
            spanned = Html.fromHtml(builder.toString(), imageGetter, null);
        }
        if (spanned != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);

            // The whole row is bold; fontTag only adds a colon after the name.
            holder.userName.setTypeface(Typeface.DEFAULT_BOLD);

            holder.userName.setText(ssb);
            // A fontSize of 0 means unset, so the pref "font_size" is read. While the pref is also
            // 0, it is read again on each bind and the layout's text size is kept.
            if (fontSize == 0.0f) {
                fontSize = PrefUtils.getInt("font_size", 0);
            }
            if (fontSize != 0.0) {
                holder.userName.setTextSize(fontSize);
            }

        }

    }


    private void onMessageClick(MessageViewHolder holder, int position, View v) {
        // There is no null check, so setOnMessageClickListener must be called before the first row
        // is tapped.
        listener.onItemClick(holder.itemView, position);
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    public interface OnMessageClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * For example, "A" becomes "<big>A</big>".
     */
    private String wrapBig(String text) {
        tempBuilder.delete(0, tempBuilder.length());
        return tempBuilder.append("<big>").append(text).append("</big>").toString();
    }

    /**
     * For example, "A" and "B" become "<big>A&nbsp;&nbsp;B</big>".
     */
    private String wrapBig(String first, String second) {
        tempBuilder.delete(0, tempBuilder.length());
        return tempBuilder.append("<big>").append(first).append("&nbsp;&nbsp;").append(second).append("</big>").toString();
    }

    /**
     * The first two parts are joined with no gap, and two spaces follow the closing tag. For
     * example, A, B and C give "<big>AB&nbsp;&nbsp;C</big>&nbsp;&nbsp;".
     */
    private String wrapBig(String first, String second, String third) {
        tempBuilder.delete(0, tempBuilder.length());
        return tempBuilder.append("<big>").append(first).append(second).append("&nbsp;&nbsp;").append(third).append("</big>").append("&nbsp;&nbsp;").toString();
    }

    private String fontTag(String text, String color, boolean isBold) {
        return fontTag(text, color, null, isBold);
    }

    /**
     * For example, fontTag("Tom", "#e4d561", true) gives <font color ="#e4d561">Tom:</font>. The
     * text must not be null, since contains would throw. A size attribute is added only when size
     * is non-empty.
     */
    private String fontTag(String text, String color, String size, boolean Bold) {

        String tmp = null;
        tmp = text;
        // Angle brackets in the text become '*', so message text cannot open tags of its own.
        if (tmp.contains("<") == true || tmp.contains(">")){
            tmp = text.replaceAll("<","*").replace(">","*");
        }

        tempBuilder.delete(0, tempBuilder.length());
        tempBuilder.append("<font color =\"").append(color).append("\"");
        if (!TextUtils.isEmpty(size)) {
            tempBuilder.append("size=\"").append(size).append("\"");
        }
        // Newlines become <br> after the bracket replacement, so these line breaks are kept.
        tempBuilder.append(">").append(tmp.replace("\n", "<br>"));
        if (Bold) {
            // "Bold" only adds a colon after the text; the bold style comes from the TextView
            // typeface.
            tempBuilder.append(":");
        }
        tempBuilder.append("</font>");
        // Every tag is logged at debug level, message text included.
        Log.d("getFontTag", tempBuilder.toString());
        return tempBuilder.toString();
    }

    /**
     * For example, imgTag(272) gives "<img src = '272'/>". The source is either a file path or a
     * decimal resource id.
     */
    private String imgTag(Object resource) {
        tempBuilder.delete(0, tempBuilder.length());
        return tempBuilder.append("<img src = '").append(resource).append("'/>").toString();
    }

    /**
     * Gives Html.fromHtml a drawable for each img source. Sizes depend on currentChat and
     * fullSizeImage, so this getter only gives correct results while bindMessage is parsing the
     * current row.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            Drawable drawable = null;
            // A source containing a dot is taken as a local file path and drawn as a 20dp square.
            if (source.contains(".")) {//本地图片路径
                drawable = Drawable.createFromPath(source);
                if (drawable == null)
                    return null;
                int px = SystemUtils.dpToPx(20);
                drawable.setBounds(0, 0, px, px);
                return drawable;

            } else {//资源id
                // Any other source must be a decimal number, or parseInt throws
                // NumberFormatException.
                int resource = Integer.parseInt(source);
                if (resource == 0) {
                    return null;
                } else if (resource == 272) {
                    drawable = new ColorDrawable(0);
                    drawable.setBounds(0, 0, levelWidth, SystemUtils.dpToPx(15));
                    return drawable;
                } else {

                    try {
                        drawable = context.getResources().getDrawable(resource);
                        if (drawable == null) {
                            return null;
                        }
                        // This is checked first, so a pending PC private icon is full size whoever
                        // the sender is.
                        if (fullSizeImage){
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            fullSizeImage = false;
                            return drawable;
                        }

                        // If the sender has a special number or a level from 15 to 39 and is not
                        // this user, the image is shown at full size.
                        if (currentChat.getIsSpecialNum() ||
                                (currentChat.getFromLevel() >= 15 && currentChat.getFromLevel() <= 39)) {
                            if (currentChat.getFromUserIdx() != AppHolder.getInstance().getUserIdx()) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                return drawable;
                            }
                        }
                        //  做等级调整 大小的地方
                        int w = (int) (drawable.getIntrinsicWidth() * 0.6);
                        int h = (int) (drawable.getIntrinsicHeight() * 0.6);

                        drawable.setBounds(0, 0, w, h);
                        return drawable;
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        return drawable;
                    }

                }

            }
        }
    };

    /**
     * A non-zero value overrides the pref on the next bind. Passing 0 makes the next bind read the
     * pref again.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Finds the child views once per inflated row; bindMessage reuses them on each bind.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private RelativeLayout messageBg;
        private GradeLevelView levelView;
        private EmojiWebpView emojiView;
        private PhotoView decorateView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tv_userName);
            messageBg = itemView.findViewById(R.id.rl_message_bg);
            levelView = itemView.findViewById(R.id.user_grade_level);
            emojiView = itemView.findViewById(R.id.iv_svga);
            decorateView = itemView.findViewById(R.id.message_bg_decorate);
        }
    }

    /**
     * For type 1, the item comes from GiftManager2's property list; any other type is looked up in
     * GiftManager3. When the lookup fails, the method returns early and the fields keep the
     * previous gift's values.
     */
    private void loadGiftInfo(int giftId, int giftType) {
        if (giftType == 1) {
            PropertyInfo item = GiftManager2.getInstance().getPropertyInfoById(giftId);
            if (item == null) return;
            itemName = item.getName();
            iconRef = GiftManager2.getInstance().getIconPath(giftId);

        } else {
            Gift gift = giftManager.findGiftById(giftId);
            if (gift == null) return;
            itemName = gift.getName();
            iconRef = giftManager.getGiftImagePath(gift);
            unit = gift.getUnit();
        }
    }
}
