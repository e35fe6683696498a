/*
 * Runs the parents' menu screen: it wires a cancel button, an exit button and two checkboxes, and
 * keeps each checkbox in step with a 0/1 integer preference through PrefereneceSettingsHelper.
 * During creation it also reads an ad option from AppBrain settings and records whether
 * LauncherHelper opened Google Play. It requests a banner ad unless the new-installation flag is
 * still set. Cancel finishes with RESULT_CANCELED. Exit may first show an AppBrain interstitial,
 * chosen from the stored ad option and the Google Play flag, and then finishes with RESULT_OK.
 */
package com.garrinor.babydraw;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;

import com.android.camera.NoSearchActivity;
import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.garrinor.alertlauncherhelper.LauncherHelper;

import java.lang.reflect.Method;

public class ParentsScreen extends NoSearchActivity {

	private AdView adView;
	private ScrollView mScrollView;
	private CheckBox controlMovies;
	private CheckBox controlScreens;
	private String appBrainOption = "";
	private boolean OGPWasOpen = false;
	private boolean QAWasOpen = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // return nothing, in case accidental CANCEL
		setResult(RESULT_CANCELED);
		
        setContentView(R.layout.parentsmenu);

        //To be able to control hardware volume keys
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
        Button button = (Button)findViewById(R.id.buttoncancel);
        button.setOnClickListener(mButtonCancel);
        
        button = (Button)findViewById(R.id.buttonexit);
        button.setOnClickListener(mButtonExit);
        
        controlMovies = (CheckBox)findViewById(R.id.checkBoxControlMovies);
        controlMovies.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    onControlMoviesClick(isChecked);
			}
        });
        
        controlScreens = (CheckBox)findViewById(R.id.checkBoxControlScreens);
        controlScreens.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    onControlScreensClick(isChecked);
			}
        });
        
        
        // The listeners are attached before these setChecked calls, so any state change they cause
        // fires the listener, which writes back the value just read and leaves the stored
        // preference unchanged.
        if (PrefereneceSettingsHelper.cargarInt("controlmovies", 0) == 1) {
			controlMovies.setChecked(true);
		} else {
			controlMovies.setChecked(false);
		}
        
        if (PrefereneceSettingsHelper.cargarInt("controlscreens", 0) == 1) {
			controlScreens.setChecked(true);
		} else {
			controlScreens.setChecked(false);
		}
                
		mScrollView = (ScrollView)findViewById(R.id.ayudaTextContainerXML);

        // Done through reflection, so a View class without setScrollbarFadingEnabled causes no
        // failure here.
        disableScrollbarFading(mScrollView);

        try {
	        //Get the option chosen for App Brain advertising from App Brain Dashboard
	        appBrainOption = AppBrain.getSettings().get("show_ad", "");
        } catch (Exception e) {
        	e.printStackTrace();
        }
      
        // Kept for closeAndExit, where the two OnlyIfNotOpen options skip the interstitial when
        // this is true.
        OGPWasOpen = LauncherHelper.checkAndOpenGooglePlay(this, "ParentsScreen");
        
        LauncherHelper.checkAndQuickAlert(this, "ParentsScreen");
        
        // The default of 1 makes a missing key count as a new installation: no ad is requested and
        // adView stays null.
        int newInstallation = PrefereneceSettingsHelper.cargarInt("esnuevainstalacion", 1);
        if (newInstallation != 1) {
          	// Look up the AdView as a resource and load a request.
    	    adView = (AdView)this.findViewById(R.id.ad);
    	    adView.loadAd(new AdRequest());            		
        }
    }
    
    
    /**
     * Stores the box state as 1 for checked and 0 for unchecked, under the same key that onCreate
     * reads back.
     */
    void onControlMoviesClick(boolean isChecked) {
    	if (isChecked == true) {
    		PrefereneceSettingsHelper.salvarInt("controlmovies", 1);
    	} else {
    		PrefereneceSettingsHelper.salvarInt("controlmovies", 0);
    	}
    	
    }

    void onControlScreensClick(boolean isChecked) {
    	if (isChecked == true) {
    		PrefereneceSettingsHelper.salvarInt("controlscreens", 1);
    	} else {
    		PrefereneceSettingsHelper.salvarInt("controlscreens", 0);
    	}
    	
    }
        
    private View.OnClickListener mButtonExit
    = new View.OnClickListener() {
        public void onClick(View v) {
        	closeAndExit();
        }
    };
    
	private View.OnClickListener mButtonCancel = new View.OnClickListener() {
		public void onClick(View v) {
			setResult(RESULT_CANCELED);
			finish();
		}
    };
    
	
    /**
     * Example: with option "showInterstitialOnlyIfNotOpen" and OGPWasOpen true, no branch matches
     * and no ad is shown, but the screen still returns RESULT_OK and finishes.
     */
    private void closeAndExit(){
    	if (appBrainOption.equals("maybeShowInterstitial")) {
    		AppBrain.getAds().maybeShowInterstitial(this);
    	} else if (appBrainOption.equals("showInterstitial")) {
    		AppBrain.getAds().showInterstitial(this);
    	} else if ((appBrainOption.equals("showInterstitialOnlyIfNotOpen")) && !OGPWasOpen) {
    		AppBrain.getAds().showInterstitial(this);
    	} else if ((appBrainOption.equals("maybeShowInterstitialOnlyIfNotOpen")) && !OGPWasOpen) {
    		AppBrain.getAds().maybeShowInterstitial(this);
    	}
      	setResult(RESULT_OK);
        finish();
	}
    
    /**
     * Any reflection failure is swallowed, so the scroll view keeps its default fading behaviour.
     */
    public static void disableScrollbarFading(ScrollView scrollView) {
        try {
            // try to execute this call
            final Method setScrollbarFadingEnabled = View.class.getDeclaredMethod(
                    "setScrollbarFadingEnabled", boolean.class);

            setScrollbarFadingEnabled.setAccessible(true);
            setScrollbarFadingEnabled.invoke(scrollView, false);
        } catch (Exception x) {
            /**
             * either the method was not found or the method could not be
             * called; ignore any errors as we can't do anything about it
             */
        }
    }


}
