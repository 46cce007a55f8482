/*
 * Turns a numeric grand level into drawable resource ids: one digit icon for each decimal digit,
 * plus a background chosen by level band. toDigitIcons uses the shared digit lookup, which returns
 * 0 for anything outside 0–9.
 */
package com.tg.live.util;

import com.charm.live.R;

public class GrandLevelUtils {
    public static int[] toDigitIcons(int level) {
        int[] digitIcons = new int[]{};

        // Splits the level into one, two or three digits, so 7 gives [7], 45 gives [4,5] and 123
        // gives [1,2,3].
        if (level < 10) {
            digitIcons = new int[]{
                    getDigitDrawable(level)
            };
        } else if (level < 100) {
            digitIcons = new int[]{
                    getDigitDrawable(level / 10),
                    getDigitDrawable(level % 10)
            };
        } else if (level >= 100) {
            digitIcons = new int[]{
                    getDigitDrawable(level / 100),
                    getDigitDrawable(level % 100 / 10),
                    getDigitDrawable(level % 10),
            };
        }

        return digitIcons;
    }

    /**
     * 获取等级背景
     *
     * @param level 等级
     * @return icon
     */
    public static int getBackgroundDrawable(int level) {
        int backgroundDrawable = R.drawable.grand_level_background1;

        // Below 40 the level keeps background1; 40–79 gives background2, 80–119 background3,
        // 120–159 background4, 160–189 background5, and 190 and above background6. For example, 85
        // lands on background3.
        if (level >= 40) {
            if (level < 80) {
                backgroundDrawable = R.drawable.grand_level_background2;
            } else if (level < 120) {
                backgroundDrawable = R.drawable.grand_level_background3;
            }  else if (level < 160) {
                backgroundDrawable = R.drawable.grand_level_background4;
            } else if (level < 190) {
                backgroundDrawable = R.drawable.grand_level_background5;
            } else if (level >= 190) {
                backgroundDrawable = R.drawable.grand_level_background6;
            }
        }

        return backgroundDrawable;
    }

    /**
     * 获得数字icon
     *
     * @param digit 0-9
     * @return icon
     */
    private static int getDigitDrawable(int digit) {

        // Stays 0 when digit is not 0–9, so such input gets no drawable id.
        int digitIcon = 0;
        if (digit == 0) {
            digitIcon = R.drawable.grand_level0;
        } else if (digit == 1) {
            digitIcon = R.drawable.grand_level1;
        } else if (digit == 2) {
            digitIcon = R.drawable.grand_level2;
        } else if (digit == 3) {
            digitIcon = R.drawable.grand_level3;
        } else if (digit == 4) {
            digitIcon = R.drawable.grand_level4;
        } else if (digit == 5) {
            digitIcon = R.drawable.grand_level5;
        } else if (digit == 6) {
            digitIcon = R.drawable.grand_level6;
        } else if (digit == 7) {
            digitIcon = R.drawable.grand_level7;
        } else if (digit == 8) {
            digitIcon = R.drawable.grand_level8;
        } else if (digit == 9) {
            digitIcon = R.drawable.grand_level9;
        }

        return digitIcon;
    }
}
