/*
 * The tests cover the way out of the canvas. They go from menu Exit through the sum check to
 * ParentsScreen, and check which of its buttons closes the canvas. They also check that wrong
 * answers keep the check open, that the parents' checkboxes are saved, and that an AppBrain
 * interstitial is requested at exit depending on the show_ad and prompt settings. These settings
 * are system properties, so the ones this suite sets are cleared after each test.
 */
package com.garrinor.babydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Leaving the canvas: menu Exit, the parent check and the parents' screen. */
@RunWith(RobolectricTestRunner.class)
public class ParentsTest {

	@After
	public void clearSettings() {
		for (String key : new String[] {"show_ad", "OGP_MessageLocation", "OGP_Text", "OGP_URI", "OGP_ID", "OGP_Frequency"}) {
			System.clearProperty("appbrain." + key);
		}
	}

	private static int answerOf(ParentValidator validator) {
		// The two addends are read back from the shown question by finding "digits + digits". For
		// example, text containing "3 + 7" gives 10.
		Matcher m = Pattern.compile("(\\d+) \\+ (\\d+)").matcher(((TextView) validator.findViewById(R.id.textViewQuestion)).getText());
		assertTrue(m.find());
		return Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2));
	}

	private static void answer(ParentValidator validator, String text) {
		((EditText) validator.findViewById(R.id.editTextAnswer)).setText(text);
		validator.findViewById(R.id.buttonok).performClick();
	}

	/** Starts the parents' screen from the canvas, through menu Exit and a right answer. */
	private static ParentsScreen openParentsScreen(BabyDrawActivity canvas) {
		// The right answer's result code goes back to the canvas, which is then expected to start
		// ParentsScreen for a result.
		IntentForResult check = DrawTest.chooseFromMenu(canvas, R.id.imageButtonExit);
		ParentValidator validator = Robolectric.buildActivity(ParentValidator.class, check.intent).setup().get();
		answer(validator, String.valueOf(answerOf(validator)));
		assertTrue(validator.isFinishing());
		shadowOf(canvas).receiveResult(check.intent, shadowOf(validator).getResultCode(), null);
		IntentForResult parents = shadowOf(canvas).getNextStartedActivityForResult();
		assertEquals(ParentsScreen.class.getName(), parents.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ParentsScreen.class, parents.intent).setup().get();
	}

	private static void close(BabyDrawActivity canvas, ParentsScreen parents, int buttonId) {
		parents.findViewById(buttonId).performClick();
		assertTrue(parents.isFinishing());
		// The result is delivered against the intent that started ParentsScreen, so the canvas
		// treats it as that request's answer.
		shadowOf(canvas).receiveResult(parents.getIntent(), shadowOf(parents).getResultCode(), null);
	}

	@Test
	public void wholeWayOutFinishesTheCanvasAndCancelKeepsIt() {
		BabyDrawActivity canvas = DrawTest.startCanvas();
		// Cancel on the parents' screen leaves the canvas running, and exit finishes it.
		close(canvas, openParentsScreen(canvas), R.id.buttoncancel);
		assertFalse(canvas.isFinishing());

		close(canvas, openParentsScreen(canvas), R.id.buttonexit);
		assertTrue(canvas.isFinishing());
	}

	@Test
	public void wrongOrEmptyAnswerKeepsTheCheckOpen() {
		ParentValidator validator = Robolectric.buildActivity(ParentValidator.class).setup().get();
		// Both an off-by-one answer and empty text must keep the check open with RESULT_CANCELED,
		// show the wrong-answer toast and clear the field. The toasts are reset first, so the
		// toast checked is the one from this attempt.
		for (String wrong : new String[] {String.valueOf(answerOf(validator) + 1), ""}) {
			ShadowToast.reset();
			answer(validator, wrong);
			assertFalse(validator.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(validator).getResultCode());
			assertEquals(validator.getString(R.string.wronganswer), ShadowToast.getTextOfLatestToast());
			assertEquals("", ((EditText) validator.findViewById(R.id.editTextAnswer)).getText().toString());
		}
	}

	@Test
	public void checkboxesPersist() {
		ParentsScreen parents = Robolectric.buildActivity(ParentsScreen.class).setup().get();
		parents.findViewById(R.id.checkBoxControlScreens).performClick();
		// Each read uses the opposite value as its default, so the assertion passes only if the
		// click really wrote the value. A second click on the movies box toggles it back and
		// stores 0.
		assertEquals(1, PrefereneceSettingsHelper.cargarInt("controlscreens", 0));
		parents.findViewById(R.id.checkBoxControlMovies).performClick();
		parents.findViewById(R.id.checkBoxControlMovies).performClick();
		assertEquals(0, PrefereneceSettingsHelper.cargarInt("controlmovies", 1));

		// A fresh ParentsScreen is expected to restore both checkbox states from the saved
		// preferences.
		parents = Robolectric.buildActivity(ParentsScreen.class).setup().get();
		assertTrue(((CheckBox) parents.findViewById(R.id.checkBoxControlScreens)).isChecked());
		assertFalse(((CheckBox) parents.findViewById(R.id.checkBoxControlMovies)).isChecked());
	}

	private static boolean interstitialAskedAtExit() {
		ShadowLog.clear();
		ParentsScreen parents = Robolectric.buildActivity(ParentsScreen.class).setup().get();
		parents.findViewById(R.id.buttonexit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(parents).getResultCode());
		// Any log line under the "AppBrain" tag counts as an interstitial request. The log is
		// cleared first, so only this exit's lines count.
		return !ShadowLog.getLogsForTag("AppBrain").isEmpty();
	}

	@Test
	public void interstitialFollowsTheShowAdSetting() {
		// With no show_ad setting, no interstitial is requested. Either of the two show_ad values
		// requests one.
		assertFalse(interstitialAskedAtExit());
		System.setProperty("appbrain.show_ad", "showInterstitial");
		assertTrue(interstitialAskedAtExit());
		System.setProperty("appbrain.show_ad", "showInterstitialOnlyIfNotOpen");
		assertTrue(interstitialAskedAtExit());

		System.setProperty("appbrain.OGP_MessageLocation", "ParentsScreen");
		System.setProperty("appbrain.OGP_Text", "Rate?");
		System.setProperty("appbrain.OGP_URI", "org.example.app");
		System.setProperty("appbrain.OGP_ID", "m1");
		System.setProperty("appbrain.OGP_Frequency", "Always");
		// show_ad still holds "showInterstitialOnlyIfNotOpen" here. Once a rating prompt is
		// configured for ParentsScreen with "Always", the exit requests no interstitial.
		assertFalse(interstitialAskedAtExit());
	}
}
