/*
 * Seat view for a voice room. It inflates a data-bound layout and sets avatar, name, gift count,
 * mute and talking indicators, a position badge, boss decorations and emoji animations. bindUser
 * is the main entry: it picks a locked seat, a seat whose getIdx() is non-zero, or one whose
 * getIdx() is zero, and calls the other setters to match. The gift count and boss displays depend
 * on the voice_gift_count and voice_boss preferences, read each time they apply. webpPlaying
 * records whether the talking animation is running so repeated calls do not restart it.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.charm.live.R;
import com.tg.live.binding.BaseSeatBinding;
import com.tg.live.res.AppStyleable;
import com.tg.live.entity.Emoji;
import com.tg.live.entity.RoomUser;
import com.tg.live.util.PasswordUtils;
import com.tg.live.util.PrefUtils;
import com.tg.live.util.SystemUtils;

public class VoiceTalkView extends ConstraintLayout {

    /**
     * Holds the inflated child views; every setter works through it.
     */
    private BaseSeatBinding binding;
    /**
     * True from starting the talking webp until it is stopped in setTalking.
     */
    private boolean webpPlaying;

    public VoiceTalkView(Context context) {
        this(context, null);
    }

    public VoiceTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attached to this view, so the binding's fields are children of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voice_talk, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.VoiceTalkView);
        float fallback = SystemUtils.dpToPx(43.0F);
        a.getDimension(1, fallback);
        a.getDimension(0, fallback);
        a.recycle();
    }

    /**
     * Head view gets 10/8 of the given sizes, so a frameSize of 80 becomes 100 px wide; frameSize
     * sets the width and avatarSize the height. The talking ring is 63 dp only when frameSize
     * exactly equals 43 dp in pixels, otherwise 70 dp. The seat container is 85 dp wide and 92 dp
     * tall for idx 0, otherwise 85 dp square.
     */
    public void applySize(int frameSize, int avatarSize, int idx) {
        ConstraintLayout.LayoutParams pms = (ConstraintLayout.LayoutParams) binding.headView.getLayoutParams();
        pms.width = frameSize * 10 / 8;
        pms.height = avatarSize * 10 / 8;
        binding.headView.setLayoutParams(pms);
        if (frameSize != SystemUtils.dpToPx(43.0F)){
            pms = (ConstraintLayout.LayoutParams) binding.talkingView.getLayoutParams();
            pms.width = SystemUtils.dpToPx(70.0F);
            pms.height = SystemUtils.dpToPx(70.0F);
            binding.talkingView.setLayoutParams(pms);
        }else {
            pms = (ConstraintLayout.LayoutParams) binding.talkingView.getLayoutParams();
            pms.width = SystemUtils.dpToPx(63.0F);
            pms.height = SystemUtils.dpToPx(63.0F);
            binding.talkingView.setLayoutParams(pms);
        }
        ViewGroup.LayoutParams layoutParams = binding.seatContainer.getLayoutParams();
        if (idx == 0){
            layoutParams.width = SystemUtils.dpToPx(85.0F);
            layoutParams.height = SystemUtils.dpToPx(92.0F);
        }else {
            layoutParams.width = SystemUtils.dpToPx(85.0F);
            layoutParams.height = SystemUtils.dpToPx(85.0F);
        }
        binding.seatContainer.setLayoutParams(layoutParams);
    }

    public void setOtherMute(boolean mute) {
        binding.muteView.setVisibility(mute ? View.VISIBLE : View.GONE);
    }

    public void setLevelPhoto(int level, String photo) {
        binding.headView.setHead(level, photo);
    }

    /**
     * Null and empty names both show as an empty string.
     */
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            binding.nameText.setText("");
        } else {
            binding.nameText.setText(name);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the gift text's space in the layout.
     */
    public void setGiftVisible(boolean visible) {
        binding.giftCountText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The count is shown only when the voice_gift_count preference is on, formatted by
     * PasswordUtils.formatCount; otherwise it is hidden.
     */
    public void setGiftCounter(int count) {
        if (PrefUtils.getBoolean("voice_gift_count", false)) {
            binding.giftCountText.setText(PasswordUtils.formatCount(getContext(), count));
            binding.giftCountText.setVisibility(View.VISIBLE);
        } else {
            binding.giftCountText.setVisibility(View.INVISIBLE);
        }
    }

    public void setNameVisible(boolean visible) {
        binding.nameText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the emoji view first. The boss circle appears only for an unlocked seat whose
     * getPhoneNo() is 9 with the voice_boss preference on. The boss animation and tag appear only
     * if getIdx() is also zero.
     */
    public void updateBossState(RoomUser user, boolean isLocked) {
        binding.emojiView.reset();
        boolean showBoss = PrefUtils.getBoolean("voice_boss", false);
        if (isLocked || user.getPhoneNo() != 9 || !showBoss) {
            binding.bossCircleView.setVisibility(View.GONE);
            binding.bossSvgaView.setVisibility(View.GONE);
            binding.bossTagView.setVisibility(View.GONE);
        } else {
            binding.bossCircleView.setVisibility(View.VISIBLE);
            binding.bossCircleView.setImageResource(R.drawable.icon_voice_circle);

            binding.bossSvgaView.setVisibility(user.getIdx() == 0 ? View.VISIBLE : View.GONE);
            binding.bossTagView.setVisibility(user.getIdx() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Red background when enabled, grey otherwise. Position 0 is labelled "主持" and other positions
     * show their number.
     */
    public void setIndexBadge(boolean enable, int position) {
        if (enable) {
            binding.indexText.setBackgroundResource(R.drawable.app_voice_num_redbg);
        } else {
            binding.indexText.setBackgroundResource(R.drawable.app_voice_num_graybg);
        }
        if (position == 0) {
            binding.indexText.setText("主持");
        } else {
            binding.indexText.setText(String.valueOf(position));
        }
    }

    /**
     * The head view is made visible first because the last branch may hide it again. Each branch
     * sets the name, mute, gift, boss and badge parts so values from a previous user do not
     * linger.
     */
    public void bindUser(RoomUser user, int position) {
        binding.headView.setVisibility(VISIBLE);
        if (user.isLock()) {
            setNameVisible(false);
            setOtherMute(false);
            setGiftVisible(false);
            updateBossState(user, true);
            setIndexBadge(false, position);
            binding.headView.setHeadFrame(R.drawable.icon_voice_lock);
        } else if (user.getIdx() != 0) {
            setNameVisible(true);
            updateBossState(user, false);
            setName(user.getNickname());
            setGiftCounter(user.getCash());
            setLevelPhoto(user.getnShortLevel(), user.getPhoto());
            setOtherMute(user.isCloseTalk());
            setIndexBadge(true, position);
        } else {
            setNameVisible(false);
            updateBossState(user, false);
            setGiftVisible(false);
            setOtherMute(user.isCloseTalk());
            setIndexBadge(false, position);
            boolean showBoss = PrefUtils.getBoolean("voice_boss", false);
            // In boss mode the head stays invisible but keeps its space while the boss svga plays
            // in its place.
            if (user.getPhoneNo() == 9 && showBoss) {
                binding.headView.setVisibility(INVISIBLE);
                binding.bossSvgaView.playSvga("icon_voice_add_boss.svga", 1);
            } else {
                binding.headView.setHeadFrame(R.drawable.icon_voice_add);
            }
        }
    }

    /**
     * The webp starts only on the first talking call after a stop. Stopping requires the current
     * drawable to be a WebpDrawable, after which the flag clears so the next talking call restarts
     * it.
     */
    public void setTalking(boolean talking) {
        PhotoView ptb = binding.talkingView;
        ptb.setVisibility(talking ? View.VISIBLE : View.GONE);
        if (talking){
            if (!webpPlaying){
                webpPlaying = true;
                ptb.setwebpAnim(R.drawable.yy_webp);
            }
        }else {
            Drawable drawable = ptb.getDrawable();
            if (drawable != null && webpPlaying && drawable instanceof WebpDrawable){
                ((WebpDrawable) drawable).stop();
                webpPlaying = false;
            }
        }
    }

    public void showEmoji(Emoji emoji) {
        binding.emojiView.play(emoji);
    }
}
