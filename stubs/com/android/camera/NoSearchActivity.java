package com.android.camera;

import android.app.Activity;

/**
 * Stand-in for the platform camera app's NoSearchActivity, which no registry serves: an Activity
 * with the search key turned off.
 */
public class NoSearchActivity extends Activity {
	@Override
	public boolean onSearchRequested() {
		return false;
	}
}
