/*
 * Stacks GiftChannelLayout rows and routes incoming gifts to them. addGift first folds a gift into
 * a row already showing the same gift. Otherwise it continues the count of a row that is exiting,
 * or of a gift dismissed within the last 5 seconds, then shows the gift on the first idle row,
 * creating rows as needed up to maxChannels. When every row is busy, the gift waits in
 * pendingGifts, with the local user's gifts placed ahead. Each row's onDismiss pulls the next
 * waiting gift or detaches the row, and the row limit follows the height seen in onSizeChanged.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tg.live.AppHolder;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftControlLayout extends FrameLayout implements GiftChannelLayout.OnDismissListener {
    /**
     * Every row created so far, in slot order. Detached rows stay in the list and are added back
     * at their index when needed.
     */
    private List<GiftChannelLayout> channels = new ArrayList<>();
    private List<Gift> pendingGifts = new LinkedList<>();
    /**
     * Gifts dismissed recently, each stamped with its dismissal time, so a repeat within 5 s
     * continues the count.
     */
    private List<Gift> recentGifts = new LinkedList<>();
    /**
     * Used until the first onSizeChanged, which recomputes it from the height.
     */
    private int maxChannels = 10;
    private int channelHeight = SystemUtils.dpToPx(100);
    private boolean isVoice;
    private GiftChannelLayout.OnGiftActionListener giftListener;

    public GiftControlLayout(Context context) {
        this(context, null);
    }

    public GiftControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsVoice(boolean isVoice) {
        this.isVoice = isVoice;
    }

    public void setOnCurrentListener(GiftChannelLayout.OnGiftActionListener listener) {
        giftListener = listener;
    }

    /**
     * Rows are anchored to the bottom, or to the top in voice mode, and offset by the given
     * margin. Each row reports its dismissal here and forwards clicks and big wins to the listener
     * set at the time the row is created.
     */
    private GiftChannelLayout createChannel(int margin) {
        GiftChannelLayout gcl = new GiftChannelLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, channelHeight);
        if (isVoice) {
            params.topMargin = margin;
            params.gravity = Gravity.TOP;
        } else {
            params.bottomMargin = margin;
            params.gravity = Gravity.BOTTOM;
        }
        gcl.setLayoutParams(params);
        gcl.setOnDismissListener(this);
        gcl.setOnGiftListener(giftListener);
        return gcl;
    }

    public void addGift(Gift gift) {
        List<GiftChannelLayout> showingChannels = channels;
        // 尝试与正在展示且礼物相同的合并
        boolean merged = false;
        for (GiftChannelLayout channel : showingChannels) {
            // Only a row that is showing and not exiting can take the batch through queueGift.
            if (channel.isCurrentGift(gift) && !channel.isExiting() && channel.isShowing()) {
                channel.queueGift(gift);
                return;
            }
        }

        // 与正在退出的相同礼物接续数量
        for (GiftChannelLayout channel : showingChannels) {
            // An exiting row can't take the batch, so the new gift continues its count. For
            // example, an exiting end number of 30 plus a batch of 10 gives an end number of 40.
            if (channel.isCurrentGift(gift) && channel.isExiting()) {
                gift.setEndNum(channel.getCurrentGift().getEndNum() + gift.getCount());
                merged = true;
                break;
            }
        }

        // 与近期展示过的礼物合并
        if (!merged) {
            List<Gift> recents = recentGifts;
            // Entries older than 5000 ms are dropped during the scan. A match continues the count
            // and is removed, since that gift is about to show again.
            for (int i = 0; i < recents.size(); i++) {
                Gift recent = recents.get(i);
                if (System.currentTimeMillis() - recent.getLastShowTime() > 5000) {
                    recents.remove(i);
                    i--;
                    continue;
                }
                if (gift.equals(recent)) {
                    gift.setEndNum(recent.getEndNum() + gift.getCount());
                    recents.remove(i);
                    break;
                }
            }
        }
        // A row is created for the first index past the list; the first detached row is reattached
        // at its own index.
        for (int i = 0; i < maxChannels; i++) {
            // 尚未创建所有的channel，创建
            if (showingChannels.size() <= i) {
                GiftChannelLayout channel;
                if (isVoice && i <= 1) {
                    // In voice mode the first two slots swap margins: slot 0 sits 80dp from the
                    // top and slot 1 sits at 0dp. Other slots sit at index times 80dp, so slot 3
                    // is at 240dp. Rows are 100dp tall, so neighbours overlap by 20dp.
                    channel = createChannel(SystemUtils.dpToPx((i == 0 ? i + 1 : i - 1) * 80));
                } else {
                    channel = createChannel(SystemUtils.dpToPx(i * 80));
                }
                addView(channel);

                showingChannels.add(channel);
                channel.showGift(gift);
                return;
            }
            GiftChannelLayout channel = showingChannels.get(i);
            if (channel.getParent() == null) {
                addView(channel, i);
            }
            if (!channel.isShowing()) {
                channel.showGift(gift);
                return;
            }
        }
        // 无空闲channel，放入等待队列
        boolean find = false;
        // An equal waiting gift absorbs the batch's count and end number. Otherwise a gift from
        // the local user goes before the first waiting gift not from the local user. A gift to the
        // local user goes before the first one that is neither from nor to the local user. Waiting
        // gifts are tested in order, so the first rule met decides, and anything else is appended.
        int userIdx = AppHolder.getInstance().getUserIdx();
        final int count = this.pendingGifts.size();
        for (int i = 0; i < count; i++) {
            Gift pg = pendingGifts.get(i);
            //相同的礼物，累加数量
            if (pg.equals(gift)) {
                find = true;
                pg.setCount(pg.getCount() + gift.getCount());
                pg.setEndNum(pg.getEndNum() + gift.getCount());
                gift = pg;
                break;
            } else {
                if (pg.getFromUserIdx() == userIdx) {
                    continue;
                }
                if (gift.getFromUserIdx() == userIdx) {
                    pendingGifts.add(i, gift);
                    find = true;
                    break;
                }
                if (pg.getToUserIdx() == userIdx) {
                    continue;
                }
                if (gift.getToUserIdx() == userIdx) {
                    pendingGifts.add(i, gift);
                    find = true;
                    break;
                }
            }
        }
        if (!find) {
            pendingGifts.add(gift);
        }
    }

    public boolean hasPendingGifts() {
        return pendingGifts != null && pendingGifts.size() > 0;
    }

    private Gift getNextGift() {
        List<Gift> queue = pendingGifts;
        if (!hasPendingGifts()) {
            return null;
        }
        // Waiting gifts are taken from the head of the queue.
        return queue.remove(0);
    }

    public void addLuckyWin(LuckyWin win) {
        // A win goes to every showing, non-exiting row whose gift matches, and also to the first
        // matching waiting gift.
        for (GiftChannelLayout channel : channels) {
            if (channel.isExiting())
                continue;

            Gift gift = channel.getCurrentGift();
            if (matchesGift(win, gift) && channel.isShowing()) {
                channel.addLuckyWin(win);
            }
        }

        for (Gift gift : pendingGifts) {
            if (matchesGift(win, gift)) {
                List<LuckyWin> wins = new ArrayList<>();
                wins.add(win);
                gift.addWins(wins);
                break;
            }
        }
    }

    /**
     * Matches on sender, receiver and gift id; a null gift never matches.
     */
    private boolean matchesGift(LuckyWin win, Gift gift) {
        return (gift != null
                && win.getFromUserIdx() == gift.getFromUserIdx()
                && win.getToUserIdx() == gift.getToUserIdx()
                && win.getGiftId() == gift.getGiftId());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int showChannelSize = SystemUtils.dpToPx(80);
        // Slots are 80dp apart with 20dp held back. A 420dp height gives (420 - 20) / 80 = 5 rows
        // by integer division.
        maxChannels = (h - SystemUtils.dpToPx(20)) / showChannelSize;
        // 根据数量决定可见性
        final int showCount = Math.min(maxChannels, channels.size());
        int index = 0;
        for (GiftChannelLayout layout : channels) {
            // Rows past the new limit become invisible and are detached when they next dismiss. A
            // row that turns visible while detached and idle is reattached and fed from the queue
            // if gifts are waiting.
            int visibility = index < showCount ? View.VISIBLE : View.INVISIBLE;
            if (layout.getVisibility() != visibility) {
                layout.setVisibility(visibility);
                if (layout.getVisibility() == View.VISIBLE && !layout.isShowing() && hasPendingGifts()
                        && layout.getParent() == null) {
                    addView(layout, index);
                    refreshChannel(layout, null);
                }
            }
            index++;
        }
    }

    @Override
    public void onDismiss(GiftChannelLayout layout, Gift gift) {
        refreshChannel(layout, gift);
    }

    /**
     * An invisible row is detached and takes nothing. The dismissed gift moves to the end of the
     * recent list with a fresh time stamp. The row then shows the next waiting gift, or is
     * detached when the queue is empty.
     */
    private void refreshChannel(final GiftChannelLayout channel, Gift lastGift) {
        if (channel.getVisibility() != View.VISIBLE) {
            removeView(channel);
            return;
        }
        if (lastGift != null) {
            List<Gift> recents = recentGifts;
            if (recents.contains(lastGift)) {
                recents.remove(lastGift);
            }
            lastGift.setLastShowTime(System.currentTimeMillis());
            recents.add(lastGift);
        }
        Gift nextGift = getNextGift();
        if (nextGift == null) {
            removeView(channel);
        } else {
            channel.showGift(nextGift);
        }
    }

    public void clear() {
        // The queues are emptied before hiding, so rows dismissed by hide find no waiting gift and
        // are detached.
        pendingGifts.clear();
        recentGifts.clear();
        for (GiftChannelLayout channel : channels) {
            channel.hide();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    public void setGiftControlLayoutHeight(int height) {
        // Sets the bottom margin to the given value. This needs the parent to supply
        // RelativeLayout.LayoutParams, otherwise the cast fails.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.bottomMargin = height;
        this.setLayoutParams(params);
    }
}
