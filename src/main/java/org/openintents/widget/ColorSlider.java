/*
 * The view paints a horizontal gradient from mColor1 at the left edge to mColor2 at the right.
 * Every touch action, whether down, move or up, is turned into a colour the same way and sent to
 * onColorChanged. Both colours start at 0 until setColors is called. onTouchEvent calls the
 * listener directly, so setOnColorChangedListener must be called before any touch arrives.
 */
package org.openintents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar shading from one colour on the left to another on the right. A touch takes the colour
 * at that point.
 */
public class ColorSlider extends View {

	private int mColor1;
	private int mColor2;
	private Paint mPaint = new Paint();
	private OnColorChangedListener mListener;

	public ColorSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public void setColors(int color1, int color2) {
		mColor1 = color1;
		mColor2 = color2;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The gradient is rebuilt on every draw, so it follows the current width and colours and
		// spans exactly from x = 0 to the width.
		mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, mColor1, mColor2, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// f is the touch's fraction of the width, clamped to 0 to 1. On a width of 200, a touch at
		// x = 50 gives 0.25, and x = -10 gives 0.
		float f = Math.max(0, Math.min(1, event.getX() / getWidth()));
		int color = Color.argb(mix(Color.alpha(mColor1), Color.alpha(mColor2), f),
				mix(Color.red(mColor1), Color.red(mColor2), f),
				mix(Color.green(mColor1), Color.green(mColor2), f),
				mix(Color.blue(mColor1), Color.blue(mColor2), f));
		mListener.onColorChanged(this, color);
		return true;
	}

	private static int mix(int from, int to, float f) {
		// Each channel is mixed linearly and rounded. From 255 to 0 at f = 0.5, the value is
		// 127.5, which rounds to 128.
		return Math.round(from + (to - from) * f);
	}
}
