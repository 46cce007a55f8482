/*
 * Shows one animated gift banner row with the sender's avatar and name, a receiver label, the gift
 * icon, a rolling count and lucky-win overlays. showGift slides the row in. When the slide ends,
 * onGiftUpdated rolls the NumView to the gift's end number. Its end callback either merges a gift
 * queued by queueGift or starts a hide countdown. The countdown plays a fade-and-slide exit whose
 * end clears the row's state and reports the finished gift through OnDismissListener, so the owner
 * can reuse the row. Wins attached to the current gift play one at a time, and each one restarts
 * the hide countdown.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.Chat;
import com.tg.live.entity.Gift;
import com.tg.live.entity.LuckyWin;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.manager.GiftManager;
import com.tg.live.manager.GiftManager2;
import com.tg.live.manager.GiftSelection;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.ListUtils;
import com.tg.live.ui.view.wheelview.NumView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GiftChannelLayout extends FrameLayout {
    private Context context;
    private TextView fromUserName, toUserName, smallWinText, bigWinNumText;
    private HeadFrameView headFrame;
    private PhotoView giftPhoto, interceptGiftIcon;
    private NumView giftNumView;
    private RelativeLayout giftInfoLayout, bigWinLayout, interceptLayout;
    private ImageView rotateIcon, luckIcon;
    private OnGiftActionListener giftListener;
    private OnDismissListener dismissListener;

    // 隐藏延迟
    private CountDownTimer hideTimer = null;
    // 显示中的礼物消息
    private Gift currentGift = null;
    // 待显示的礼物
    private Gift pendingGift = null;
    // 是否正在展示中
    private boolean showing;
    // 是否正在退出动画
    private boolean exiting = false;

    /**
     * Each set is built on first use and reused for every later gift; per call, only the exit
     * set's duration changes.
     */
    private AnimatorSet enterAnimator, exitAnimator;

    /**
     * Resolves the img src values written in showWinResult, which are drawable resource ids as
     * decimal text. An id of 0, which getIdentifier returns for an unknown name, gives no image.
     * Bounds are set to the intrinsic size because the image span sizes the picture from the
     * drawable's bounds.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String id) {
            int rid = Integer.parseInt(id);
            if (rid == 0)
                return null;
            Drawable drawable = null;
            try {
                drawable = context.getResources().getDrawable(rid);
                if (drawable == null)
                    return null;
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } catch (OutOfMemoryError error) {
                System.gc();
                return drawable;
            }
            return drawable;
        }
    };

    public GiftChannelLayout(Context context) {
        this(context, null);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates with this row as root, so the found views are its children. The two name views are
     * selected, which a marquee ellipsize needs in order to scroll.
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.gift_channel_layout, this);

        giftInfoLayout = (RelativeLayout) view.findViewById(R.id.rlGiftInfo);

        headFrame = (HeadFrameView) view.findViewById(R.id.fromUserHead);
        headFrame.setOnClickListener(this::onHeadClick);
        fromUserName = (TextView) view.findViewById(R.id.fromUser_gift);
        fromUserName.setSelected(true);
        toUserName = (TextView) view.findViewById(R.id.toUser_gift);
        toUserName.setSelected(true);

        giftPhoto = (PhotoView) view.findViewById(R.id.iv_Gift);

        giftNumView = (NumView) view.findViewById(R.id.giftCountView);
        smallWinText = (TextView) view.findViewById(R.id.tvSmallWin);
        bigWinLayout = (RelativeLayout) view.findViewById(R.id.rlBigWin);
        bigWinNumText = (TextView) view.findViewById(R.id.tvBigWinNum);
        rotateIcon = (ImageView) view.findViewById(R.id.iv_rotate);

        interceptLayout = (RelativeLayout) view.findViewById(R.id.rl_intercept_gift);
        interceptGiftIcon = (PhotoView) view.findViewById(R.id.sd_intercept_send_gift_icon);
        interceptLayout.setOnClickListener(this::onInterceptClick);

        luckIcon = (ImageView) view.findViewById(R.id.iv_luck);
    }

    /**
     * Clicks are ignored while no gift is held, for example after the exit animation has cleared
     * currentGift.
     */
    private void onHeadClick(View v) {
        if (giftListener != null && currentGift != null) {
            giftListener.onGiftClick(currentGift);
        }
    }

    private void onInterceptClick(View v) {
        if (giftListener != null && currentGift != null) {
            giftListener.onInterceptGift(currentGift);
        }
    }

    /**
     * 当前礼物是否可拦截
     */
    private void updateInterceptVisibility(Gift gift) {
        // The intercept button shows only when the gift's id is in the current GiftSelection list.
        // The check runs again on every count update, because the selection can change while the
        // row is up. The hidden state uses INVISIBLE, so the row keeps its size.
        boolean isInterceptGift = false;
        List<Gift> gifts = GiftSelection.getInstance().getSelectedGifts();
        if (!ListUtils.isEmpty(gifts)) {
            for (Gift g : gifts) {
                if (g.getGiftId() == gift.getGiftId()) {
                    isInterceptGift = true;
                    break;
                }
            }
        }

        if (isInterceptGift) {
            interceptLayout.setVisibility(VISIBLE);
            String icon = GiftManager.getInstance().getGiftPath(gift);
            interceptGiftIcon.setImage(icon);
        } else {
            hideIntercept();
        }
    }

    private void hideIntercept() {
        interceptLayout.setVisibility(INVISIBLE);
    }

    /**
     * Fills the row for a new gift and starts the enter slide; while the user index is 0 it
     * returns without changing anything. The receiver label depends on the local user. A gift to
     * the local user from someone else gets the to-me background and the "you" string. A gift
     * someone else sends to themselves gets a fixed label. One the local user sends to themselves
     * gets "myself". Any other gift gets the receiver's name.
     */
    public void showGift(Gift gift) {
        int userIdx = AppHolder.getInstance().getUserIdx();
        if (userIdx == 0)
            return;
        currentGift = gift;
        showing = true;
        // A from value of 0 takes the icon path from GiftManager; any other value looks up the
        // icon URL by gift id in GiftManager2.
        String icon = gift.getFrom() == 0 ? GiftManager.getInstance().getGiftPath(gift) : GiftManager2.getInstance().getIconUrl(gift.getGiftId());
        giftPhoto.setImage(icon);
        headFrame.setHead(gift.getShortLevel(), gift.getHeadUrl());

        fromUserName.setText(gift.getFromName());
        if (gift.getToUserIdx() == userIdx && gift.getFromUserIdx() != userIdx) {
            giftInfoLayout.setBackgroundResource(R.drawable.gift_to_me);
            toUserName.setText(getResources().getString(R.string.you));
        } else if (gift.getToUserIdx() == gift.getFromUserIdx() && gift.getFromUserIdx() != userIdx) {
            giftInfoLayout.setBackgroundResource(R.drawable.gift_to_other);
            toUserName.setText("出");
        } else if (gift.getToUserIdx() == userIdx && gift.getFromUserIdx() == userIdx) {
            giftInfoLayout.setBackgroundResource(R.drawable.gift_to_other);
            toUserName.setText(getResources().getString(R.string.myself));
        } else {
            giftInfoLayout.setBackgroundResource(R.drawable.gift_to_other);
            toUserName.setText(gift.getToName());
        }

        // 更新礼物拦截状态
        updateInterceptVisibility(gift);

        // The row slides in from 200dp left over 150 ms while the gift icon moves 120dp right over
        // 300 ms. The end listener checks showing because hide may have run during the slide, and
        // only then is the count roll started.
        if (enterAnimator == null) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "X", -SystemUtils.dpToPx(200), 0).setDuration(150);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(giftPhoto, "X", 0, SystemUtils.dpToPx(120)).setDuration(300);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator1, animator2);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (currentGift != null && showing) {
                        onGiftUpdated(currentGift);
                    }
                }
            });
            enterAnimator = animatorSet;
        }
        enterAnimator.start();

        // 是否有未展示的中奖
        getWinCount();
    }

    /**
     * Fades the row out while moving it to 50dp. The set is built once, so the move's start value
     * is the translation read at that first build. hide passes 0 ms and the hide countdown passes
     * 200 ms.
     */
    private void startExitAnimation(int duration) {
        if (exitAnimator == null) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            ObjectAnimator moveRight = ObjectAnimator.ofFloat(this, "X", getTranslationX(), SystemUtils.dpToPx(50));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alpha, moveRight);
            animatorSet.setInterpolator(new AccelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    exiting = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Alpha is restored so the next showGift is visible, and the count and win
                    // overlays are reset for reuse.
                    setAlpha(1f);
                    giftNumView.setVisibility(GONE);
                    smallWinText.setVisibility(INVISIBLE);
                    bigWinLayout.setVisibility(INVISIBLE);
                    showing = false;
                    // State is cleared before onDismiss because the listener may call showGift on
                    // this same row at once; clearing afterwards would wipe the new gift.
                    Gift dismissGift = currentGift;
                    exiting = false;
                    currentGift = null;
                    if (dismissListener != null) {
                        dismissListener.onDismiss(GiftChannelLayout.this, dismissGift);
                    }
                }
            });
            exitAnimator = animatorSet;
        }
        exitAnimator.setDuration(duration);
        exitAnimator.start();
    }

    /**
     * Runs after the enter slide and after each merge, and returns while the user index is 0.
     */
    private void onGiftUpdated(Gift gift) {
        int userIdx = AppHolder.getInstance().getUserIdx();
        if (userIdx == 0) {
            return;
        }
        // A batch of at least 520 that the local user sent or received is also posted on the
        // EventBus as a room message carrying a Chat built from the gift. The check uses this
        // batch's count, not the running end number.
        boolean isRelated = gift.getFromUserIdx() == userIdx || gift.getToUserIdx() == userIdx;

        //发送大礼物公屏消息
        if (gift.getCount() >= 520 && isRelated) {
            Chat chat = new Chat(gift);
            RoomMessageDeliver deliver = new RoomMessageDeliver();
            deliver.setCode(60210);
            deliver.setArg1(chat);
            EventBus.getDefault().post(deliver);
        }

        updateInterceptVisibility(gift);

        // The listener is set again each time, so onNumAnimationEnd runs once the count reaches
        // the new end number.
        giftNumView.setOnAnimatorListener(this::onNumAnimationEnd);
        giftNumView.setNum(gift.getEndNum());
    }

    /**
     * Ignored once the row has stopped showing. A gift queued during the roll is merged right
     * away; otherwise the hide countdown starts.
     */
    private void onNumAnimationEnd() {
        if (!showing) {
            return;
        }
        // 如果有待展示的礼物，立即展示
        if (pendingGift != null) {
            mergePendingGift();
        } else {
            // 没有待展示礼物,启动退出定时器
            startHideTimer();
        }
    }

    /**
     * Replaces any running countdown, so at most one exit is scheduled. The CountDownTimer serves
     * as a one-shot delay, since its interval equals its length and onTick does nothing. queueGift
     * reads a non-null hideTimer as the row waiting to exit.
     */
    private void startHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        int delay = getDisplayDuration(currentGift);
        hideTimer = new CountDownTimer(delay, delay) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                hideTimer.cancel();
                hideTimer = null;
                startExitAnimation(200);
            }
        }.start();
    }

    /**
     * Continues the count. With a current end number of 10 and a pending batch of 5, the new
     * gift's end number becomes 15 and the NumView rolls on to 15. The pending gift becomes
     * current, and the countdown is cancelled so the row stays up.
     */
    private void mergePendingGift() {
        Gift gift = pendingGift;
        if (gift == null)
            return;
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // 新礼物与老礼物合并的时候，老礼物中奖未显示的转给新礼物
        if (currentGift.getLuckyWinList() != null && currentGift.getLuckyWinList().size() > 0) {
            currentGift.addWins(gift.getLuckyWinList());
            gift.setLuckyWinList(currentGift.getLuckyWinList());
        }
        // 礼物合并
        gift.setEndNum(currentGift.getEndNum() + gift.getCount());
        currentGift = gift;
        pendingGift = null;
        onGiftUpdated(currentGift);
    }

    /**
     * 是否同一条展示的礼物
     */
    public boolean isCurrentGift(Gift gift) {
        // Sameness follows Gift.equals; the result is false while no gift is held.
        return currentGift != null && currentGift.equals(gift);
    }

    // 展示中的礼物与此礼物合并
    public void queueGift(Gift gift) {
        // Batches that arrive before the previous one is merged are folded into one pending gift
        // with mergeGift. The merge happens at once only when the row is waiting on its hide
        // countdown and not exiting; during a count roll it waits for onNumAnimationEnd.
        if (pendingGift == null) {
            pendingGift = gift;
        } else {
            pendingGift.mergeGift(gift);
        }
        if (!exiting && hideTimer != null) {
            // 启动合并动画
            mergePendingGift();
        }
    }

    /**
     * Wraps the win in a one-item list for Gift.addWins. While the row is exiting, the win goes to
     * the pending gift if there is one, since the current gift is about to be dismissed. Otherwise
     * it joins the current gift's list and plays at once if no win overlay is visible.
     */
    public void addLuckyWin(LuckyWin win) {
        List<LuckyWin> wins = new ArrayList<>();
        wins.add(win);
        if (exiting) {
            if (pendingGift != null)
                pendingGift.addWins(wins);
        } else {
            currentGift.addWins(wins);
            getWinCount();
        }
    }

    /**
     * 展示一条中奖结果
     */
    private void showWinResult(int win, int level) {
        // Restarts the hide countdown so the row stays up for the win. Wins under 500 get the
        // small text and wins of 500 or more get the big overlay.
        int userIdx = AppHolder.getInstance().getUserIdx();
        if (userIdx == 0)
            return;
        startHideTimer();
        if (win < 500) { // 500以下小动画
            smallWinText.setText(context.getString(R.string.gift_award, win));
            showSmallWinAnimation();
        } else { // 大动画
            // Noble levels get the VIP congratulation image.
            if (LevelUtils.isNobleLevel(level))
                luckIcon.setImageResource(R.drawable.congratulation_vip);
            else
                luckIcon.setImageResource(R.drawable.congratulation);

            // Each digit becomes one image tag. For 1314 the HTML holds the lucky_num1,
            // lucky_num3, lucky_num1 and lucky_num4 drawables, followed by the bottom banner
            // image.
            char[] numStrs = String.valueOf(win).toCharArray();
            StringBuilder spanFrom = new StringBuilder();
            for (char num : numStrs) {
                spanFrom.append(luckyNumHtml(Integer.valueOf("" + num)));
            }
            spanFrom.append("<img src = '" + R.drawable.congratulation_bottom + "'/>");
            Spanned spanned = Html.fromHtml(spanFrom.toString(), imageGetter, null);
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
            bigWinNumText.setText(ssb);
            showBigWinAnimation();
            // Only when the local user sent the gift does the device vibrate and onBigWin get
            // reported. The vibration pattern is 100 ms off, 10 ms on, 100 ms off and 1000 ms on,
            // played once.
            if (currentGift.getFromUserIdx() == userIdx) {
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
                }
                giftListener.onBigWin(this);
            }
        }
    }

    // 展示大中奖动画
    private void showBigWinAnimation() {
        // Scales the overlay from 2.5x to normal in 200 ms, then spins the rotating icon once over
        // 2 s. On end, the overlay is hidden and the next queued win, if any, is played.
        bigWinLayout.setVisibility(VISIBLE);
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(rotateIcon, "rotation", 0, 360).setDuration(2000);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(bigWinLayout, "scaleX", 2.5f, 1.0f).setDuration(200);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(bigWinLayout, "scaleY", 2.5f, 1.0f).setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX1).with(scaleY1).before(rotateAnim);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bigWinLayout.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        animatorSet.start();
    }

    // 展示小中奖动画
    private void showSmallWinAnimation() {
        // Fades and scales the text in over 200 ms, holds it for about 1.8 s, then fades it to 0.4
        // alpha over 200 ms. On end, the text is hidden and the next win is tried.
        smallWinText.setVisibility(VISIBLE);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(smallWinText, "scaleX", 1.5f, 1.0f).setDuration(200);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(smallWinText, "scaleY", 1.5f, 1.0f).setDuration(200);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(smallWinText, "alpha", 0.4f, 1f).setDuration(200);
        ObjectAnimator alphaHide = ObjectAnimator.ofFloat(smallWinText, "alpha", 1f, 0.4f).setDuration(200);
        alphaHide.setStartDelay(1800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaShow).with(scaleX1).with(scaleY1).before(alphaHide);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                smallWinText.setVisibility(INVISIBLE);
                getWinCount();
            }
        });
        animatorSet.start();
    }

    private void getWinCount() {
        // Plays at most one win at a time. While either overlay is visible it returns, and each
        // overlay's end listener calls back here, so queued wins play in order. Each call removes
        // the first win from the gift's list.
        if (smallWinText.getVisibility() == VISIBLE || bigWinLayout.getVisibility() == VISIBLE)
            return;
        if (currentGift == null)
            return;
        List<LuckyWin> wins = currentGift.getLuckyWinList();
        if (wins.size() > 0) {
            LuckyWin win = wins.remove(0);
            showWinResult(win.getWinCount(), win.getLevel());
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isExiting() {
        return exiting;
    }

    public Gift getCurrentGift() {
        return currentGift;
    }

    /**
     * Ends the display at once by cancelling the countdown and running the exit with 0 ms, so
     * onDismiss follows. It does nothing when the row is not showing.
     */
    public void hide() {
        if (!showing)
            return;
        showing = false;
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        startExitAnimation(0);
    }

    /**
     * Returns an img tag whose src is the resource id of drawable lucky_num plus the digit, looked
     * up by name in the app's package. A missing drawable gives 0, which imageGetter skips.
     */
    private String luckyNumHtml(int num) {
        return "<img src = '" + getResources().getIdentifier("lucky_num" + num, "drawable", "com.charm.live") + "'/>";
    }

    /**
     * 计算礼物展示时长（毫秒）
     * 1-99： 1.5s
     * 100以上：3s
     */
    public int getDisplayDuration(Gift gift) {
        // Uses the batch count, not the merged end number. For example, a batch of 100 gives 3000
        // ms, while merged batches of 60 and 60 give 1500 ms each time the countdown starts.
        if (null == gift) {
            return 1500;
        }
        int giftCount = gift.getCount();

        if (giftCount > 99) {
            return 3000;
        }
        return 1500;
    }


    public void setOnGiftListener(OnGiftActionListener listener) {
        giftListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    // 礼物动画展示完成后的回调
    public interface OnDismissListener {
        /**
         * Called after the exit animation with the gift that was showing. By then the row is not
         * showing and holds no gift, so it can take a new one right away.
         */
        void onDismiss(GiftChannelLayout layout, Gift gift);
    }

    /**
     * onBigWin fires only for wins of 500 or more on gifts the local user sent. The click
     * callbacks receive the gift held at click time.
     */
    public interface OnGiftActionListener {
        void onBigWin(GiftChannelLayout layout);

        void onGiftClick(Gift gift);

        void onInterceptGift(Gift gift);
    }
}
