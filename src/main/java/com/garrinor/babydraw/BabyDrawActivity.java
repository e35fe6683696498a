/*
 * Hosts the MyView drawing surface full screen and turns menu choices into drawing changes. The
 * menu key starts BabyDrawMenu for a result. onActivityResult maps the returned code to one of
 * these actions: a pen-size toggle, the eraser, rainbow mode, the OpenIntents color picker or a
 * background color change. Choosing exit chains two more screens: ParentValidator first, then
 * ParentsScreen if that returns RESULT_OK, and the activity finishes if ParentsScreen also returns
 * RESULT_OK. The back key uses the same BackController triple-press guard as BabyAnimals, and the
 * home key is swallowed.
 */
package com.garrinor.babydraw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.camera.NoSearchActivity;

import org.openintents.colorpicker.ColorPickerActivity;

public class BabyDrawActivity extends NoSearchActivity implements ColorPickerDialog.OnColorChangedListener {


	/**
	 * Result codes sent back by BabyDrawMenu. The values must match that class's own copies,
	 * because onActivityResult compares them directly.
	 */
	private static final int RAINBOW = 21;
	private static final int PENCOLOR = 22;
	private static final int ERASER = 23;
	private static final int PENSIZE = 24;
	private static final int MORE = 25; 
	private static final int EXIT = 26;
	private static final int BACKCOLOR = 20;
	private static final int BACKCOLORBW = 27;
	
	/**
	 * Request codes that tell onActivityResult which launched screen is answering.
	 */
	private static final int CHECK_PARENT_MODE = 1;
	private static final int PARENT_MENU_SCREEN = 2;
	private static final int MENU_SCREEN = 3;
	private static final int REQUEST_CODE_PICK_COLOR = 4;
	
	public MyView mView;
	/**
	 * Current background color, black at start. It is both the input to the next background cycle
	 * and the color the eraser paints with.
	 */
	public int mBGColor=Color.BLACK;
	
	private BackController mBackController = new BackController(0,0);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Establece modo fullscreen
		Util.setFullscreenMode(this);

		mView= new MyView(this);
		
		// Vista personalizada
        setContentView(mView);
	
        
		

	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
				
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyCodeProcessed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)  {
			if (mBackController.hitAndCheckIfValidSequence() || PrefereneceSettingsHelper.cargarInt("controlscreens", 0) != 1) {
				keyCodeProcessed  = super.onKeyDown(keyCode, event);
			} else if ((mBackController.getRemainingHitsToGo()==BackController.CONSECUTIVE_HITS_TO_EXIT-1)) {
				Toast.makeText(this, getString(R.string.hitbackthreetimes), Toast.LENGTH_SHORT).show();
			}

		} else if (keyCode ==KeyEvent.KEYCODE_MENU) {
			Intent i = new Intent(this, BabyDrawMenu.class);
			startActivityForResult(i, MENU_SCREEN);
		}
		return keyCodeProcessed;
    }

	
	
	public void colorChanged(int color) {
		mView.colorChanged(color) ;
	}
	
	public void updatePenSize() {
		// Toggles between the full and the half stroke width. Example: with tamanotrazo 20, a
		// width of 20 becomes 10 and a width of 10 becomes 20; any other width is set to full.
		if (mView.mPaint.getStrokeWidth()==Globals.tamanotrazo) {
			mView.mPaint.setStrokeWidth(Globals.tamanotrazo/2);
		} else {
			mView.mPaint.setStrokeWidth(Globals.tamanotrazo);			
		}
		
	}
	
	/**
	 * Picks the color that follows the given one in a fixed cycle and passes it to the view's
	 * erase. Color mode runs black, white, red, green, blue, yellow, then back to black.
	 * Black-and-white mode swaps black and white. Any color outside the chosen cycle gives white;
	 * for example, red passed in black-and-white mode gives white.
	 */
	public void updateBackgroudColor(int color, boolean esColor) {
		if (esColor) {
			switch (color) {
				case Color.BLACK:
					mBGColor = Color.WHITE;
					break;
				case Color.WHITE:
					mBGColor = Color.RED;
					break;
				case Color.RED:
					mBGColor = Color.GREEN;
					break;
				case Color.GREEN:
					mBGColor = Color.BLUE;
					break;
				case Color.BLUE:
					mBGColor = Color.YELLOW;
					break;
				case Color.YELLOW:
					mBGColor = Color.BLACK;
					break;
				default:
					mBGColor = Color.WHITE;
				break;
			}
		} else {
			switch (color) {
			case Color.BLACK:
				mBGColor = Color.WHITE;
				break;
			case Color.WHITE:
				mBGColor = Color.BLACK;
				break;
			default:
				mBGColor = Color.WHITE;
				break;
			}			
		}
		mView.erase(mBGColor);

	}
	
	private void showSelectColorDialog() {  
		// The current pen color is sent as the starting color, and the picker's choice is read
		// back from the same extra key.
		Intent intent = new Intent(this, ColorPickerActivity.class);
		intent.setAction("org.openintents.action.PICK_COLOR");
		intent.putExtra("org.openintents.extra.COLOR",mView.mPaint.getColor());
		startActivityForResult(intent, REQUEST_CODE_PICK_COLOR);	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){


		// A result code with no matching case, such as RESULT_CANCELED when the menu is left with
		// back, falls through the inner switch and does nothing.
		switch (requestCode) {
			case MENU_SCREEN:
				switch (resultCode) {
					case PENSIZE:
						updatePenSize();
						break;
					case ERASER:
						// The eraser only sets the pen to the current background color, so a later
						// background change leaves the pen at the old color.
						colorChanged(mBGColor);
						break;
					case RAINBOW:
						mView.setRainbow();
						break;
					case PENCOLOR:
						showSelectColorDialog();
						break;
					case BACKCOLOR:
						updateBackgroudColor(mBGColor, true);
						break;
					case BACKCOLORBW:
							updateBackgroudColor(mBGColor, false);
							break;
					case EXIT:
						// Exiting needs the parent check first; its answer returns under
						// CHECK_PARENT_MODE.
						Intent i = new Intent(this, ParentValidator.class);
						startActivityForResult(i, CHECK_PARENT_MODE);
						break;
		
					}
				break;
				case CHECK_PARENT_MODE:
					switch (resultCode) {
					case RESULT_OK:
						Intent i = new Intent(this, ParentsScreen.class);
						startActivityForResult(i, PARENT_MENU_SCREEN);
						break;
						
					}
					break;
				case PARENT_MENU_SCREEN:
					switch (resultCode) {
					case RESULT_OK:
						finish();
						break;
					}
					break;
					
				case REQUEST_CODE_PICK_COLOR:
					if (resultCode == RESULT_OK) { 
						// Falls back to the current pen color if the extra is missing.
						colorChanged (data.getIntExtra("org.openintents.extra.COLOR", mView.mPaint.getColor()));
					}
					break;
				
			}
		}
	public void msgbox(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) 
	{
		// Returning true stops the home key here, before normal key dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) 
		{
			return true;
		}
		
    return super.dispatchKeyEvent(event);
	}

}
