/*
 * Shows a banner announcing that a user entered the room, styled by the user's id, level and grand
 * level, and hides it three seconds later. show() either hands the user straight to the listener,
 * when a per-account preference is set, or fills the name text, background and animation and
 * starts a hide timer. A timer hides the banner only if it is still the newest one. Each timer
 * then reports the user it was started for to the listener.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;

public class ShowFullEnterView extends LinearLayout {

    private int showState = 1;
    private int screenWidth;
    private RoomUser user;
    private PhotoView animView;
    private TextView nameView;
    private LinearLayout containerLayout;
    private String enterText;
    private Context context;
    View rootView;
    private GradeLevelView gradeView;
    private Drawable defaultBackground;

    private CountDownTimer hideTimer;

    private OnShowFullListener listener;

    private int isShowFull;

    public int getIsShowFull() {
        return isShowFull;
    }

    public ShowFullEnterView(Context context) {
        this(context, null);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflated without a parent and then added, so the XML root's own layout attributes are
        // dropped and it gets default layout params from this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_full_enter, null);
        containerLayout = rootView.findViewById(R.id.ll_full);
        // Kept so that users below the styled tiers get the layout's original background back
        // after an earlier call replaced it.
        defaultBackground = containerLayout.getBackground();
        gradeView = rootView.findViewById(R.id.user_grade_level);
        nameView = rootView.findViewById(R.id.tv_inName);
        animView = rootView.findViewById(R.id.iv_dot2);

        addView(rootView);

        screenWidth = SystemUtils.getScreenWidth(context);
    }

    public void show(RoomUser user) {
        animView.setVisibility(VISIBLE);
        // The key is "gift_type" plus the current account's index; when it is true and a listener
        // exists, the banner is skipped and the user goes straight to the listener.
        boolean showX = PrefUtils.getBoolean("gift_type" + AppHolder.getInstance().getUserIdx(), false);
        if (showX && listener != null) {
            listener.onUserEnter(user);
            return;
        }
        showState = 1;
        this.user = user;
        String userName = user.getNickname();

        int equipId;
        // A nonzero good id takes priority over the plain index when choosing the text.
        if (user.getGoodId() == 0) {
            equipId = user.getIdx();
        } else {
            equipId = user.getGoodId();
        }

        gradeView.bindUserLevel(user);
        rootView.setVisibility(VISIBLE);
        // Example: index 5000 with an 8-character name is under 10000 and longer than 6, so
        // enter_room3 is used.
        if (equipId < 10000) {
            if (userName.length() > 6){
                enterText = getResources().getString(R.string.enter_room3);
            }else if (userName.length() <=6){
                enterText = getResources().getString(R.string.enter_room2);
            }
        } else {
            if (user.getEnterInfo().getIsForYou()) {
                enterText = getResources().getString(R.string.live_enter_for_you);
                nameView.setTextColor(getResources().getColor(R.color.enter_for_you));
            } else {
                // Example: a 7-character name falls in the 6 to 9 range and gets enter_room2,
                // while a 5-character name gets enter_room1.
                if (userName.length() > 9){
                    enterText = getResources().getString(R.string.enter_room3);
                }else if (userName.length() <=9 && userName.length() >5){
                    enterText = getResources().getString(R.string.enter_room2);
                }else {
                    enterText = getResources().getString(R.string.enter_room1);
                }
                // The text color is only set for ids of 10000 or more; below that, the name keeps
                // whatever color an earlier call left.
                nameView.setTextColor(getResources().getColor(R.color.white));
            }
        }
        nameView.setText(userName + " " + enterText);
        nameView.setSelected(true);

        LinearLayout.LayoutParams params = (LayoutParams) nameView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        nameView.setLayoutParams(params);

        // Good ids, or plain indexes from 1 to 999, get the good-id background and animation ahead
        // of any level styling.
        if (user.getGoodId() > 0 || (user.getIdx() < 1000 && user.getIdx() > 0)) {
            containerLayout.setBackgroundResource(R.drawable.bg_good_id);
            animView.setwebpAnim(R.drawable.lianghao);
        } else {

            // Only these exact levels have their own styling; any other level falls through to the
            // grand-level checks. Below grand level 30 the default background is restored and no
            // animation is shown.
            if (user.getLevel() == 30){
                containerLayout.setBackgroundResource(R.drawable.level30_in);
                animView.setwebpAnim(R.drawable.hongguan);
            }else if (user.getLevel() == 32){
                containerLayout.setBackgroundResource(R.drawable.level32_in);
                animView.setwebpAnim(R.drawable.chaoguan);
            }else if (user.getLevel() == 34){
                containerLayout.setBackgroundResource(R.drawable.level34_in);
                animView.setwebpAnim(R.drawable.zuanshi);
            }else if (user.getLevel() == 35){
                containerLayout.setBackgroundResource(R.drawable.level35_in);
                animView.setwebpAnim(R.drawable.zhizun);
            }else if (user.getLevel() == 39){
                containerLayout.setBackgroundResource(R.drawable.level39_in);
                animView.setwebpAnim(R.drawable.jiuwu);
            }else if (user.getGrandLevel() >= 60) {
                containerLayout.setBackgroundResource(R.drawable.grand_level60_in);
                animView.setImageResource(0);
            } else if (user.getGrandLevel() >= 30) {
                containerLayout.setBackgroundResource(R.drawable.grand_level30_in);
                animView.setImageResource(0);
            } else {
                containerLayout.setBackground(defaultBackground);
                animView.setImageResource(0);
            }
        }

        // Each call makes a new timer without canceling the last one, so calls less than 3s apart
        // can leave two finishes pending; each reports its own user and only the latest one hides
        // the banner.
        startHideTimer();

    }

    private void startHideTimer() {
        // Captured so that a later show() replacing user does not change which user this timer
        // reports.
        final RoomUser shownUser = user;
        // A single 3000ms interval, so onTick has nothing to do and only onFinish matters.
        hideTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Compared by identity with the field; clearing it here lets cancelHideTimer find
                // nothing pending.
                if (hideTimer == this) {
                    hideTimer = null;
                    rootView.setVisibility(GONE);
                    animView.setImageResource(0);
                }

                // The listener receives the user this timer was started for.
                if (listener != null) {
                    listener.onUserEnter(shownUser);
                }
            }
        }.start();
    }

    /**
     * A cancelled timer never reaches onFinish, so the banner stays visible and the listener is
     * not told about that user.
     */
    public void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /**
     * show() also checks this listener before bypassing the banner, so with no listener the
     * preference has no effect.
     */
    public void setShowFullListener(OnShowFullListener listener) {
        this.listener = listener;
    }

    public interface OnShowFullListener {
        void onUserEnter(RoomUser user);
    }
}
