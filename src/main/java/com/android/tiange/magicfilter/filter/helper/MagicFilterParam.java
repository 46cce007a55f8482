package com.android.tiange.magicfilter.filter.helper;

/**
 * Settings the beauty filters share. mGPUPower is 1 on a device strong enough for the high-level
 * beauty shader, 0 otherwise.
 */
public class MagicFilterParam {

    /**
     * Starts at 1, so the device counts as strong until this is set to 0.
     */
    public static int mGPUPower = 1;
}
