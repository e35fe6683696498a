/*
 * Counts back-key presses that arrive less than a second apart and reports when enough of them
 * have come in a row to allow exiting. Each instance keeps its own last-hit time and count between
 * calls.
 */
package com.garrinor.babydraw;

import android.os.SystemClock;

public class BackController {
	public static int CONSECUTIVE_HITS_TO_EXIT=3;
	public static long LAPSE_TIME_LIMIT_BETWEEN_CLICKS=1000;	
	
	private long lastHitTime=0;
	private int numberOfValidHits=0;
	
	public BackController (long lastHitTime, int numberOfValidHits){
		this.lastHitTime = lastHitTime;
		this.numberOfValidHits = numberOfValidHits;
	}
	
	/**
	 * Example: presses at uptimes 5000, 5400 and 5900 ms give counts 0, 1 and 2. A gap of 1000 ms
	 * or more resets the count to 0.
	 */
	public void processHit(){
		long hitTime = SystemClock.uptimeMillis();
		if (hitTime-lastHitTime < LAPSE_TIME_LIMIT_BETWEEN_CLICKS) {
			numberOfValidHits++;
		} else {
			numberOfValidHits=0;
		}
		lastHitTime = hitTime;
	}
	
	public boolean hitAndCheckIfValidSequence(){
		processHit();
		// Becomes true from the third close press onward, because the first press of a run leaves
		// the count at 0.
		return (numberOfValidHits>=CONSECUTIVE_HITS_TO_EXIT-1);
	}
	
	public int getRemainingHitsToGo(){
		// Gives 2 after the first press of a run, 1 after the second and 0 after the third.
		return CONSECUTIVE_HITS_TO_EXIT - numberOfValidHits-1;
	}
}
