/*
 * The suite runs with native graphics, so drawing into bitmaps yields real pixels that pixel() can
 * read. Its static helpers start the canvas, go through the menu, press back and send touches, and
 * ColorPickerTest and ParentsTest use them too. The tests check each menu button's effect on the
 * pen and background, that a finished stroke stays in the canvas until a background reset, and the
 * three-press back rule.
 */
package com.garrinor.babydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.colorpicker.ColorPickerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The canvas, as the launcher starts it, and its menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

	static BabyDrawActivity startCanvas() {
		return Robolectric.buildActivity(BabyDrawActivity.class).setup().get();
	}

	/** Presses MENU on the canvas, taps the menu button and hands the menu's result back. */
	static IntentForResult chooseFromMenu(BabyDrawActivity canvas, int buttonId) {
		// Only a MENU key-down is sent. The canvas is expected to respond by starting BabyDrawMenu
		// for a result.
		canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		IntentForResult menuIntent = shadowOf(canvas).getNextStartedActivityForResult();
		assertEquals(BabyDrawMenu.class.getName(), menuIntent.intent.getComponent().getClassName());
		BabyDrawMenu menu = Robolectric.buildActivity(BabyDrawMenu.class, menuIntent.intent).setup().get();
		// A buttonId of 0 stands for backing out of the menu without pressing any button.
		if (buttonId == 0) {
			pressBack(menu);
		} else {
			menu.findViewById(buttonId).performClick();
		}
		assertTrue(menu.isFinishing());
		// Only the menu's result code is handed back, with null data, so the canvas must act on
		// the code alone.
		shadowOf(canvas).receiveResult(menuIntent.intent, shadowOf(menu).getResultCode(), null);
		// The method returns whatever the canvas started next for a result. It returns null when
		// the chosen button starts nothing, as after back or pen size.
		return shadowOf(canvas).getNextStartedActivityForResult();
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void touch(android.view.View view, int action, float x, float y) {
		// The event has a down time and event time of 0, a single pointer and no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int pixel(MyView view, int x, int y) {
		// The view is rendered into a fresh bitmap of its own size. The pixel read therefore
		// includes both the kept bitmap and any path still in progress.
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	@Test
	public void menuButtonsDoTheirJobs() {
		BabyDrawActivity canvas = startCanvas();
		MyView view = canvas.mView;
		int pen = view.mPaint.getColor();

		// Backing out of the menu starts nothing and leaves the pen colour and width unchanged.
		assertNull(chooseFromMenu(canvas, 0));
		assertEquals(pen, view.mPaint.getColor());
		assertEquals(Globals.tamanotrazo, view.mPaint.getStrokeWidth(), 0);

		// The pen-size button toggles between half and full width. With a full width of 12, one
		// press gives 6 and a second press gives 12 again.
		chooseFromMenu(canvas, R.id.imageButtonPenSize);
		assertEquals(Globals.tamanotrazo / 2, view.mPaint.getStrokeWidth(), 0);
		chooseFromMenu(canvas, R.id.imageButtonPenSize);
		assertEquals(Globals.tamanotrazo, view.mPaint.getStrokeWidth(), 0);

		// The background button is expected to go to white first and then red, and the pixel
		// checks confirm that the whole canvas was refilled each time.
		chooseFromMenu(canvas, R.id.imageButtonBackColor);
		assertEquals(Color.WHITE, canvas.mBGColor);
		assertEquals(Color.WHITE, pixel(view, 10, 10));
		chooseFromMenu(canvas, R.id.imageButtonBackColor);
		assertEquals(Color.RED, canvas.mBGColor);
		assertEquals(Color.RED, pixel(view, 10, 10));

		// The black-and-white button alternates between white and black.
		chooseFromMenu(canvas, R.id.imageButtonBackColorBlackAndWhite);
		assertEquals(Color.WHITE, canvas.mBGColor);
		chooseFromMenu(canvas, R.id.imageButtonBackColorBlackAndWhite);
		assertEquals(Color.BLACK, canvas.mBGColor);
		assertEquals(Color.BLACK, pixel(view, 10, 10));

		chooseFromMenu(canvas, R.id.imageButtonEraser);
		// After the eraser button, the pen is black, which is the background colour at that
		// moment.
		assertEquals(Color.BLACK, view.mPaint.getColor());

		// In rainbow mode, each move advances the hue by 5 degrees from wherever it stood.
		// Starting from hue 0, the first move gives hue 5 and the next gives hue 10, so the two
		// colours differ and neither is black.
		chooseFromMenu(canvas, R.id.imageButtonRainbow);
		touch(view, MotionEvent.ACTION_DOWN, 20, 20);
		touch(view, MotionEvent.ACTION_MOVE, 40, 20);
		int first = view.mPaint.getColor();
		touch(view, MotionEvent.ACTION_MOVE, 60, 20);
		assertNotEquals(Color.BLACK, first);
		assertNotEquals(first, view.mPaint.getColor());

		IntentForResult picker = chooseFromMenu(canvas, R.id.imageButtonPenColor);
		assertEquals(ColorPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The picker receives the current pen colour in the extra "org.openintents.extra.COLOR".
		assertEquals(view.mPaint.getColor(), picker.intent.getIntExtra("org.openintents.extra.COLOR", 0));

		// Exit is expected to start ParentValidator rather than close the canvas.
		IntentForResult check = chooseFromMenu(canvas, R.id.imageButtonExit);
		assertEquals(ParentValidator.class.getName(), check.intent.getComponent().getClassName());
	}

	@Test
	public void strokeStaysUntilErased() {
		BabyDrawActivity canvas = startCanvas();
		MyView view = canvas.mView;
		// The path runs from x = 20 to x = 100 along y = 50, and only the ACTION_UP stores it in
		// the bitmap. Points at 40 and 90 on that line take the pen colour. The point (40, 80) is
		// 30 px away, much more than half the stroke width, so it shows the black background.
		touch(view, MotionEvent.ACTION_DOWN, 20, 50);
		touch(view, MotionEvent.ACTION_MOVE, 60, 50);
		touch(view, MotionEvent.ACTION_UP, 100, 50);
		assertEquals(view.mPaint.getColor(), pixel(view, 40, 50));
		assertEquals(view.mPaint.getColor(), pixel(view, 90, 50));
		assertEquals(Color.BLACK, pixel(view, 40, 80));

		// This call is expected to wipe the stroke, leaving white where the stroke was.
		canvas.updateBackgroudColor(Color.BLACK, false);
		assertEquals(Color.WHITE, pixel(view, 40, 50));
	}

	@Test
	public void backLeavesOnThirdQuickPressOnlyWhenControlled() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// With controlscreens at 1, the first back press shows the hitbackthreetimes toast and
		// only the third press finishes the canvas. With controlscreens at 0, a single press
		// finishes it.
		PrefereneceSettingsHelper.salvarInt("controlscreens", 1);
		BabyDrawActivity canvas = startCanvas();
		pressBack(canvas);
		assertEquals(canvas.getString(R.string.hitbackthreetimes), ShadowToast.getTextOfLatestToast());
		pressBack(canvas);
		assertFalse(canvas.isFinishing());
		pressBack(canvas);
		assertTrue(canvas.isFinishing());

		PrefereneceSettingsHelper.salvarInt("controlscreens", 0);
		canvas = startCanvas();
		pressBack(canvas);
		assertTrue(canvas.isFinishing());
	}
}
