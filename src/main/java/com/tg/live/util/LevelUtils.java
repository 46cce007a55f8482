/*
 * Maps user level numbers to display resources and labels. getLevelDrawable and getLevelName share
 * one scheme: levels under 15 are the base tier, 15–29 form one tier, and the exact values 30, 32,
 * 34, 35, 36, 39 and 130 each have their own entry. The switch-based methods cover only the crown
 * levels from 30 to 39, and getLevelFromCode turns the codes 21–25 into those level numbers.
 */
package com.tg.live.util;

import com.charm.live.R;

public class LevelUtils {
    public static int getLevelDrawable(int level, int type) {
        int drawable = R.drawable.level_1;

        // Above 29 only exact matches get a specific icon, so 31, 33 or 40 keep level_1; 20 gives
        // level_15 and 35 gives level_35. The type argument does not affect the result.
        if (level >= 15) {
            if (level < 30) {
                drawable = R.drawable.level_15;
            } else if (level == 30) {
                drawable = R.drawable.level_30;
            } else if (level == 32) {
                drawable = R.drawable.level_32;
            } else if (level == 34) {
                drawable = R.drawable.level_34;
            } else if (level == 35) {
                drawable = R.drawable.level_35;
            } else if (level == 36) {
                drawable = R.drawable.level_36;
            } else if (level == 39) {
                drawable = R.drawable.level_39;
            } else if (level == 130) {
                drawable = R.drawable.level_130;
            }
        }
        return drawable;
    }

    public static String getLevelName(int level) {
        String levelName = "游客";

        // Uses the same ranges as getLevelDrawable, so 31 gets the same default name as a level
        // under 15.
        if (level >= 15) {
            if (level < 30) {
                levelName = "紫色VIP";
            } else if (level == 30) {
                levelName = "红色皇冠";
            } else if (level == 32) {
                levelName = "超级皇冠";
            } else if (level == 34) {
                levelName = "钻石皇冠";
            } else if (level == 35) {
                levelName = "至尊皇冠";
            }else if (level == 36) {
                levelName = "代理";
            } else if (level == 39) {
                levelName = "九五至尊";
            } else if (level == 130) {
                levelName = "超管";
            }
        }
        return levelName;
    }

    public static String getLevelBadgeText(int levelCode) {

        // Only these four levels have badge text; every other level, 30 included, returns an empty
        // string.
        switch (levelCode) {
            case 32: // 超级皇冠
                return "超冠靓号";
            case 39: // 九五至尊
                return "九五靓号";
            case 35: // 至尊皇冠
                return "至尊靓号";
            case 34: // 钻石皇冠
                return "钻石靓号";
        }

        return "";
    }

    public static int getTopIcon(int levelCode) {
        int topIcon = 0;
        // Levels other than 30, 32, 34, 35 and 39 return 0, meaning no drawable.
        switch (levelCode) {
            case 30: // 红色皇冠
            case 32: // 超级皇冠
                topIcon = R.drawable.app_hg_top_icon;
                break;
            case 34: // 钻石皇冠
            case 35: // 至尊皇冠
            case 39: // 九五至尊
                topIcon = R.drawable.app_zs_top_icon;
                break;
        }

        return topIcon;
    }

    public static int getTopHeadIcon(int levelCode) {
        int topHeadIcon = 0;
        // Level 30 breaks out with 0, so it gets no head icon, the same as any unlisted level.
        switch (levelCode) {
            case 30: // 红色皇冠
                break;
            case 32: // 超级皇冠
                topHeadIcon = R.drawable.app_cg_top_icon;
                break;
            case 34: // 钻石皇冠
                topHeadIcon = R.drawable.app_zs_top_head_icon;
                break;
            case 35: // 至尊皇冠
                topHeadIcon = R.drawable.app_zz_top_head_icon;
                break;
            case 39: // 九五至尊
                topHeadIcon = R.drawable.app_nf_top_head_icon;
                break;
        }

        return topHeadIcon;
    }

    public static int getBgIcon(int levelCode) {
        // The initial value is overwritten on every path; unlisted levels get a transparent shape
        // instead of an id of 0.
        int bgIcon = R.drawable.app_zz_bg_icon;
        switch (levelCode) {
            case 30: // 红色皇冠
                bgIcon = R.drawable.app_hg_bg_icon;
                break;
            case 32: // 超级皇冠
            case 34: // 钻石皇冠
                bgIcon = R.drawable.app_cg_bg_icon;
                break;
            case 35: // 至尊皇冠
            case 39: // 九五至尊
                bgIcon = R.drawable.app_zz_bg_icon;
                break;
            default:
                bgIcon = R.drawable.shape_transparent;
                break;
        }

        return bgIcon;
    }

    public static int getGenderIcon(int gender) {
        // Only 1 selects the boy icon; 0, 2 or any other value gets the girl icon.
        if (gender == 1) {
            return R.drawable.icon_boy;
        } else {
            return R.drawable.icon_girl;
        }
    }

    public static boolean isNobleLevel(int level) {
        return (level == 35 || level == 39);
    }

    public static int getLevelFromCode(int levelCode) {
        int level = -1;
        // Codes 21–25 map in order to 30, 32, 34, 35 and 39, so 23 gives 34; any other code gives
        // -1, which hits the default branch of every method here.
        switch (levelCode) {
            case 21: // 红色皇冠
                level = 30;
                break;
            case 22: // 超级皇冠
                level = 32;
                break;
            case 23: // 钻石皇冠
                level = 34;
                break;
            case 24: // 至尊皇冠
                level = 35;
                break;
            case 25: // 九五至尊
                level = 39;
                break;
            default:
                level = -1;
                break;
        }

        return level;
    }
}
