/*
 * Declares only a callback that receives a chosen colour as a packed int.
 */
package com.garrinor.babydraw;

public class ColorPickerDialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}
}
