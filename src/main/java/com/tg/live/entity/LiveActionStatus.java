/*
 * Static flags for the live screen that persist for the life of the process. init restores their
 * start values, for example the front camera on and mute off, and is the only place that resets
 * them.
 */
package com.tg.live.entity;

public class LiveActionStatus {

    public static boolean isMute;  //定义一个全局变量判断是否静麦了
    public static boolean isFrontCamera; //判断是否切换到了前置摄像头
    public static boolean isFlashLight; //判断闪光灯是开还是关
    public static boolean isFilterTalk;//判断是否开启了美颜 、滤镜
    public static boolean isFontSize;//判断弹幕字体大小
    public static boolean isGiftType;//判断播放礼物的类型


    public static void init() {
        isMute = false;
        isFrontCamera = true;
        isFlashLight = false;
        isFilterTalk = false;
        isFontSize = true;
        isGiftType = false;
    }

}
