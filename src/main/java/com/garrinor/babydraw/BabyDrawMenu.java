/*
 * Shows a set of image buttons for drawing options and reports the chosen one to the caller as the
 * activity result code. Each click listener sets its code and finishes at once, so a single tap
 * both selects the option and closes the menu. The codes repeat BabyDrawActivity's constants and
 * must stay equal to them.
 */
package com.garrinor.babydraw;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.android.camera.NoSearchActivity;

public class BabyDrawMenu extends NoSearchActivity {
	private static final int RAINBOW = 21;
	private static final int PENCOLOR = 22;
	private static final int ERASER = 23;
	private static final int PENSIZE = 24;
	private static final int MORE = 25; 
	private static final int EXIT = 26;
	private static final int BACKCOLOR = 20;
	private static final int BACKCOLORBW = 27;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set as the default, so leaving without tapping a button, for example with back, returns
		// RESULT_CANCELED, which no case in the caller handles.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.babydrawmenu);

		ImageButton imagebutton= (ImageButton) findViewById(R.id.imageButtonPenSize);

		imagebutton.setOnClickListener(mImageButtonPenSize);

		imagebutton= (ImageButton) findViewById(R.id.imageButtonEraser);

		imagebutton.setOnClickListener(mImageButtonEraser);


		imagebutton= (ImageButton) findViewById(R.id.imageButtonPenColor);

		imagebutton.setOnClickListener(mImageButtonPenColor);


		imagebutton= (ImageButton) findViewById(R.id.imageButtonRainbow);

		imagebutton.setOnClickListener(mImageButtonRainbow);
 
		imagebutton= (ImageButton) findViewById(R.id.imageButtonBackColor);

		imagebutton.setOnClickListener(mImageButtonBackColor);
 
		imagebutton= (ImageButton) findViewById(R.id.imageButtonBackColorBlackAndWhite);

		imagebutton.setOnClickListener(mImageButtonBackColorBlackAndWhite);

		imagebutton= (ImageButton) findViewById(R.id.imageButtonExit);

		imagebutton.setOnClickListener(mImageButtonExit);
 
 

	}
	
	 private View.OnClickListener mImageButtonPenSize = new View.OnClickListener() {
		 
		 public void onClick(View v) {
			 // setResult has to come before finish, or the code does not reach the caller's
			 // onActivityResult.
			 setResult(PENSIZE);
			 finish();
		 }
	 };

	 private View.OnClickListener mImageButtonEraser = new View.OnClickListener() {
		 
		 public void onClick(View v) {
			 setResult(ERASER);
			 finish();
		 }
	 };

	 private View.OnClickListener mImageButtonPenColor = new View.OnClickListener() {
		 
		 public void onClick(View v) {
				 setResult(PENCOLOR);
				 finish();
		 }
	 };

	 private View.OnClickListener mImageButtonRainbow = new View.OnClickListener() {
		 
		 public void onClick(View v) {
				 setResult(RAINBOW);
				 finish();
		 }
	 };

	 private View.OnClickListener mImageButtonBackColor = new View.OnClickListener() {
		 
		 public void onClick(View v) {
				 setResult(BACKCOLOR);
				 finish();
		 }
	 };

	 private View.OnClickListener mImageButtonBackColorBlackAndWhite = new View.OnClickListener() {
		 
		 public void onClick(View v) {
				 setResult(BACKCOLORBW);
				 finish();
		 }
	 };

	 private View.OnClickListener mImageButtonExit = new View.OnClickListener() {
		 
		 public void onClick(View v) {
				 setResult(EXIT);
				 finish();
		 }
	 };

	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes straight to the default handling with no triple-press guard, which closes the
		// menu with RESULT_CANCELED. Every other key, including menu, is reported as consumed.
		boolean keyCodeProcessed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)  {

			keyCodeProcessed  = super.onKeyDown(keyCode, event);
		}
		return keyCodeProcessed;
     }


}
