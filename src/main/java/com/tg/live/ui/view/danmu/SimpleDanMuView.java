/*
 * A two-row danmu strip: a horizontal staggered RecyclerView that cannot be scrolled by touch is
 * filled with hot tags and slid from right to left by a translationX animator. onHotTagsChanged
 * loads data and starts a slide only while none is running. The animator callbacks keep the
 * animating flag and tell the end listener when a run finishes. stopScroll ends a run early,
 * clears the data and returns the list to x 0.
 */
package com.tg.live.ui.view.danmu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tg.live.entity.HotTag;
import com.tg.live.util.SystemUtils;

import java.util.List;

public class SimpleDanMuView extends FrameLayout implements Animator.AnimatorListener {

    private DanmuAdapter adapter;

    private RecyclerView recyclerView;

    private int screenWidth;

    private ObjectAnimator animator;

    private boolean animating;

    private OnDanmuEndListener endListener;

    public void setEndListener(OnDanmuEndListener endListener) {
        this.endListener = endListener;
    }

    public OnDanmuEndListener getEndListener() {
        return endListener;
    }

    public SimpleDanMuView(Context context) {
        this(context, null);

    }

    public SimpleDanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SimpleDanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Clipping is off so the list stays drawn while it is translated outside this view's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);

        screenWidth = SystemUtils.getScreenWidth(context);

        recyclerView = new RecyclerView(context);

        // Returning false blocks touch scrolling, so the list moves only through the animator.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,RecyclerView.HORIZONTAL){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new DanmuItemDecoration(context));

        addView(recyclerView);

    }

    public void onHotTagsChanged(List<HotTag> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // New data is ignored mid-run, so the current list finishes before it can be replaced.
        if (animating) {
            return;
        }

        if (adapter == null) {
            adapter = new DanmuAdapter();
            adapter.setOnItemClickListener(SimpleDanMuView::onItemClick);
            recyclerView.setAdapter(adapter);

            recyclerView.setOnTouchListener(this::onTouch);
        }

        adapter.setNewData(list);
        startAnimation();
    }


    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.i("SimpleDanMuView", "onItemClick: " + position);
    }


    /**
     * 处理手指放在弹幕上的事件
     */
    private boolean onTouch(View view, MotionEvent motionEvent) {
        // Forwards each touch to this view's click handling; returning false lets the RecyclerView
        // still handle the event.
        performClick();
        return false;
    }


    private void startAnimation() {
        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setDuration(15000);
            animator.setPropertyName("translationX");
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(this);
        }
        // UNSPECIFIED specs let the list report its natural width across all its chips rather than
        // this view's width.
        int wms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int hms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        recyclerView.measure(wms, hms);

        int childWidth = recyclerView.getMeasuredWidth();

        animator.setTarget(recyclerView);
        // Starts at this view's right edge and stops once the list's right edge has passed the
        // left edge.
        animator.setFloatValues(getWidth(), -childWidth);
        // Takes 8 ms per pixel travelled, replacing the 15000 set above; e.g. a 1080 px view and a
        // 2000 px list give 3080 × 8 = 24640 ms.
        animator.setDuration((getWidth() + childWidth) * 8);
        animator.start();
    }

    public void stopScroll() {
        if (animating && animator != null) {
            animating = false;
            // end() jumps to the final value and fires onAnimationEnd, so the end listener is
            // still called.
            animator.end();
            adapter.setNewData(null);
            recyclerView.setX(0);
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i("SimpleDanMuView", "onAnimationEnd: ");
        animating = false;

        if (endListener != null) {
            endListener.onDanmuEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface OnDanmuEndListener{
        void onDanmuEnd();
    }
}
