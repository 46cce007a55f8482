/*
 * A row of dot indicators; setCurrentItem highlights one dot by swapping background drawables.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.charm.live.R;

public class IndicatorLayout extends LinearLayout {
	
	private TextView[] dots;
	
	public IndicatorLayout(Context context) {
		this(context, null);
	}

	public IndicatorLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void setCurrentItem(int position) {
		// Ignores the call when there are no dots or position is outside 0..length-1.
		if (dots == null || position < 0 || position >= dots.length) {
			return;
		}

		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? R.drawable.app_common_cbg : R.drawable.app_common_white);
		}
	}
}
