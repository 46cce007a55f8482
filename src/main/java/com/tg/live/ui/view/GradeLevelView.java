/*
 * Shows a user's level badge, optional special, potential and medal icons, and a grand level drawn
 * as up to three digit icons over a background, all through the data-bound view_grade_level
 * layout. Each bind method takes a different source (a chat message, a room user, a user card or
 * raw numbers), and all of them share bindGrandLevel for the digits.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.binding.AbstractUserLevelBinding;
import com.tg.live.entity.Chat;
import com.tg.live.entity.RoomUser;
import com.tg.live.entity.UserForCard;
import com.tg.live.util.GrandLevelUtils;
import com.tg.live.util.LevelUtils;
import com.tg.live.util.SystemUtils;

/**
 * 等级图标控件。<br/>
 * <p>
 * 通过binding来实现对页面的渲染。
 */
public class GradeLevelView extends RelativeLayout {
    /**
     * Views of the inflated layout, attached to this view at construction.
     */
    private AbstractUserLevelBinding binding;

    public GradeLevelView(Context context) {
        this(context, null);
    }

    public GradeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_grade_level, this, true);
    }

    /**
     * Flags come from u when it is given, otherwise from the chat itself. Returns the pixel width
     * the icons take: a 44dp base, plus 21 for special, 42 for potential, 28 for the moon card and
     * 28 for the activity card. Example: special plus moon card gives 44 + 21 + 28 = 93dp, with
     * each part converted to pixels separately.
     */
    public int bindChatLevel(Chat chat, RoomUser u) {
        int chatWidth = SystemUtils.dpToPx(44);
        binding.userLevel.setImageResource(LevelUtils.getLevelDrawable(chat.getFromLevel(), chat.getFromSex()));
        bindGrandLevel(chat.getFromGrandLevel());
        boolean special = u == null ? chat.getIsSpecialNum() : u.getGoodId() > 0;
        binding.ivSpecial.setVisibility(special ? View.VISIBLE : View.GONE);
        if (special) {
            chatWidth += SystemUtils.dpToPx(21);
        }
        boolean isPotential = u == null ? chat.getIsPaymedel() : u.getfRecharge() == 1;
        binding.ivPotential.setVisibility(isPotential ? View.VISIBLE : View.GONE);
        boolean isMoonCard = u == null ? chat.getIsMountCard() : u.getMoonMedal() == 1;
        binding.mountCard.setVisibility(isMoonCard ? View.VISIBLE : View.GONE);
        binding.mountCard.setImage(AppHolder.getInstance().getConfig().getMoonHead());
        boolean isActivityCard = u == null ? chat.getIsActivityCard() : u.getActivityMedal() == 1;
        binding.activityCard.setVisibility(isActivityCard ? View.VISIBLE : View.GONE);
        binding.activityCard.setImage(AppHolder.getInstance().getConfig().getsActivMedal());
        if (isPotential) {
            chatWidth += SystemUtils.dpToPx(42);
        }
        if (isMoonCard) {
            chatWidth += SystemUtils.dpToPx(28);
        }
        if (isActivityCard) {
            chatWidth += SystemUtils.dpToPx(28);
        }
        return chatWidth;
    }


    /**
     * The card view always hides the special icon and leaves the moon and activity cards as they
     * were.
     */
    public void bindCardLevel(UserForCard uCard) {
        binding.userLevel.setImageResource(LevelUtils.getLevelDrawable(uCard.getLevel(), uCard.getSex()));
        bindGrandLevel(uCard.getFrogLevel());
        binding.ivSpecial.setVisibility(GONE);
        binding.ivPotential.setVisibility(uCard.getIsHavePayMedal() == 1 ? VISIBLE : GONE);
    }

    public void bindUserLevel(RoomUser u) {
        binding.userLevel.setImageResource(LevelUtils.getLevelDrawable(u.getLevel(), u.getSex()));
        bindGrandLevel(u.getGrandLevel());
        binding.ivSpecial.setVisibility(u.getGoodId() > 0 ? View.VISIBLE : View.GONE);
        binding.ivPotential.setVisibility(u.getfRecharge() == 1 ? View.VISIBLE : View.GONE);
        binding.ivSpecial.setImageResource(R.drawable.beauty_num);
    }

    /**
     * A userLevel of -1 keeps the current level icon, but the grand level is still applied.
     */
    public void setLevel(int userLevel, int grandLevel, int sex) {
        if (userLevel != -1) {
            binding.userLevel.setImageResource(LevelUtils.getLevelDrawable(userLevel, sex));
        }
        bindGrandLevel(grandLevel);
    }


    /**
     * -1 leaves every view as it was, and 0 is shown as 1. Digit icons fill l1 to l3 from the left
     * and unused ones are hidden. A result with any other length leaves the digit views unchanged.
     */
    private void bindGrandLevel(int grandLevel) {
        ImageView l1 = binding.userGradeLevel1;
        ImageView l2 = binding.userGradeLevel2;
        ImageView l3 = binding.userGradeLevel3;
        //不显示大等级
        if (grandLevel == -1) {
            return;
        }
        if (grandLevel == 0) {
            grandLevel = 1;
        }

        int bgDrawable = GrandLevelUtils.getBackgroundDrawable(grandLevel);
        binding.userLevelBackground.setBackgroundResource(bgDrawable);

        int[] resIds = GrandLevelUtils.toDigitIcons(grandLevel);

        if (resIds.length == 1) {
            l1.setImageResource(resIds[0]);
            l1.setVisibility(View.VISIBLE);

            l2.setVisibility(View.GONE);
            l3.setVisibility(View.GONE);

        } else if (resIds.length == 2) {
            l1.setImageResource(resIds[0]);
            l1.setVisibility(View.VISIBLE);

            l2.setImageResource(resIds[1]);
            l2.setVisibility(View.VISIBLE);

            l3.setVisibility(View.GONE);
        } else if (resIds.length == 3) {
            l1.setImageResource(resIds[0]);
            l1.setVisibility(View.VISIBLE);

            l2.setImageResource(resIds[1]);
            l2.setVisibility(View.VISIBLE);

            l3.setImageResource(resIds[2]);
            l3.setVisibility(View.VISIBLE);

        }
    }
}
