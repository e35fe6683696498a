package com.garrinor.babydraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * The canvas drawn on with a finger. Finished strokes are kept in a bitmap of the view's size,
 * which only erase wipes.
 */
public class MyView extends View {

	public Paint mPaint;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath = new Path();
	private int mBackground = Color.BLACK;
	private boolean mRainbow = false;
	private float mHue = 0;

	public MyView(Context c) {
		super(c);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(Globals.tamanotrazo);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mBitmap.eraseColor(mBackground);
		mCanvas = new Canvas(mBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, null);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPath.reset();
				mPath.moveTo(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				mPath.lineTo(x, y);
				if (mRainbow) {
					// Each stretch keeps its own colour: it is fixed in the bitmap before the hue moves on.
					mCanvas.drawPath(mPath, mPaint);
					mPath.reset();
					mPath.moveTo(x, y);
					mHue = (mHue + 5) % 360;
					mPaint.setColor(Color.HSVToColor(new float[] {mHue, 1, 1}));
				}
				break;
			case MotionEvent.ACTION_UP:
				mPath.lineTo(x, y);
				mCanvas.drawPath(mPath, mPaint);
				mPath.reset();
				break;
		}
		invalidate();
		return true;
	}

	/** The pen takes this colour, and rainbow mode ends. */
	public void colorChanged(int color) {
		mRainbow = false;
		mPaint.setColor(color);
	}

	public void setRainbow() {
		mRainbow = true;
	}

	/** Fills the whole canvas with the colour, wiping the drawing. */
	public void erase(int color) {
		mBackground = color;
		if (mBitmap != null) {
			mBitmap.eraseColor(color);
		}
		invalidate();
	}
}
