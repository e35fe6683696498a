/*
 * Lets the user pick a color and returns it to the caller. The start color comes from state
 * retained across a configuration change, else from the COLOR extra of the launching intent, else
 * black. A color circle and two sliders report edits to onColorChanged, which pushes the new color
 * into the other widgets. onColorPicked writes the choice into the launching intent, adds it to
 * the recent colors and finishes with RESULT_OK. A result from the recent-colors request re-seeds
 * all three widgets.
 */
package org.openintents.colorpicker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.android.camera.NoSearchActivity;
import com.garrinor.babydraw.R;

import org.openintents.widget.ColorCircle;
import org.openintents.widget.ColorSlider;
import org.openintents.widget.OnColorChangedListener;

public class ColorPickerActivity extends NoSearchActivity implements OnColorChangedListener {

    /**
     * Request code that onActivityResult matches for a color returned from the recent-colors
     * screen.
     */
    private static final int REQUEST_CODE_RECENT_COLOR = 1;
	private static final int MENU_RECENT_COLORS = 2;

    ColorCircle mColorCircle;
    ColorSlider mSaturation;
    ColorSlider mValue;
    /**
     * Set on every widget change and carried through saved instance state.
     */
    private boolean color_changed = false;
	
        
    /**
     * The launching intent, reused as the result intent so the chosen color goes back in its COLOR
     * extra.
     */
    Intent mIntent;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("color_changed", color_changed);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        color_changed = savedInstanceState.getBoolean("color_changed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorpicker);

        mIntent = getIntent();
        if (mIntent == null) {
            mIntent = new Intent();
        }
        
        // Restore the color kept across a configuration change, else take it from the intent
        ColorPickerState state = (ColorPickerState) getLastNonConfigurationInstance();
        int color = Color.BLACK;
        if (state != null) {
        	color = state.mColor;
        } else {
        	color = mIntent.getIntExtra("org.openintents.extra.COLOR", Color.BLACK);
        }
        
        initializeColor(color);
    }
    
    /**
     * Can run again after creation; each call rebinds the listeners and resets the saturation
     * slider to span color→black and the value slider white→color.
     */
    void initializeColor(int color) {
    	
        mColorCircle = (ColorCircle) findViewById(R.id.colorcircle);
        mColorCircle.setOnColorChangedListener(this);
        mColorCircle.setColor(color);

        mSaturation = (ColorSlider) findViewById(R.id.saturation);
        mSaturation.setOnColorChangedListener(this);
        mSaturation.setColors(color, Color.BLACK);

        mValue = (ColorSlider) findViewById(R.id.value);
        mValue.setOnColorChangedListener(this);
        mValue.setColors(Color.WHITE, color);

    }
    

    class ColorPickerState {
    	int mColor;
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
    	// Keeps only the circle's current color; onCreate reads it back in preference to the
    	// intent extra.
    	ColorPickerState state = new ColorPickerState();
    	state.mColor = mColorCircle.getColor();
    	return state;
    }

    /**
     * Averages the three channels and keeps alpha; e.g. (30,60,90) gives 60, and integer division
     * truncates (1,1,2) to 1.
     */
    public int toGray(int color) {

        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        int gray = (r + g + b) / 3;
        return Color.argb(a, gray, gray, gray);
    }

    public void onColorChanged(View view, int newColor) {
        // Circle edits refresh both sliders, saturation edits refresh the circle and value slider,
        // and value edits refresh only the circle.
        if (view == mColorCircle) {
            mValue.setColors(Color.WHITE, newColor);
            mSaturation.setColors(newColor, Color.BLACK);
        } else if (view == mSaturation) {
            mColorCircle.setColor(newColor);
            mValue.setColors(Color.WHITE, newColor);
        } else if (view == mValue) {
            mColorCircle.setColor(newColor);
        }
        
        color_changed = true;
    }

    public void onColorPicked(View view, int newColor) {
        mIntent.putExtra("org.openintents.extra.COLOR", newColor);
        
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    RecentColorsActivity.addRecentColor(settings, newColor);

        setResult(RESULT_OK, mIntent);
        finish();    	
    }

    /**
     * Returning true consumes every key except back, which keeps its default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return super.onKeyDown(keyCode, event);

		default:
			return true;
		}
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the current color stays unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CODE_RECENT_COLOR:
			int color = data.getIntExtra("org.openintents.extra.COLOR", Color.BLACK);
			initializeColor(color);
			
			break;
		
		default:
			break;
		}
    	
	}
    
}
