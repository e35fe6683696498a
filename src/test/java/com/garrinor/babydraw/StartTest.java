/*
 * Checks that the app package exposes exactly two launcher entries, then starts each through
 * Robolectric's full create, start, resume and visible lifecycle with the intent a launcher sends.
 * Each started screen must show its window and hold content.
 */
package com.garrinor.babydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts each launcher screen the way a launcher does. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherStartsTheCanvasAndTheAnimals() throws Exception {
		// setPackage keeps launcher entries from other packages out of the count below.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.garrinor.babydraw");
		List<String> names = new ArrayList<>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			names.add(info.activityInfo.name);
		}
		// Requiring exactly two fails on an extra launcher entry as well as a missing one.
		assertEquals(2, names.size());
		assertTrue(names.contains("com.garrinor.babydraw.BabyDrawActivity"));
		assertTrue(names.contains("com.garrinor.babyanimals.BabyAnimals"));

		for (String name : names) {
			// The copy keeps the action and category and adds an explicit component; the animals
			// class sits in another Java package but is addressed through this application
			// package.
			Intent start = new Intent(main).setClassName("com.garrinor.babydraw", name);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
			Activity activity = Robolectric.buildActivity(type, start).create().start().resume().visible().get();
			assertTrue(activity.getWindow().getDecorView().isShown());
			assertNotNull(activity.findViewById(android.R.id.content));
			// The content frame must hold at least one child, so a screen that never sets its
			// layout fails here.
			assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
		}
	}
}
