package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK, which no registry serves. Its remote dashboard settings are
 * Java system properties named "appbrain." + key; its interstitials show nothing and only log.
 */
public class AppBrain {

	public static class Settings {
		public String get(String key, String defaultValue) {
			return System.getProperty("appbrain." + key, defaultValue);
		}
	}

	public static class Ads {
		public void showInterstitial(Context context) {
			Log.i("AppBrain", "showInterstitial");
		}

		public void maybeShowInterstitial(Context context) {
			Log.i("AppBrain", "maybeShowInterstitial");
		}
	}

	public static Settings getSettings() {
		return new Settings();
	}

	public static Ads getAds() {
		return new Ads();
	}
}
