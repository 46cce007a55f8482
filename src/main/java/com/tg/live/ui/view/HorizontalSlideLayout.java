/*
 * Lets the user swipe horizontally to move two children found by id: a top layer that slides
 * right, up to the layout's width, and an end drawer that starts translated 105dp to the right and
 * can be pulled in from the right. Finger movement and animation frames both go through dragBy,
 * which moves one view and hands any movement past its limits to the other. A leftward swipe with
 * the top layer at rest therefore pulls the drawer in. On release, settleAfterRelease picks an end
 * point from velocity or distance, and a ValueAnimator replays the remaining distance through
 * dragBy. dragState tracks idle, dragging and settling, and a new drag cancels any settle in
 * progress.
 */
package com.tg.live.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.charm.live.R;
import com.tg.live.util.SystemUtils;

public class HorizontalSlideLayout extends FrameLayout {
	
	/**
	 * Ease-out quintic curve: the value moves fast at first and slows into the end point; see
	 * easeOutQuint.
	 */
	private static final Interpolator interpolator = new Interpolator() {
		@Override
		public float getInterpolation(float f) {
			return easeOutQuint(f);
		}
	};
	
	/**
	 * 主布局
	 */
	private View topLayerView;
	
	/**
	 * 用于显示上屏麦克风的布局
	 */
	private View drawerEndView;
	
	/**
	 * When false, dragDrawerEnd leaves the drawer where it is and returns the whole delta as
	 * overflow, so only the top layer can move.
	 */
	private boolean canOpenMic;

    /**
     * Paging touch slop in pixels. Horizontal movement must exceed it before a drag starts, and a
     * release closer than this to the down point counts as a tap.
     */
    private int touchSlop;

    /**
     * Reference point for slop checks and for the release distance. It is reset to the current
     * point when a drag begins and when the active pointer changes.
     */
    private float downX;
    private float downY;

    /**
     * Position of the previous handled event; onTouchEvent moves the views by the x change since
     * this point.
     */
    private float lastX;
    private float lastY;

	/**
	 * Pointer whose coordinates drive the drag; other pointers are ignored unless this one lifts.
	 */
	private int activePointerId;
    
    /**
     * Set in onSizeChanged. layoutWidth is the top layer's maximum translation and the settle
     * width while the drawer is closed.
     */
    private int layoutWidth;
    private int layoutHeight;
    
    /**
     * Used to mark the item slider open and closed.
     * One of {@link #DRAG_STATE_IDLE} or
     * {@link #DRAG_STATE_DRAGGING} or
     * {@link #DRAG_STATE_SETTLING}.
     */
    private int dragState;
    
    /**
     * Used to represent the default state of the item slider, the item slider now closed state.
     */
	static final int DRAG_STATE_IDLE = 0;
	
	/**
	 * Used to represent the item slider state dragging.
	 */
	static final int DRAG_STATE_DRAGGING = 1;
	
	/**
	 * Used to represent the item slider state settling.
	 */
	static final int DRAG_STATE_SETTLING = 2;
	
	/**
	 * One animator is reused for every settle, open and close. Each frame applies only the change
	 * since the previous frame through dragBy, so the views move the same way as under a finger.
	 */
	private ValueAnimator animator;
	/**
	 * Set by openDrawer so dragBy routes the animation's deltas to the drawer, which does not yet
	 * count as open. Cleared when the animation ends or is cancelled.
	 */
	private boolean autoOpening;
	
    /** Position of the last ACTION_UP */
    private int lastUpX, lastUpY;

    /** Position of the last ACTION_DOWN */
    private int tapDownX, tapDownY;
    
	/**
	 * Fling threshold: four times the scaled minimum fling velocity, scaled again by density. With
	 * density 2 and a scaled minimum of 100 px/s, it is 800 px/s.
	 */
	private int minFlingVelocity;
	private int maxFlingVelocity;
	/**
	 * 25dp in pixels. With the drawer closed, a fling also needs this much travel since the drag
	 * began.
	 */
	private int minDragDistance;
    
	public HorizontalSlideLayout(Context context) {
        this(context, null);
    }

    public HorizontalSlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		final float density = context.getResources().getDisplayMetrics().density;
		
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledPagingTouchSlop();
        
        minFlingVelocity = (int) (density * vc.getScaledMinimumFlingVelocity() * 4);
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minDragDistance = (int) (density * 25);
        
