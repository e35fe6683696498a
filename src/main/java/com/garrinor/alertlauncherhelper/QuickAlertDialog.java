package com.garrinor.alertlauncherhelper;

import android.app.AlertDialog;
import android.content.Context;

public class QuickAlertDialog {

	/** Shows a dialog with one button, which closes it. */
	public static void msxBoxOnContext(Context c, String title, String message, String buttonText) {
		new AlertDialog.Builder(c)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(buttonText, null)
			.show();
	}
}
