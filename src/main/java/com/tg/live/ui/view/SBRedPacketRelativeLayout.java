/*
 * Animates coin icons and image items from a given start point toward a collection point 85%
 * across the layout and 40dp above its bottom, then removes each item. addCoin sends a coin along
 * a 3-second Bezier path built from a random control point. addPhotoCoin runs two one-second
 * stages: out to a point above the start while growing, then to the collection point while
 * shrinking. Both paths read the layout size saved by onMeasure and the startLocation set by the
 * latest call, so items should be added only after the layout has been measured.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.charm.live.R;
import com.tg.live.callback.AnimatorEventListener;
import com.tg.live.util.SystemUtils;

import java.util.Random;

public class SBRedPacketRelativeLayout extends RelativeLayout {

    private Context context;

    private int layoutWidth;
    private int layoutHeight;

    private int itemWidth;
    private int itemHeight;

    private Random random = new Random();

    private Drawable coinIcon;
    /**
     * Holds three interpolators, of which addCoin picks only the linear or the accelerating one.
     */
    private Interpolator[] interpolators;

    /**
     * One LayoutParams instance, pinned to the top-left corner, is shared by every added item, so
     * animated positions are measured from that corner.
     */
    private RelativeLayout.LayoutParams itemParams;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Drawable coinDrawable;
    private int count = 0;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Overwritten by each add call; both animation paths copy it into PointF objects when they are
     * built, so a later call does not move items already in flight.
     */
    private int[] startLocation = new int[2];

    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        this.context = context;
        initItems();
    }

    public SBRedPacketRelativeLayout(Context context) {
        this(context, null);
    }

    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initItems() {
        coinIcon = getResources().getDrawable(R.drawable.live_icon_coin);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;

        // Item size is 70 raw pixels and is not scaled for density.
        itemWidth = 70;
        itemHeight = 70;

        itemParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        itemParams.addRule(ALIGN_PARENT_TOP, -1);
        itemParams.addRule(ALIGN_PARENT_LEFT, -1);
    }

    /**
     * startLocation is the point, in this layout's coordinates, where the burst begins.
     */
    public void addPhotoCoin(String url, int[] startLocation) {
        this.startLocation = startLocation;
        PhotoView iv = new PhotoView(getContext());
        iv.setImage(url);
        iv.setLayoutParams(itemParams);
        iv.setNeedPlaceholder(false);
        // Items are set to GONE and removed from the layout once their animation ends.
        addView(iv);

        playBurstAnimation(iv);
    }

    /**
     * 添加金币
     */
    public void addCoin(int[] startLocation) {
        this.startLocation = startLocation;
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(coinIcon);
        iv.setLayoutParams(itemParams);
        addView(iv);

        ValueAnimator set = createAnimator(iv);
        // random.nextInt(2) yields 0 or 1, choosing the linear or the accelerating interpolator.
        set.setInterpolator(interpolators[random.nextInt(2)]);
        set.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every animation path uses these sizes; they stay 0 until the first measure.
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void loadCoinDrawable() {
        coinDrawable = ContextCompat.getDrawable(context, R.drawable.coin);
    }


    private ValueAnimator createAnimator(ImageView iv) {
        //3s的贝塞尔曲线
        return buildFallAnimator(iv);
    }

    /**
     * 由落下重力曲线形成的贝塞尔
     */
    private ValueAnimator buildFallAnimator(final ImageView iv) {

        // The end point matches the burst's collection point. Control x is a random value in [0,
        // width) scaled to run from -0.3w to just under w: for w = 1000 and a draw of 500 it is
        // 350. Control y is 1000 - height. nextInt(layoutWidth) throws IllegalArgumentException
        // while the width is still 0.
        PointF endP = new PointF(layoutWidth * 0.85f, layoutHeight - SystemUtils.dpToPx(40.0F));
        PointF controlP = new PointF(random.nextInt(layoutWidth) * 1.3f - layoutWidth * 0.3f, -layoutHeight + 1000);
        PointF startP = new PointF(startLocation[0], startLocation[1]);
        ValueAnimator va = ValueAnimator.ofObject(new BezierEvaluator(controlP, endP),
                startP,
                endP);
        // Each frame places the item at the current curve point with setX/setY.
        va.addUpdateListener(valueAnimator -> updatePosition(iv, valueAnimator));
        va.addListener((AnimatorEventListener) animation -> hideCoinView(iv, animation));
        va.setTarget(iv);
        va.setDuration(3000);
        return va;
    }

    /**
     * 更新XY坐标
     */
    private static void updatePosition(ImageView iv, ValueAnimator valueAnimator) {
        PointF p = (PointF) valueAnimator.getAnimatedValue();
        iv.setX(p.x);
        iv.setY(p.y);
    }

    /**
     * 隐藏控件
     */
    private static void hideCoinView(ImageView iv, Animator animation) {
        // Removes the item from whichever parent holds it, so finished coins do not pile up as
        // children.
        iv.setVisibility(GONE);
        if (iv.getParent() instanceof ViewGroup) {
            ((ViewGroup) iv.getParent()).removeView(iv);
        }
    }

    /**
     * 使用属性动画进行第一段和第二段的爆炸和收回
     */
    private void playBurstAnimation(final ImageView iv) {

        // Points in layout pixels, used as translation values. Example: a start of (300, 900) in a
        // 1080-wide layout gives a mid point of (540, 700); the integer division halves the width.
        PointF startPoint = new PointF(startLocation[0], startLocation[1]);
        PointF midPoint = new PointF(layoutWidth / 2, startLocation[1] - 200);
        PointF endPoint = new PointF(layoutWidth * 0.85f, layoutHeight - SystemUtils.dpToPx(40.0F));

        // 第一段爆炸时间
        ObjectAnimator oa_0 = ObjectAnimator.ofFloat(iv, "translationY", startPoint.y, midPoint.y);
        ObjectAnimator oa_1 = ObjectAnimator.ofFloat(iv, "translationX", startPoint.x, midPoint.x);
        // In the first stage the item grows to five times its size while it rises to the mid
        // point.
        ObjectAnimator oa_2 = ObjectAnimator.ofFloat(iv, "scaleX",
                1, 5);
        ObjectAnimator oa_3 = ObjectAnimator.ofFloat(iv, "scaleY",
                1, 5);

        AnimatorSet burstAnimation = new AnimatorSet();
        burstAnimation.playTogether(oa_0, oa_1, oa_2, oa_3);
        burstAnimation.setDuration(1000);
        //第二段收回时间
        ObjectAnimator oa_4 = ObjectAnimator.ofFloat(iv, "translationY", midPoint.y, endPoint.y);
        ObjectAnimator oa_5 = ObjectAnimator.ofFloat(iv, "translationX", midPoint.x, endPoint.x);
        // In the second stage the item shrinks from twice to normal size while it moves to the
        // collection point.
        ObjectAnimator oa_6 = ObjectAnimator.ofFloat(iv, "scaleX",
                2, 1);
        ObjectAnimator oa_7 = ObjectAnimator.ofFloat(iv, "scaleY",
                2, 1);
        AnimatorSet collectAnimator = new AnimatorSet();
        collectAnimator.playTogether(oa_4, oa_5, oa_6, oa_7);
        collectAnimator.setDuration(1000);

        //组合爆炸和收回的动画对象
        AnimatorSet animatorSet = new AnimatorSet();
        // before() chains the stages, so collection begins when the 1000ms burst ends, for 2000ms
        // in total.
        animatorSet.play(burstAnimation).before(collectAnimator);
        animatorSet.start();
        // At the end the item is hidden and removed from its parent, the same way a finished coin
        // is.
        animatorSet.addListener((AnimatorEventListener) animation -> hideCoinViewAfterBurst(iv, animation));
    }

    /**
     * 隐藏控件
     */
    private static void hideCoinViewAfterBurst(ImageView iv, Animator animation) {
        iv.setVisibility(GONE);
        if (iv.getParent() instanceof ViewGroup) {
            ((ViewGroup) iv.getParent()).removeView(iv);
        }
    }

}
