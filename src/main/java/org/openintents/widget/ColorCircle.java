package org.openintents.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring of all hues round a disc in the current colour. Touching the ring takes the hue under
 * the finger; a touch lifted inside the disc picks the colour.
 */
public class ColorCircle extends View {

	private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

	private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnColorChangedListener mListener;

	public ColorCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRingPaint.setShader(new SweepGradient(0, 0, HUES, null));
		mRingPaint.setStyle(Paint.Style.STROKE);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	public void setColor(int color) {
		mCenterPaint.setColor(color);
		invalidate();
	}

	public int getColor() {
		return mCenterPaint.getColor();
	}

	/** The ring fills the outer third of the radius; the disc is half the radius. */
	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		mRingPaint.setStrokeWidth(radius / 3);
		canvas.drawCircle(0, 0, radius * 5 / 6, mRingPaint);
		canvas.drawCircle(0, 0, radius / 2, mCenterPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX() - getWidth() / 2f;
		float y = event.getY() - getHeight() / 2f;
		if (Math.hypot(x, y) <= Math.min(getWidth(), getHeight()) / 4f) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mListener.onColorPicked(this, getColor());
			}
		} else {
			// The sweep gradient starts at three o'clock and turns clockwise, as atan2 does on screen.
			float hue = ((float) Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
			setColor(Color.HSVToColor(new float[] {hue, 1, 1}));
			mListener.onColorChanged(this, getColor());
		}
		return true;
	}
}
