/*
 * The tests drive the rating prompt and the quick alert through system properties named
 * "appbrain." plus a setting name, and clearSettings removes every such property after each test.
 * The end-to-end tests build a ParentsScreen and look at what it starts or shows. The unit tests
 * call LauncherHelper's check methods directly to pin down the frequency rules, the days-used
 * bounds and the once-per-day usage counter.
 */
package com.garrinor.alertlauncherhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.garrinor.babydraw.ParentsScreen;
import com.garrinor.babydraw.PrefereneceSettingsHelper;
import com.garrinor.babydraw.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The rating prompt and the quick alert, as the ad service's settings steer them. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

	private static void set(String key, String value) {
		System.setProperty("appbrain." + key, value);
	}

	@After
	public void clearSettings() {
		// stringPropertyNames returns a copy of the names, so clearing properties inside the loop
		// does not disturb the iteration.
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("appbrain.")) {
				System.clearProperty(key);
			}
		}
	}

	/**
	 * The helper builds a ParentsScreen all the way to resumed and returns the first activity it
	 * started. It returns null when the screen started nothing.
	 */
	private static Intent openParentsScreen() {
		ParentsScreen parents = Robolectric.buildActivity(ParentsScreen.class).setup().get();
		return shadowOf(parents).getNextStartedActivity();
	}

	@Test
	public void ratingPromptOpensFromParentsScreenAndRateOpensTheMarket() {
		set("OGP_MessageLocation", "ParentsScreen");
		set("OGP_Text", "Do you like it?");
		set("OGP_URI", "org.example.app");
		set("OGP_ID", "m1");
		set("OGP_Frequency", "Until OK Clicked");
		// With the location set to ParentsScreen and all the prompt fields filled, opening the
		// parents' screen is expected to start GooglePlayLauncher.
		Intent prompt = openParentsScreen();
		assertEquals(GooglePlayLauncher.class.getName(), prompt.getComponent().getClassName());

		// The launcher is built from the intent that ParentsScreen produced, so the OGP_Text value
		// reaches textView2 through that intent.
		GooglePlayLauncher launcher = Robolectric.buildActivity(GooglePlayLauncher.class, prompt).setup().get();
		assertEquals("Do you like it?", ((TextView) launcher.findViewById(R.id.textView2)).getText().toString());
		launcher.findViewById(R.id.buttonrate).performClick();
		Intent market = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=org.example.app", market.getDataString());
		assertTrue(launcher.isFinishing());

		// Under "Until OK Clicked", the rate click counts as OK, so a second visit to the parents'
		// screen starts nothing.
		assertNull(openParentsScreen());
	}

	@Test
	public void rateWithNoStoreAppClosesThePrompt() {
		GooglePlayLauncher launcher = Robolectric.buildActivity(GooglePlayLauncher.class).setup().get();
		// checkActivities(true) makes startActivity throw when no activity matches the intent. The
		// rate click is expected to finish the launcher even then.
		shadowOf(launcher.getApplication()).checkActivities(true);
		launcher.findViewById(R.id.buttonrate).performClick();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void promptTextPrecedence() {
		// When both the plain-text and HTML extras are present, the HTML one wins and is shown
		// with its tags rendered, so the text reads "bold".
		Intent intent = new Intent().putExtra("com.coolandroidappzfree.addedfeatures.stringtextresource", "plain")
				.putExtra("com.coolandroidappzfree.addedfeatures.stringhtmlresource", "<b>bold</b>");
		GooglePlayLauncher launcher = Robolectric.buildActivity(GooglePlayLauncher.class, intent).setup().get();
		assertEquals("bold", ((TextView) launcher.findViewById(R.id.textView2)).getText().toString());

		// A string resource id in the textresource extra takes precedence over both string extras.
		intent.putExtra("com.coolandroidappzfree.addedfeatures.textresource", R.string.app_name);
		launcher = Robolectric.buildActivity(GooglePlayLauncher.class, intent).setup().get();
		assertEquals(launcher.getString(R.string.app_name), ((TextView) launcher.findViewById(R.id.textView2)).getText().toString());

		// With no extras at all, the launcher shows a default question, and the back-to-game
		// button closes it without starting anything.
		launcher = Robolectric.buildActivity(GooglePlayLauncher.class).setup().get();
		assertTrue(((TextView) launcher.findViewById(R.id.textView2)).getText().toString().startsWith("Would you like"));
		launcher.findViewById(R.id.buttonbacktogame).performClick();
		assertTrue(launcher.isFinishing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
	}

	@Test
	public void quickAlertShowsItsTextOnParentsScreen() {
		set("QA_MessageLocation", "ParentsScreen");
		set("QA_Text", "New animals soon");
		set("QA_ID", "q1");
		set("QA_Frequency", "Always");
		// The quick alert starts no activity. It shows a dialog over the parents' screen, titled
		// "Baby Draw" with a single "Close" button.
		assertNull(openParentsScreen());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("New animals soon", shadowOf(dialog).getMessage().toString());
		assertEquals("Baby Draw", shadowOf(dialog).getTitle().toString());
		assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void nothingSetOpensNeither() {
		assertNull(openParentsScreen());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * The wrapper fixes the text, an empty second argument and the URI, and varies only the
	 * frequency, the id and the two days-used bounds.
	 */
	private static boolean ogp(String frequency, String id, String moreThan, String lessThan) {
		return LauncherHelper.checkIfOpenGooglePlay("text", "", "org.example.app", frequency, id, moreThan, lessThan);
	}

	@Test
	public void frequencyRules() {
		// "Once a day" passes the first time and fails when asked again the same day with the same
		// id.
		assertTrue(ogp("Once a day", "a", "", ""));
		assertFalse(ogp("Once a day", "a", "", ""));

		assertTrue(ogp("Always", "a", "", ""));
		assertTrue(ogp("Always", "a", "", ""));

		// Each case uses its own id, so one id's saved state does not affect another. "Just Once"
		// passes only on the first call for id "b".
		assertTrue(ogp("Just Once", "b", "", ""));
		assertFalse(ogp("Just Once", "b", "", ""));

		assertTrue(ogp("Until OK Clicked", "c", "", ""));
		// "Until OK Clicked" keeps passing until the preference stored under the id itself holds
		// "yes".
		PrefereneceSettingsHelper.salvarString("c", "yes");
		assertFalse(ogp("Until OK Clicked", "c", "", ""));

		// An unknown frequency, an empty URI, or quick-alert text that is empty each make the
		// check fail.
		assertFalse(ogp("Sometimes", "d", "", ""));
		assertFalse(LauncherHelper.checkIfOpenGooglePlay("text", "", "", "Always", "d", "", ""));

		assertTrue(LauncherHelper.checkIfOpenQuickAlert("text", "Just Once", "q", "", ""));
		assertFalse(LauncherHelper.checkIfOpenQuickAlert("text", "Just Once", "q", "", ""));
		assertFalse(LauncherHelper.checkIfOpenQuickAlert("", "Always", "q", "", ""));
	}

	@Test
	public void daysUsedBoundsVeto() {
		// Storing today as the last entry makes the usage count stay at 5 rather than go up. Then
		// a lower bound of 6 or an upper bound of 4 blocks the prompt, bounds of 3 and 10 allow
		// it, and the unreadable "x" imposes no limit.
		PrefereneceSettingsHelper.salvarString("ultimaEntrada", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		PrefereneceSettingsHelper.salvarInt("numeroDeUsos", 5);
		assertFalse(ogp("Always", "a", "6", ""));
		assertFalse(ogp("Always", "a", "", "4"));
		assertTrue(ogp("Always", "a", "3", "10"));
		assertTrue(ogp("Always", "a", "x", ""));
		assertFalse(LauncherHelper.checkIfOpenQuickAlert("text", "Always", "q", "6", ""));
		assertFalse(LauncherHelper.checkIfOpenQuickAlert("text", "Always", "q", "", "4"));
	}

	@Test
	public void cancelIfInstalledSkipsThePrompt() {
		set("OGP_MessageLocation", "ParentsScreen");
		set("OGP_Text", "Rate?");
		set("OGP_URI", "com.garrinor.babydraw");
		set("OGP_ID", "m1");
		set("OGP_Frequency", "Always");
		set("OGP_CancelIf", "yes");
		assertNull(openParentsScreen());
		set("OGP_CancelIf", "");
		assertEquals(GooglePlayLauncher.class.getName(), openParentsScreen().getComponent().getClassName());
	}

	@Test
	public void daysUsedCountsOncePerDay() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// With fresh preferences, the first call counts 1 and stores today's date as yyyy-MM-dd.
		assertEquals(1, LauncherHelper.numberOfDaysUsingApp());
		assertEquals(today, PrefereneceSettingsHelper.cargarString("ultimaEntrada", ""));
		// A stored last entry from an earlier day with a count of 5 moves the count to 6. A second
		// call on the same day leaves it at 6.
		PrefereneceSettingsHelper.salvarString("ultimaEntrada", "2000-01-01");
		PrefereneceSettingsHelper.salvarInt("numeroDeUsos", 5);
		assertEquals(6, LauncherHelper.numberOfDaysUsingApp());
		assertEquals(6, LauncherHelper.numberOfDaysUsingApp());
		assertEquals(today, PrefereneceSettingsHelper.cargarString("ultimaEntrada", ""));
	}
}
