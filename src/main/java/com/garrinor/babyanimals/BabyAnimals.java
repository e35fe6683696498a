/*
 * Shows a screen of twelve animal image buttons: pressing one plays that animal's sound clip and
 * runs either a grow or a rotate animation on the button, picked at random. Each button's touch
 * listener reacts only to the first contact and passes its sound resource and view id to
 * processClick. processClick calls playSound and then starts the animation. playSound shares the
 * mConcurrentSounds counter with the completion callbacks it registers, which caps the clips
 * playing at once at five. The back key goes through a BackController, so when the controlscreens
 * preference is 1, leaving needs three quick presses.
 */
package com.garrinor.babyanimals;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.camera.NoSearchActivity;
import com.garrinor.babydraw.BackController;
import com.garrinor.babydraw.PrefereneceSettingsHelper;
import com.garrinor.babydraw.R;
import com.garrinor.babydraw.Util;

import java.util.Random;

public class BabyAnimals extends NoSearchActivity {

	/**
	 * Number of players started and not yet completed. playSound raises it only after a successful
	 * start, and the completion callback lowers it.
	 */
	int mConcurrentSounds = 0;
	/**
	 * Starts with no recorded hit and a zero count, so the first back press normally begins a new
	 * sequence.
	 */
	private BackController mBackController = new BackController(0,0);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Establece modo fullscreen
		Util.setFullscreenMode(this);


		setContentView(R.layout.babyanimals);

		// The same local is reused for every button. Each id must exist in the babyanimals layout,
		// because findViewById returns null for a missing id and the following setOnTouchListener
		// would then throw.
		ImageButton imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonDog);
		imagebuttonBaby.setOnTouchListener(mImageButtonDog);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonCat);
		imagebuttonBaby.setOnTouchListener(mImageButtonCat);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonElephant);
		imagebuttonBaby.setOnTouchListener(mImageButtonElephant);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonHorse);
		imagebuttonBaby.setOnTouchListener(mImageButtonHorse);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonTiger);
		imagebuttonBaby.setOnTouchListener(mImageButtonTiger);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonLion);
		imagebuttonBaby.setOnTouchListener(mImageButtonLion);
 
		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonBird);
		imagebuttonBaby.setOnTouchListener(mImageButtonBird);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonSheep);
		imagebuttonBaby.setOnTouchListener(mImageButtonSheep);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonDuck);
		imagebuttonBaby.setOnTouchListener(mImageButtonDuck);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonOwl);
		imagebuttonBaby.setOnTouchListener(mImageButtonOwl);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonRooster);
		imagebuttonBaby.setOnTouchListener(mImageButtonRooster);

		imagebuttonBaby= (ImageButton) findViewById(R.id.imageButtonCow);
		imagebuttonBaby.setOnTouchListener(mImageButtonCow);



	}
	private View.OnTouchListener mImageButtonDog = new View.OnTouchListener() {

		// Acts only on ACTION_DOWN, so one press gives one sound however long the finger stays
		// down. Returning true for every event consumes the whole gesture, so the button's own
		// touch handling never runs. The eleven listeners below follow the same pattern with their
		// own sound and view id.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.perro, R.id.imageButtonDog);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonCat = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.gato, R.id.imageButtonCat);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonElephant = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.elefante, R.id.imageButtonElephant);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonHorse = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.caballo, R.id.imageButtonHorse);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonTiger = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.tigre, R.id.imageButtonTiger);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonLion = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.leon, R.id.imageButtonLion);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonBird = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.pajaro, R.id.imageButtonBird);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonSheep = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.oveja, R.id.imageButtonSheep);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonDuck = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.pato, R.id.imageButtonDuck);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonOwl = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.buho, R.id.imageButtonOwl);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonRooster = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.gallo, R.id.imageButtonRooster);
			}
			return true;
		}
	};

	private View.OnTouchListener mImageButtonCow = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				processClick (R.raw.vaca, R.id.imageButtonCow);
			}
			return true;
		}
	};




	/**
	 * The sound starts before the animation, and the animation is loaded from resources again on
	 * every press. icon must be a view id present in the current layout.
	 */
	private void processClick (int sound, int icon)  {

		playSound(sound);

		Random randomNum = new Random(); 
		// nextInt(2) yields 0 or 1 with equal odds, so about half of the presses grow the icon and
		// half rotate it.
		if( randomNum.nextInt(2) == 0 ) {
			Animation grow = AnimationUtils.loadAnimation(this, R.anim.grow);
			findViewById(icon).startAnimation(grow);
		} else	{
			Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
			findViewById(icon).startAnimation(rotate);
		}


	}

	private void playSound (int soundType)
	{
		// Once five clips are playing, further presses stay silent until a completion callback
		// lowers the count; the animation in processClick still plays. Example: five quick presses
		// each start a clip, and a sixth press before any clip ends skips the sound.
		if (mConcurrentSounds < 5)
		{
			MediaPlayer mp=null;

			// If create fails it returns null, so start throws. The exception is swallowed and the
			// counter is not raised, so a failed clip never holds one of the five slots.
			try
			{
				mp = MediaPlayer.create(this, soundType);
				mp.start();
				mConcurrentSounds++;
			}
			catch (Exception e)
			{

			}
			// A listener is attached only to a player that was actually created. That listener is
			// the only place the player is released and its slot freed.
			if (mp!=null) {
				try 
				{
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {



						// This parameter shadows the outer mp and refers to the player that just
						// finished.
						public void onCompletion(MediaPlayer mp) {
							try 
							{

								mp.release();

							} catch (Exception e) {
								return;
							}
							finally
							{
								// Placed in finally so the slot comes back even if release throws,
								// including when the catch block returns early.
								mConcurrentSounds--;
							}
						}
					});
				}
				catch (Exception e)
				{

				}
			}
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so any key other than back, and any back press that the guard holds back,
		// is reported as consumed.
		boolean keyCodeProcessed = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)  {
			// hitAndCheckIfValidSequence sits on the left of the ||, so every back press is
			// counted even when the preference turns the guard off. If controlscreens is anything
			// but 1 (the default is 0), back always reaches the default handling. If it is 1, back
			// passes only from the third press that comes within a second of the one before.
			if (mBackController.hitAndCheckIfValidSequence() || PrefereneceSettingsHelper.cargarInt("controlscreens", 0) != 1) {
				keyCodeProcessed  = super.onKeyDown(keyCode, event);
			} else if ((mBackController.getRemainingHitsToGo()==BackController.CONSECUTIVE_HITS_TO_EXIT-1)) {
				Toast.makeText(this, getString(R.string.hitbackthreetimes), Toast.LENGTH_SHORT).show();
			}
		}
		return keyCodeProcessed;
    }

	

	
}
