/*
 * Each test starts a canvas, notes its pen colour and opens ColorPickerActivity through the menu's
 * pen-colour button, using DrawTest's helpers. The canvas sees the picker's result only when the
 * test delivers it with receiveResult. One test picks a colour by touch and checks the arithmetic
 * of the circle and both sliders. The other backs out and checks that the pen is unchanged.
 */
package com.garrinor.babydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.colorpicker.ColorPickerActivity;
import org.openintents.widget.ColorCircle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The canvas's Pen colour, then the picker, chosen by touch. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

	private BabyDrawActivity canvas;
	private int pen;
	private IntentForResult request;
	private ColorPickerActivity picker;

	@Before
	public void openPicker() {
		canvas = DrawTest.startCanvas();
		pen = canvas.mView.mPaint.getColor();
		request = DrawTest.chooseFromMenu(canvas, R.id.imageButtonPenColor);
		picker = Robolectric.buildActivity(ColorPickerActivity.class, request.intent).setup().get();
	}

	@Test
	public void colourPickedByTouchBecomesThePen() {
		ColorCircle circle = (ColorCircle) picker.findViewById(R.id.colorcircle);
		// The picker is expected to open showing the current pen colour in the centre disc.
		assertEquals(pen, circle.getColor());

		// Straight below the centre is hue 90.
		DrawTest.touch(circle, MotionEvent.ACTION_DOWN, circle.getWidth() / 2f, circle.getHeight() - 2);
		assertEquals(0xFF80FF00, circle.getColor());

		// Halfway along the saturation slider, which now runs from the new colour to black.
		View saturation = picker.findViewById(R.id.saturation);
		// At the width's midpoint f is exactly 0.5. Going toward black, 0x80 becomes 0x40 and 0xFF
		// becomes 127.5, which rounds to 0x80.
		DrawTest.touch(saturation, MotionEvent.ACTION_DOWN, saturation.getWidth() / 2f, 5);
		assertEquals(0xFF408000, circle.getColor());

		// Halfway along the value slider, which now runs from white to that colour.
		View value = picker.findViewById(R.id.value);
		// Going from white toward 0xFF408000 at 0.5, red is 255 - 95.5 = 159.5 (0xA0), green is
		// 191.5 (0xC0) and blue is 127.5 (0x80), each rounded.
		DrawTest.touch(value, MotionEvent.ACTION_DOWN, value.getWidth() / 2f, 5);
		assertEquals(0xFFA0C080, circle.getColor());

		// ACTION_UP at the centre lies inside the disc, so it picks the colour and the picker
		// finishes with RESULT_OK.
		DrawTest.touch(circle, MotionEvent.ACTION_UP, circle.getWidth() / 2f, circle.getHeight() / 2f);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(canvas).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(0xFFA0C080, canvas.mView.mPaint.getColor());
		// The picked colour is expected at the head of the recentcolors preference, written in
		// decimal as String.valueOf gives it.
		String recent = PreferenceManager.getDefaultSharedPreferences(picker).getString("recentcolors", "");
		assertTrue(recent.startsWith(String.valueOf(0xFFA0C080)));
	}

	@Test
	public void backKeepsThePen() {
		DrawTest.pressBack(picker);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// A cancel with no data must leave the pen as it was.
		shadowOf(canvas).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(pen, canvas.mView.mPaint.getColor());
	}
}
