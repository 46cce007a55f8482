/*
 * Stacks a number of horizontal roads vertically and feeds queued barrages into them. The number
 * comes from the row_num attribute, default 4, and each road is 65dp tall. addBarrage appends to a
 * first-in-first-out queue and dispatches. Each road's end callback dispatches again, so the queue
 * drains as roads become free. A dispatch starts at most one barrage, on the first visible road
 * that holds no view, using the factory to build that barrage's view. onSizeChanged hides the
 * roads that do not fit the height and fills any road it newly shows.
 */
package com.tg.barrageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tg.live.util.SystemUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BarrageControlLayout extends LinearLayout implements BarrageRoadLayout.OnBarrageEndListener {

    /**
     * Roads in top-to-bottom order; dispatch tries earlier roads first, so upper rows are used
     * most.
     */
    private ArrayList<BarrageRoadLayout> roadLayouts = new ArrayList<>();
    /**
     * The queue's head is taken with remove(0), which a LinkedList does without shifting elements.
     */
    private List<BarrageItem> pendingBarrages = new LinkedList<>();
    private BarrageViewFactory barrageViewFactory;

    public BarrageControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarrageControlLayout);
        // Falls back to 4 rows when the attribute is absent or attrs is null.
        int rowNum = typedArray.getInt(R.styleable.BarrageControlLayout_row_num, 4);
        typedArray.recycle();
        initRoads(context, rowNum);
    }

    public BarrageControlLayout(Context context) {
        this(context, null);
    }

    public BarrageControlLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initRoads(Context context, int rowNum) {
        setOrientation(VERTICAL);
        for (int i = 0; i < rowNum; i++) {
            // The same 65dp height onSizeChanged divides by to work out how many rows fit.
            final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dpToPx(65));
            final BarrageRoadLayout roadLayout = new BarrageRoadLayout(context);
            roadLayout.setLayoutParams(layoutParams);
            roadLayout.setOrientation(HORIZONTAL);
            // A road that empties calls back here, which pulls the next queued barrage.
            roadLayout.setOnBarrageEndListener(this);
            addView(roadLayout);
            roadLayouts.add(roadLayout);
        }
    }

    public <T extends BarrageItem> void addBarrage(final T barrage) {
        pendingBarrages.add(barrage);
        dispatchBarrages();
    }

    @Override public void onBarrageEnd() {
        dispatchBarrages();
    }

    /**
     * Breaks after the first fill, so one call starts at most one barrage. Items that piled up
     * while every road was busy start one per freed road.
     */
    private void dispatchBarrages() {
        for (BarrageRoadLayout roadLayout : roadLayouts) {
            // Roads that onSizeChanged made INVISIBLE take no barrages.
            if (roadLayout.getVisibility() == VISIBLE) {
                if (tryFillRoad(roadLayout)) break;
            }
        }
    }

    private boolean tryFillRoad(BarrageRoadLayout roadLayout) {
        // A road holding any view is busy; only an empty road takes a new barrage.
        if (roadLayout.getChildCount() == 0) {
            BarrageItem barrage = getNextBarrage();
            if (barrage != null && barrageViewFactory != null) {
                BaseBarrageLayout barrageView = barrageViewFactory.createBarrageView(getContext(), barrage);
                roadLayout.startScroll(barrage, barrageView);
                return true;
            }
        }
        return false;
    }

    private BarrageItem getNextBarrage() {
        // An empty queue gives null, so tryFillRoad returns false and dispatch moves on.
        if (pendingBarrages == null || pendingBarrages.size() == 0) return null;
        return pendingBarrages.remove(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Queued barrages are dropped when the layout leaves the window.
        pendingBarrages.clear();
        super.onDetachedFromWindow();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /// 设置一个超大的宽度，目的让所有弹幕确保可以完成出现和消失
        int width = MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY);
        super.onMeasure(width, heightMeasureSpec);
    }

    public void setBarrageViewFactory(BarrageViewFactory factory) {
        this.barrageViewFactory = factory;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public ArrayList<BarrageRoadLayout> getBarrageRoadLayoutList() {
        return roadLayouts;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division drops a partial row. For example, h = 700 px with 65dp = 195 px gives 3
        // visible rows, so a fourth road becomes INVISIBLE.
        int rowMax = h / SystemUtils.dpToPx(65);

        for (int i = 0, layoutsSize = roadLayouts.size(); i < layoutsSize; i++) {
            BarrageRoadLayout layout = roadLayouts.get(i);
            // INVISIBLE rather than GONE keeps hidden roads in the layout, so the visible rows do
            // not shift.
            int visibility = i < rowMax ? VISIBLE : INVISIBLE;

            if (layout.getVisibility() != visibility) {
                layout.setVisibility(visibility);
                // A newly shown road is filled at once; the result is ignored, so several roads
                // can fill in one pass.
                if (visibility == VISIBLE) {
                    // try fill
                    tryFillRoad(layout);
                }
            }
        }
    }
}
