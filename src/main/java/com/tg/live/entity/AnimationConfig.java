package com.tg.live.entity;

/**
 * One entry of the cocos gift AnimationConfig.json, matched by gift id.
 */
public class AnimationConfig {
    private FrameBean frame;

    public FrameBean getFrame() {
        return frame;
    }

    public static class FrameBean {
    }
}
