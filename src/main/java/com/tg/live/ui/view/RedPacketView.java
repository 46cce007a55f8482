/*
 * Stacks an image and a text label in one inflated layout and plays a two-stage effect. First a
 * frame-by-frame burst runs on the image. Once all its frames have run, the image is hidden and
 * the label rises while fading out. playBombAnimation starts the whole sequence, and the label
 * shows whatever setText gave it before the reveal.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;

/**
 * 红包效果视图
 * 实现红包爆炸动画效果，随后显示文字
 * 支持渐隐动画和文字显示
 */
public class RedPacketView extends RelativeLayout {

    // UI组件
    private TextView textView;      // 文字显示
    private ImageView imageView;    // 图片显示

    /**
     * This is the only constructor, and it takes no AttributeSet, so the view is built in code
     * rather than from XML.
     */
    public RedPacketView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化视图
     * @param context 上下文
     */
    private void initView(Context context) {
        // Passing this as the root attaches the layout to this view, so the lookups below search
        // the children that were just added.
        View view = inflate(context, R.layout.view_red_packet, this);
        textView = view.findViewById(R.id.tv);
        imageView = view.findViewById(R.id.iv);
    }

    /**
     * 设置图片资源
     * @param resId 图片资源ID
     */
    public void setImage(int resId) {
        imageView.setBackgroundResource(resId);
    }

    /**
     * 获取图片背景
     * @return 图片背景Drawable
     */
    public Drawable getImageBackground() {
        return imageView.getBackground();
    }

    /**
     * 设置文字显示
     * @param text 显示文字内容
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * 播放爆炸动画
     * 使用帧动画展示红包爆炸效果，动画结束后显示文字
     */
    public void playBombAnimation() {
        // 设置爆炸帧动画
        imageView.setBackgroundResource(R.drawable.bomb);
        // The cast needs R.drawable.bomb to be a frame animation; any other drawable type throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        anim.start();

        // 计算动画总时长
        int delay = 0;
        // Frame durations are summed to find when the burst ends; five 80 ms frames, for example,
        // give a 400 ms delay before revealText runs on the calling thread's looper.
        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
            delay += anim.getDuration(i);
        }

        // 动画结束后显示文字
        new Handler().postDelayed(this::revealText, delay);
    }

    /**
     * 显示文字内容
     * 隐藏图片，显示文字并播放渐隐动画
     */
    private void revealText() {
        imageView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        animateTextFade();
    }

    /**
     * 播放文字渐隐动画
     * 实现文字上移和透明度变化的组合动画
     */
    private void animateTextFade() {
        // 垂直移动动画
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(textView, "translationY", 0, -100);
        // 透明度变化动画
        ObjectAnimator aAnim = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);

        // 组合动画
        AnimatorSet set = new AnimatorSet();
        // Both animators run together for 300 ms, so the label moves 100 px up as its alpha drops
        // from 1 to 0.
        set.play(yAnim).with(aAnim);
        set.setDuration(300);
        set.start();

        // 动画结束监听
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            // Once hidden, the label keeps translationY at -100 and alpha at 0.
            @Override
            public void onAnimationEnd(Animator animator) {
                // 动画结束后隐藏文字
                textView.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }
}
