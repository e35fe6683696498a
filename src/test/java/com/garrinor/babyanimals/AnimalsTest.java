/*
 * Before each test, every MediaPlayer source is given a 300 ms duration, each created player's
 * shadow is recorded in creation order, the main looper's clock is moved on five seconds, and
 * BabyAnimals is built to resumed. The tests then touch animal buttons and press back, and count
 * and inspect the recorded players.
 */
package com.garrinor.babyanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garrinor.babydraw.PrefereneceSettingsHelper;
import com.garrinor.babydraw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The animals' screen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class AnimalsTest {

	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private BabyAnimals animals;

	@Before
	public void start() {
		// MediaInfo(300, 0) gives each source a 300 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		animals = Robolectric.buildActivity(BabyAnimals.class).setup().get();
	}

	private void press(int buttonId) {
		// A lone ACTION_DOWN at (5, 5) is sent, with no ACTION_UP following it, and it is expected
		// to be enough to play a sound.
		animals.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	private void pressBack() {
		animals.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		animals.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void touchPlaysTheAnimalsSoundAndAnimatesIt() {
		press(R.id.imageButtonCow);
		assertEquals(1, players.size());
		// The cow's sound is expected to be loaded from an android.resource URI built from the
		// package name and the raw resource id.
		assertEquals(DataSource.toDataSource("android.resource://com.garrinor.babydraw/" + R.raw.vaca), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertNotNull(animals.findViewById(R.id.imageButtonCow).getAnimation());
	}

	@Test
	public void atMostFiveSoundsOverlap() {
		// Six quick presses create only five players.
		for (int i = 0; i < 6; i++) {
			press(R.id.imageButtonDog);
		}
		assertEquals(5, players.size());
		// After one second, which is longer than the 300 ms each sound lasts, another press is
		// expected to create a player again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		press(R.id.imageButtonOwl);
		assertEquals(6, players.size());
	}

	@Test
	public void backNeedsThreeQuickPressesWhenControlled() {
		// With controlscreens set to 1, two back presses leave the screen open and the third
		// finishes it.
		PrefereneceSettingsHelper.salvarInt("controlscreens", 1);
		pressBack();
		pressBack();
		assertFalse(animals.isFinishing());
		pressBack();
		assertTrue(animals.isFinishing());
	}
}
