package com.garrinor.babydraw;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class Util {

	/** Must run before setContentView: no title bar, and the window covers the status bar. */
	public static void setFullscreenMode(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