		animator = new ValueAnimator();
        animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyAnimatedDelta(animation);
			}
		});
        
        // used to check if is settling, so can interrupt it
        animator.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				setDragState(DRAG_STATE_SETTLING);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A cancel also ends here. If the user took over, dragState is already DRAGGING
				// and is left as is.
				autoOpening = false;
				if (dragState == DRAG_STATE_SETTLING) {
					setDragState(DRAG_STATE_IDLE);
				}
			}
		});
    }

    /**
     * Animated value applied in the previous frame. animateTranslation seeds it with the start
     * value, so the first delta is measured from there.
     */
    private float lastAnimatedValue;
    
    /**
     * Example: a seed of 100 followed by values 160 and 220 applies deltas of 60 and then 60.
     */
    private void applyAnimatedDelta(ValueAnimator animator) {
    	final float f = (Float) animator.getAnimatedValue();
    	final float delta = f - lastAnimatedValue;
		lastAnimatedValue = f;
		dragBy(delta);
    }
    
    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	topLayerView = findViewById(R.id.top_layer_layout);
    	drawerEndView = findViewById(R.id.drawer_layout_end);
		// Starting offset for the drawer: 105dp to the right of its laid-out position.
		drawerEndView.setTranslationX(SystemUtils.dpToPx(105.0F));
    }
    
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		layoutWidth = width;
		layoutHeight = height;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event, including ones not intercepted, feeds the velocity tracker that is read at
        // release.
        trackVelocity(ev);
		
		final int action = ev.getActionMasked();
        switch (action) {
		case MotionEvent.ACTION_DOWN : {
			activePointerId = ev.getPointerId(ev.getActionIndex());
			downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            
            // Steady state on the user to take over
            if (dragState == DRAG_STATE_SETTLING) {
				// Touching down during a settle stops the animation through setDragState. Because
				// the method then returns true, this layout takes the whole gesture from the
				// children.
				setDragState(DRAG_STATE_DRAGGING);
			}
            break;
		}
		case MotionEvent.ACTION_MOVE : {
			final int pointerIndex = ev.findPointerIndex(activePointerId);
            // The active pointer is not in this event, so the gesture is left to the children.
            if (pointerIndex < 0) return false;

            final float x = ev.getX(pointerIndex);
            final float y = ev.getY(pointerIndex);
            
            // Measured from lastX, which only moves when a child scrolls or a drag starts. Small
            // moves therefore add up until they reach the slop.
            final float dx = x - lastX;
            final float absDx = Math.abs(dx);
            
            // If a child under the finger can scroll horizontally in this direction, the child
            // gets the move.
            if (canScrollChild(this, false, (int) dx, (int) x, (int) y)) {
                lastX = x;
                lastY = y;
                return false;
            }
            
            // Past the slop: start dragging and reset the reference points, so the views move only
            // by travel after this point.
            if (absDx >= touchSlop) {
            	setDragState(DRAG_STATE_DRAGGING);
            	
            	lastX = x;
                downX = x;
                
                lastY = y;
                downY = y;
                
			}
            break;
		}
		case MotionEventCompat.ACTION_POINTER_DOWN: {
            onPointerDown(ev);
            break;
        }
		case MotionEventCompat.ACTION_POINTER_UP: {
            onPointerUp(ev);
            break;
        }
		case MotionEvent.ACTION_CANCEL : {
			closeDrawer();
            releaseVelocityTracker();
			break;
		}
		case MotionEvent.ACTION_UP : {
			// drawer open, touch out side, close first
			if (ev.getX() < drawerEndView.getX()) {
				// drawerEndView.getX includes its translation, so this test means the release
				// landed left of the drawer's current left edge.
				closeDrawer();
			}
            releaseVelocityTracker();
			break;
		}
		}
        // Once dragging, later events go to onTouchEvent instead of the children.
        return dragState == DRAG_STATE_DRAGGING;
	}
	
	private VelocityTracker velocityTracker;
	
	/**
	 * Created lazily and recycled at up or cancel, so each gesture gets a fresh tracker.
	 */
	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
	}
	
	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		
		final int action = ev.getActionMasked();
        switch (action) {
		case MotionEvent.ACTION_DOWN : {
			activePointerId = ev.getPointerId(ev.getActionIndex());
			downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            // Start of a possible tap, compared with the up point in the return value below.
            tapDownX = (int) ev.getX();
    		tapDownY = (int) ev.getY();
            
            break;
		}
		case MotionEvent.ACTION_MOVE : {
			final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex < 0) return false;
            
            final float absDistanceX;
            float x = ev.getX(pointerIndex);
            float y = ev.getY(pointerIndex);
            
            // Here the slop is checked against total travel from the down point, not against the
            // last event.
            absDistanceX = Math.abs(x - downX);
            
            if (dragState == DRAG_STATE_DRAGGING) {
            	// The views follow the finger by the change since the previous event.
            	dragBy(x - lastX);
            }else if (absDistanceX > touchSlop) {
            	setDragState(DRAG_STATE_DRAGGING);
            	
            	lastX = x;
                downX = x;
                
                lastY = y;
                downY = y;
                
            }
            
            lastX = x;
			lastY = y;

			break;
		}
		case MotionEventCompat.ACTION_POINTER_DOWN: {
            onPointerDown(ev);
            break;
        }
		case MotionEventCompat.ACTION_POINTER_UP: {
            onPointerUp(ev);
            break;
        }
		case MotionEvent.ACTION_UP : {
			lastUpX = (int) ev.getX();
    		lastUpY = (int) ev.getY();
			
			// A release with no drag, such as a tap, closes an open drawer.
			if (dragState == DRAG_STATE_IDLE) {
				closeDrawer();
			}
			
    		// Pixels per second, capped at maxFlingVelocity; the cap keeps the fling duration
    		// formula between 300 and 600 ms.
    		velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			final float initialVelocity = velocityTracker.getXVelocity(activePointerId);
			releaseVelocityTracker();
			
			final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex < 0) {
                return false;
            }
            final float x = ev.getX(pointerIndex);
            // downX was reset when the drag began, so dx is the travel since the drag started.
            final float dx = x - downX;
            
            settleAfterRelease(dx, initialVelocity);
            
            break;
		}
		case MotionEvent.ACTION_CANCEL : {
			closeDrawer();
            releaseVelocityTracker();
			break;
		}
		}

        // For ACTION_DOWN the result is always true, so the rest of the gesture is delivered here.
        // Any other event returns false only when the last up lies within touchSlop of the last
        // down on both axes.
        final int xDiff = Math.abs(Math.abs(lastUpX) - Math.abs(tapDownX));
		final int yDiff = Math.abs(Math.abs(lastUpY) - Math.abs(tapDownY));
		
		//点击操作
		return action == MotionEvent.ACTION_DOWN || (xDiff < touchSlop && yDiff < touchSlop ? false : true);
    }
	
	/**
	 * Chooses where the moving view should come to rest and animates it there. With the drawer
	 * open it works on the drawer over the drawer's width; otherwise it works on the top layer
	 * over layoutWidth.
	 */
	private void settleAfterRelease(float dx, float velocity) {
		final float topLayerTranslationX;
		final float finalTranslationX;
		final int duration;
		
		View openingView = isDrawerOpen() ? drawerEndView : topLayerView;
		topLayerTranslationX = openingView.getTranslationX();
		
		// current drawer width
		final float width = isDrawerOpen() ? drawerEndView.getWidth() : layoutWidth;
		
		//若处于移动状态，且速度 > minFlingVelocity
		if (Math.abs(velocity) > minFlingVelocity &&
				(Math.abs(dx) > minDragDistance || isDrawerOpen())) {
			
			/*
			 * 有用户负责操作，直接到边 or 原位
			 */
			float f;
			// Fling: if the view is already past 0 in the fling direction it goes to that edge,
			// otherwise it goes back to 0. For example, velocity > 0 with translation 40 goes to
			// width.
			if (velocity > 0) {
				f = topLayerTranslationX > 0 ? width : 0;
			} else {
				f = topLayerTranslationX < 0 ? -width : 0;
			}
			finalTranslationX = f;
			
			// Faster flings finish sooner. Velocity is capped at maxFlingVelocity, so this spans
			// 300 to 600 ms; half the maximum gives 450 ms.
			duration = 600 - (int) (Math.abs(velocity) / maxFlingVelocity * 300);
		} else {
			/*
			 * 用户不再负责操作，到边 or 原位 由动画负责了
			 */
			float f;
			// Slow release: the threshold depends on direction. Moving left, a translation of at
			// least 2/5 width goes to width; moving right needs 3/5. With width 300 moving left,
			// 150 passes 120 and goes to 300.
			if (dx < 0) {
				f = topLayerTranslationX >= width / 5 * 2 ? width : (topLayerTranslationX < -width / 5 * 3 ? -width : 0);
			} else {
				f = topLayerTranslationX >= width / 5 * 3 ? width : (topLayerTranslationX < -width / 5 * 2 ? -width : 0);
			}
			finalTranslationX = f;
			
			// 300 ms plus up to 200 ms for the share of width still to travel; 150 of 300
			// remaining gives 400 ms.
			duration = (int) (Math.abs(finalTranslationX - topLayerTranslationX) / width * 200) + 300;
		}

		animateTranslation(topLayerTranslationX, finalTranslationX, duration);
	}
	
	private void animateTranslation(float value, float to, int duration) {
		// Equal start and end means there is nothing to move, so the state goes straight to idle
		// without starting the animator.
		if (value == to) {
			setDragState(DRAG_STATE_IDLE);
		} else {
			// Seed for applyAnimatedDelta, so the first frame's delta is relative to the start
			// value.
			lastAnimatedValue = value;
			animator.setFloatValues(value, to);
			animator.setDuration(duration);
			animator.start();
		}
	}
	
	private void cancelAnimation() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
	}
	
	/**
	 * Moves the views by dx and passes any amount one view cannot take to the other. With the
	 * drawer open or auto-opening, the drawer moves first, and only rightward overflow past its
	 * width moves the top layer. Otherwise the top layer moves first, and any overflow moves the
	 * drawer, such as a leftward drag with the top layer already at 0.
	 */
	private void dragBy(float dx) {
		if (dx == 0) {
			return;
		}
		
		if (isDrawerOpen() || autoOpening) {
			float range = dragDrawerEnd(dx);
			if (range > 0) {
				dragTopLayer(range);
			}
		}else {
			float range = dragTopLayer(dx);
			if (range != 0) {
				dragDrawerEnd(range);
			}
		}
	}
	
	/**
	 * 
	 * @return ${dx} more than layer range
	 */
	private float dragTopLayer(float dx) {
		// Clamps the top layer to 0..layoutWidth and returns the part of dx it could not take. For
		// example, at 0 a drag by -30 keeps 0 and returns -30.
		final float thumbTranslationX = topLayerView.getTranslationX();
		final float topLayerTranslationX = thumbTranslationX + dx;
		
		float slideRange;
		float finalTranslationX;
		float rangeDx;
		
		if (topLayerTranslationX < 0) {
			finalTranslationX = 0;
			slideRange = 0;
			rangeDx = topLayerTranslationX;
		} else if (topLayerTranslationX > layoutWidth) {
			finalTranslationX = layoutWidth;
			slideRange = layoutWidth;
			// Excess beyond layoutWidth, returned as positive overflow.
			rangeDx = thumbTranslationX + dx - slideRange;
		} else {
			finalTranslationX = topLayerTranslationX;
			slideRange = topLayerTranslationX;
			rangeDx = 0;
		}
		
		topLayerView.setTranslationX(finalTranslationX);
		
		// Listeners receive only the movement actually applied.
		notifySlide(topLayerView, (int) (dx - rangeDx));
		return rangeDx;
	}
	
	private void notifySlide(View view, float dx) {
		if (slideListener != null) {
			// y and dy are always 0; x is the view's position including its translation.
			slideListener.onSlide(view, (int) view.getX(), 0, (int) dx, 0);
		}
	}
	
	private float dragDrawerEnd(float dx) {
		if(!canOpenMic){//如果不能上麦,则不需要修改translationX
			return dx;
		}
		// Same clamping as dragTopLayer, over 0..drawer width. 0 is fully pulled in, and a value
		// at or past the width makes isDrawerOpen false.
		final float drawerTranslationX = drawerEndView.getTranslationX() + dx;
		final float drawerWidth = drawerEndView.getWidth();
		
		float slideRange;
		float finalTranslationX;
		float rangeDx;
		
		if (drawerTranslationX < 0) {
			slideRange = 0;
			finalTranslationX = 0;
			rangeDx = drawerTranslationX;
		} else if (drawerTranslationX > drawerWidth) {
			slideRange = drawerWidth;
			finalTranslationX = drawerWidth;
			rangeDx = drawerTranslationX - slideRange;
		} else {
			slideRange = drawerTranslationX;
			finalTranslationX = drawerTranslationX;
			rangeDx = 0;
		}
		
		drawerEndView.setTranslationX(finalTranslationX);
		notifySlide(drawerEndView, (int) (dx - rangeDx));
		
		return rangeDx;
	}
	
	/**
	 * 以动画打开右侧抽屉
	 */
	public void openDrawer() {
		// Starts only when the drawer is not open and no animation is running. It animates from
		// the drawer's width down to 0 over 600 ms.
		if(!isDrawerOpen() && !animator.isRunning()){
			autoOpening = true;
			// autoOpening makes dragBy send these leftward deltas to the drawer rather than the
			// top layer.
			animateTranslation(drawerEndView.getWidth(), 0, 600);
		}
	}

	/**
	 * Animates the drawer from its current offset back to its width, where isDrawerOpen turns
	 * false.
	 */
	private void closeDrawer() {
		if (isDrawerOpen()) {
			animateTranslation(drawerEndView.getTranslationX(), drawerEndView.getWidth(), 600);
		}
	}

	public boolean isDrawerOpen(){
		Log.i("MDY", "tx="+drawerEndView.getTranslationX());
		// Open means the drawer's offset is below its own width, that is, some part of it has been
		// pulled in.
		return drawerEndView.getTranslationX() < drawerEndView.getWidth();
	}
	
	public void setCanOpenMic(boolean canOpenMic){
		this.canOpenMic = canOpenMic;
	}
	
	private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // The other of the first two pointers takes over, and the reference points reset so
            // the next move does not jump.
            final int newIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            
            downX = lastX = ev.getX(newIndex);
            downY = lastY = ev.getY(newIndex);
        }
    }

    private void onPointerDown(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);
        // The newest pointer becomes the active one.
        activePointerId = pointerId;
        
        downX = lastX = ev.getX(pointerIndex);
        downY = lastY = ev.getY(pointerIndex);
    }
	
	/**
	 * Is child view returns horizontal swipe left and right position sliding
	 * @param view Child views needed slides
	 * @param checkV Whether you need to perform additional checks, usually requests is parent view call,
	 * child view islands of elements request does not need to perform additional query
	 * @param dx Drag boundary x
	 * @param x Touch point X coordinates
	 * @param y Touch point Y coordinates
	 * @return when return true, the view returns to left and right slide operation
	 */
	private boolean canScrollChild(View view, boolean checkV, int dx, int x, int y) {
        // Hit-tests children starting from the top-most, converting the point into each child's
        // coordinates with the parent's scroll. The first visible child under the point that can
        // scroll, itself or through its own children, wins.
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int scrollX = view.getScrollX();
            final int scrollY = view.getScrollY();
            final int count = group.getChildCount();
            // here should be special treatment in the child view
            // rather than simply traverse all sub views
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE &&
                        x + scrollX >= child.getLeft() &&
                        x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() &&
                        y + scrollY < child.getBottom() &&
                        canScrollChild(child, true, dx, (x + scrollX - child.getLeft()),
                                (y + scrollY) - child.getTop())) {
                    return true;
                }
            }
        }

        // checkV is false for the root, which excludes it. A finger moving right (dx > 0) asks
        // whether the view can scroll toward its start.
        return checkV && view.canScrollHorizontally(-dx);
	}
	
	/**
	 * 
	 * Set the Item Slider state, if the state changed, a callback notify listeners state
	 * 
	 * One of {@link #DRAG_STATE_IDLE},
	 * {@link #DRAG_STATE_DRAGGING},
	 * {@link #DRAG_STATE_SETTLING}
	 */
	void setDragState(int newState) {
		// State change idle / dragging / settling
		if (dragState == newState) {
			return;
		}

		dragState = newState;
		// A new drag asks the parent not to intercept for the rest of the gesture and stops any
		// settle, so the finger takes over.
		if (dragState == DRAG_STATE_DRAGGING) {
			ViewParent parent = getParent();
			parent.requestDisallowInterceptTouchEvent(true);
			
			cancelAnimation();
		}
		
		if (slideListener != null) {
			slideListener.onDragStateChanged(dragState);
		}
	}
	
	/**
	 * Close the top layer drawer(current visible), display the first page of view switching
	 * @param animated true animates the closing, false closes at once
	 */
	public void closeDrawer(boolean animated) {
		// Nothing to do when the top layer is already at 0.
		if (topLayerView.getTranslationX() == 0) {
			return;
		}
		
		int duration = animated ? 600 : 0;
		// Always starts from layoutWidth. A zero duration still goes through the animator and
		// dragBy.
		animateTranslation(layoutWidth, 0, duration);
	}
	
	private OnSlideListener slideListener;
	
	public void setOnSlideListener(OnSlideListener slideListener) {
		this.slideListener = slideListener;
	}
	
	/**
	 * Receives the movement applied to either view and every dragState change.
	 */
	public interface OnSlideListener {
		
		public void onSlide(View view, int x, int y, int dx, int dy);
		public void onDragStateChanged(int dragState);
		
	}
	
	@Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	
    	// Stops animator frames so dragBy is not called after detach.
    	if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
    }
	
	/**
	 * (f-1)^5 + 1: 0 maps to 0, 1 maps to 1, and 0.5 already maps to 0.96875.
	 */
	private static float easeOutQuint(float f) {
		return ((f -= 1) * f * f * f * f + 1);
	}
}
