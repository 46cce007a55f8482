/*
 * Animator evaluator that moves a PointF along a cubic Bezier curve from the animation's start
 * value to its end value, bent by two control points fixed at construction.
 */
package com.tg.live.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {

    private PointF control1;
    private PointF control2;

    /**
     * Start and end values must be PointF instances, or the casts throw ClassCastException.
     */
    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        PointF result = evaluateBezier(fraction, start, end);
        return result;
    }

    public BezierEvaluator(PointF control1, PointF control2) {
        this.control1 = control1;
        this.control2 = control2;
    }

    /**
     * Cubic Bernstein form, computed separately for x and y into a new PointF. At t = 0 the result
     * is point0, at t = 1 it is point3, and at t = 0.5 the four points are weighted 1/8, 3/8, 3/8
     * and 1/8.
     */
    public PointF evaluateBezier(float t, PointF point0, PointF point3) {
        PointF point = new PointF();
        point.x = point0.x * (1 - t) * (1 - t) * (1 - t) +
                3 * control1.x * t * (1 - t) * (1 - t) +
                3 * control2.x * t * t * (1 - t) +
                point3.x * t * t * t;
        point.y = point0.y * (1 - t) * (1 - t) * (1 - t) +
                3 * control1.y * t * (1 - t) * (1 - t) +
                3 * control2.y * t * t * (1 - t) +
                point3.y * t * t * t;
        return point;
    }
}
