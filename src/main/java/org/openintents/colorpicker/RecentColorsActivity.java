package org.openintents.colorpicker;

import android.content.SharedPreferences;

public class RecentColorsActivity {

	private static final String RECENT_COLORS = "recentcolors";
	private static final int MAX_RECENT_COLORS = 8;

	/**
	 * Puts the colour first in the comma-separated list of recent colours, without repeats, and
	 * keeps the newest MAX_RECENT_COLORS.
	 */
	public static void addRecentColor(SharedPreferences settings, int color) {
		String newColor = String.valueOf(color);
		StringBuilder list = new StringBuilder(newColor);
		int count = 1;
		for (String c : settings.getString(RECENT_COLORS, "").split(",")) {
			if (count < MAX_RECENT_COLORS && !c.equals("") && !c.equals(newColor)) {
				list.append(',').append(c);
				count++;
			}
		}
		settings.edit().putString(RECENT_COLORS, list.toString()).commit();
	}
}
