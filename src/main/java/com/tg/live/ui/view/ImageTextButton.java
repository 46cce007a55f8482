/*
 * A button drawn as a pill-shaped background in a normal or pressed color, with an icon and text
 * from a layout centered inside it. Attributes supply the color, pressed alpha, icon and text.
 * drawableStateChanged switches the color and dims the text while pressed, and onDraw paints the
 * background each time.
 */
package com.tg.live.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charm.live.R;
import com.tg.live.res.AppStyleable;

public class ImageTextButton extends RelativeLayout implements Drawable.Callback {

	private int normalColor;
	private int pressedColor;
	private int currentColor;

	private Drawable icon;
	private String text;

	private TextView textView;

	private Paint paint = new Paint();

	private RectF bounds;

	public ImageTextButton(Context context) {
		this(context, null, 0);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setAntiAlias(true);
		// ViewGroups skip onDraw by default; this enables the background drawing.
		setWillNotDraw(false);
		readAttributes(context, attrs);
		inflateContent(context);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.ImageTextButton);
		normalColor = a.getColor(0, 0);
		// Alpha for the pressed color, expected in 0..1, default 1.
		float alpha = a.getFloat(2, 1);
		if (alpha >= 0 && alpha <= 1) {
			// The pressed color is the normal RGB with its alpha replaced. Alpha 0.5 gives 127
			// (hex 7f) and a mask of 0x7FFFFFFF, so 0xFF3366CC becomes 0x7F3366CC. Outside 0..1,
			// pressedColor stays 0, which is fully transparent.
			String alphaS = Integer.toHexString((int) (255 * alpha)) + "FFFFFF";
			long lc = Long.valueOf(alphaS, 16) & (0xFF000000 | normalColor);
			pressedColor = (int) lc;
		}
		currentColor = normalColor;
		icon = a.getDrawable(1);
		text = a.getString(3);
		a.recycle();
	}

	private void inflateContent(Context context) {

		View root = LayoutInflater.from(context).inflate(R.layout.image_text_button, null);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(root, lp);

		ImageView iconView = (ImageView) root.findViewById(R.id.button_icon);
		textView = (TextView) root.findViewById(R.id.button_text);

		// With no icon, the image view is removed from the layout and the text is centered alone.
		if (icon == null) {
			iconView.setVisibility(GONE);
		} else {
			iconView.setImageDrawable(icon);
		}
		textView.setText(text);
	}

	public void setButtonIcon(Drawable icon) {
		this.icon = icon;
		ImageView iconView = (ImageView) findViewById(R.id.button_icon);
		if (this.icon == null) {
			iconView.setVisibility(GONE);
		} else {
			iconView.setVisibility(VISIBLE);
			iconView.setImageDrawable(this.icon);
		}
	}

	public void setButtonText(String text) {
		this.text = text;
		textView.setText(this.text);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		final int width = getWidth();
		final int height = getHeight();
		// bounds is resized on every draw so it follows the current view size.
		if (bounds == null) {
			bounds = new RectF();
		}
		bounds.set(0, 0, width, height);

		paint.setColor(currentColor);

		// Half the height gives fully round ends.
		final int radius = height / 2;

		// Views no wider than they are tall get no background.
		if (width > height) {
			canvas.drawRoundRect(bounds, radius, radius, paint);
		} else {
			return;
		}

	}

	@Override
	public void refreshDrawableState() {
		super.refreshDrawableState();
	}

	@Override
	protected void drawableStateChanged() {
		int[] states = getDrawableState();

		boolean androidStatePressed = false;

		for (int state : states) {
			// Pressed when state_pressed is among the current states.
			if (state != android.R.attr.state_enabled && state == android.R.attr.state_pressed) {
				androidStatePressed = true;
			}
		}

		boolean pressed = androidStatePressed;

		if (pressed) {
			currentColor = pressedColor;
			textView.setAlpha(0.8f);
		} else {
			currentColor = normalColor;
			textView.setAlpha(1);
		}
		// Redraws so onDraw paints the new color.
		invalidate();
		super.drawableStateChanged();
	}

}
