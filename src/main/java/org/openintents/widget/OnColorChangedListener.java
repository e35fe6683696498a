package org.openintents.widget;

import android.view.View;

public interface OnColorChangedListener {
	/** The colour is being changed. */
	void onColorChanged(View view, int newColor);

	/** The user chose the colour. */
	void onColorPicked(View view, int newColor);
}
