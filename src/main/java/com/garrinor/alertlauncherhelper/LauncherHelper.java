/*
 * Decides whether two remotely configured messages, a store-rating prompt and a plain alert,
 * should appear at a given place in the app, and shows them. checkAndOpenGooglePlay and
 * checkAndQuickAlert read their settings from AppBrain, go on only when the configured location
 * matches, and then ask the matching check method. Each check applies a frequency rule, then
 * day-of-use limits, and records the date and message id when it says yes. Preference keys hold
 * the shared state between calls and launches: the last shown date and id per message kind, the
 * per-message "yes" flags, and the day counter kept by numberOfDaysUsingApp.
 */
package com.garrinor.alertlauncherhelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.appbrain.AppBrain;
import com.garrinor.babydraw.PrefereneceSettingsHelper;
import com.garrinor.babydraw.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LauncherHelper {
	/**
	 * Returns true when the rating prompt should show. Every argument must be non-null, since
	 * compareTo is called on each one. Only the four known frequency values can set the result,
	 * and any other value leaves it false. The day limits that follow can only turn a true into
	 * false.
	 */
	public static boolean checkIfOpenGooglePlay(String openGooglePlayText, String openGooglePlayHTML, String openGooglePlayURI, String openGooglePlayShowMessageFrequency, String openGooglePlayMsgID, String openGooglePlayOnlyIfUsedMoreThan, String openGooglePlayOnlyIfUsedLessThan){
		String lastDateOGP = PrefereneceSettingsHelper.cargarString("lastdateOGPdone", "");
		String lastMessageID = PrefereneceSettingsHelper.cargarString("lastOGPID", "");
		String didClickOKAlready = "";
		// The message id doubles as a preference key, which the GooglePlayLauncher rate button
		// sets to "yes".
		if (openGooglePlayMsgID.compareTo("") !=0){
			didClickOKAlready = PrefereneceSettingsHelper.cargarString(openGooglePlayMsgID, "");
		}
		Calendar currentDate = Calendar.getInstance();
		// The date is kept to the day in the default time zone, so "Once a day" turns over at
		// local midnight.
		SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
		String dateNow = formatter.format(currentDate.getTime());
		boolean abrirIntent =false;

		// Needs some text or HTML, a package id and a message id; otherwise no frequency rule
		// applies.
		if ((openGooglePlayText.compareTo("") !=0 || openGooglePlayHTML.compareTo("") !=0) && openGooglePlayURI.compareTo("") !=0 && openGooglePlayMsgID.compareTo("") !=0){
			if (openGooglePlayShowMessageFrequency.compareTo("Once a day") ==0 && lastDateOGP.compareTo(dateNow) !=0){
				abrirIntent=true;
			}
			
			if (openGooglePlayShowMessageFrequency.compareTo("Always") ==0 ){
				abrirIntent=true;
			}
			
			// Example: the id last shown was "v1" and the new id is "v2", so the prompt shows.
			// Once "v2" is saved below, the prompt does not show again.
			if (openGooglePlayShowMessageFrequency.compareTo("Just Once") ==0 && lastMessageID.compareTo(openGooglePlayMsgID) !=0){
				abrirIntent=true;
			}
			
			if (openGooglePlayShowMessageFrequency.compareTo("Until OK Clicked") ==0 && didClickOKAlready.compareTo("yes") !=0){
				abrirIntent=true;
			}	
		}
		
		// Runs whether or not a rule matched, so every check also advances the day counter once
		// per calendar day.
		int number = numberOfDaysUsingApp();
		
		// -10 means "no limit" and stays in place when the setting is empty or not a number.
		int moreThanInt = -10;
		try {
				if (openGooglePlayOnlyIfUsedMoreThan != "") {
	            moreThanInt = Integer.parseInt(openGooglePlayOnlyIfUsedMoreThan);
	        }
	    } catch (NumberFormatException e) {
	    }
		
		int lessThanInt = -10;
		try {
				if (openGooglePlayOnlyIfUsedLessThan != "") {
	            lessThanInt = Integer.parseInt(openGooglePlayOnlyIfUsedLessThan);
	        }
	    } catch (NumberFormatException e) {
	    }
		
		// Limits are inclusive. With MoreThan "5", day 3 is suppressed and day 5 is not. With
		// LessThan "10", day 11 is suppressed and day 10 is not.
		if (openGooglePlayOnlyIfUsedMoreThan != "" && moreThanInt != -10 && number < moreThanInt){
			abrirIntent =false;			
		}
		
		if (openGooglePlayOnlyIfUsedLessThan != "" && lessThanInt != -10 && number > lessThanInt){
			abrirIntent = false;
		}
	            
		// State is saved only when the prompt will show, so "Once a day" and "Just Once" count
		// showings, not checks.
		if (abrirIntent == true){
			PrefereneceSettingsHelper.salvarString("lastdateOGPdone", dateNow);
			PrefereneceSettingsHelper.salvarString("lastOGPID", openGooglePlayMsgID);
		}

		return abrirIntent;
	}
	
	/**
	 * Same rules as checkIfOpenGooglePlay, without the package id requirement. It stores under its
	 * own keys, so the two messages are tracked independently.
	 */
	public static boolean checkIfOpenQuickAlert(String quickAlertText, String quickAlertShowMessageFrequency, String quickAlertMsgID, String quickAlertOnlyIfUsedMoreThan, String quickAlertOnlyIfUsedLessThan){
		String lastDateQA = PrefereneceSettingsHelper.cargarString("lastdateQAdone", "");
		String lastMessageID = PrefereneceSettingsHelper.cargarString("lastQAID", "");
		String didClickOKAlready = "";
		if (quickAlertMsgID.compareTo("") !=0){
			didClickOKAlready = PrefereneceSettingsHelper.cargarString(quickAlertMsgID, "");
		}
		Calendar currentDate = Calendar.getInstance();
		SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
		String dateNow = formatter.format(currentDate.getTime());
		boolean abrirIntent =false;
		if (quickAlertText.compareTo("") !=0 && quickAlertMsgID.compareTo("") !=0){
			if (quickAlertShowMessageFrequency.compareTo("Once a day") ==0 && lastDateQA.compareTo(dateNow) !=0){
				abrirIntent=true;
			}
			
			if (quickAlertShowMessageFrequency.compareTo("Always") ==0 ){
				abrirIntent=true;
			}
			
			if (quickAlertShowMessageFrequency.compareTo("Just Once") ==0 && lastMessageID.compareTo(quickAlertMsgID) !=0){
				abrirIntent=true;
			}
			
			if (quickAlertShowMessageFrequency.compareTo("Until OK Clicked") ==0 && didClickOKAlready.compareTo("yes") !=0){
				abrirIntent=true;
			}	
		}
		
		int number = numberOfDaysUsingApp();
		
		int moreThanInt = -10;
		try {
				if (quickAlertOnlyIfUsedMoreThan != "") {
	            moreThanInt = Integer.parseInt(quickAlertOnlyIfUsedMoreThan);
	        }
	    } catch (NumberFormatException e) {
	    }
		
		int lessThanInt = -10;
		try {
				if (quickAlertOnlyIfUsedLessThan != "") {
					lessThanInt = Integer.parseInt(quickAlertOnlyIfUsedLessThan);
	        }
	    } catch (NumberFormatException e) {
	    }
		
		if (quickAlertOnlyIfUsedMoreThan != "" && moreThanInt != -10 && number < moreThanInt){
			abrirIntent =false;			
		}
		
		if (quickAlertOnlyIfUsedLessThan != "" && lessThanInt != -10 && number > lessThanInt){
			abrirIntent = false;
		}
	            
		if (abrirIntent == true){
			PrefereneceSettingsHelper.salvarString("lastdateQAdone", dateNow);
			PrefereneceSettingsHelper.salvarString("lastQAID", quickAlertMsgID);
		}
		return abrirIntent;
	}

	/**
	 * Treats any package the PackageManager can look up as installed, and maps
	 * NameNotFoundException to false.
	 */
	public static boolean isPackageExists(String targetPackage, Context c) {
		PackageManager pm = c.getPackageManager();
		try{
			pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);       
		}catch(PackageManager.NameNotFoundException e){
			return false;
		}
	    return true;
	}
	
	public static boolean checkAndOpenGooglePlay(Context c, String location){
		boolean open=false;
		String mOpenGooglePlayText = "";
		String mOpenGooglePlayHTML = "";
		String mOpenGooglePlayURI = "";
		String mOpenGooglePlayShowMessageFrequency = "";
		String mOpenGooglePlayMsgID = "";
		String mOpenGooglePlayCancelIfURIExists  = "";
		String mOpenGooglePlayLocation = "";
		String mOpenGooglePlayOnlyIfUsedMoreThan = "";
		String mOpenGooglePlayOnlyIfUsedLessThan = "";

		// If a read throws, values read before it are kept and the rest stay empty.
		try {
			mOpenGooglePlayText = AppBrain.getSettings().get("OGP_Text",  "");
			mOpenGooglePlayHTML = AppBrain.getSettings().get("OGP_HTML",  "");
			mOpenGooglePlayURI = AppBrain.getSettings().get("OGP_URI",  "");
			mOpenGooglePlayShowMessageFrequency = AppBrain.getSettings().get("OGP_Frequency",  "");
			mOpenGooglePlayMsgID = AppBrain.getSettings().get("OGP_ID",  "");
			mOpenGooglePlayCancelIfURIExists = AppBrain.getSettings().get("OGP_CancelIf",  "");
			mOpenGooglePlayLocation = AppBrain.getSettings().get("OGP_MessageLocation",  "");
			mOpenGooglePlayOnlyIfUsedMoreThan = AppBrain.getSettings().get("OGP_OnlyIfUsedMoreThan",  "");
			mOpenGooglePlayOnlyIfUsedLessThan = AppBrain.getSettings().get("OGP_OnlyIfUsedLessThan",  "");
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}			
		
		// Nothing is checked or counted unless the caller's location equals the configured one.
		if (mOpenGooglePlayLocation.equals(location)){
			boolean abrirIntent = LauncherHelper.checkIfOpenGooglePlay(mOpenGooglePlayText, mOpenGooglePlayHTML, mOpenGooglePlayURI, mOpenGooglePlayShowMessageFrequency, mOpenGooglePlayMsgID, mOpenGooglePlayOnlyIfUsedMoreThan, mOpenGooglePlayOnlyIfUsedLessThan);
			boolean cancelBecauseURIExists = false;
		    // By this point checkIfOpenGooglePlay has already saved the date and id. A prompt
		    // cancelled because the package is installed still counts as shown for "Once a day"
		    // and "Just Once".
		    if (mOpenGooglePlayCancelIfURIExists.compareTo("yes") ==0){
		    	if (isPackageExists(mOpenGooglePlayURI, c)){
		    		cancelBecauseURIExists = true;
			    }    
		    }
	        
		    if (abrirIntent && !cancelBecauseURIExists){
				open = true;
	        	// Passes no textresource extra, so the launcher shows the HTML if it is present,
	        	// otherwise the text.
	        	Intent i = new Intent(c, GooglePlayLauncher.class);
	        	i.putExtra("com.coolandroidappzfree.addedfeatures.stringtextresource", mOpenGooglePlayText);
	        	i.putExtra("com.coolandroidappzfree.addedfeatures.stringhtmlresource", mOpenGooglePlayHTML);
	           	i.putExtra("com.coolandroidappzfree.addedfeatures.uristring", mOpenGooglePlayURI);
	           	i.putExtra("com.coolandroidappzfree.addedfeatures.msgid", mOpenGooglePlayMsgID);
	           	c.startActivity(i);
	        }
		}
		
		return open;
	}
	
	
	public static boolean checkAndQuickAlert(Context c, String location){
		boolean open=false;
		String mQuickAlertPlayText = "";
		String mQuickAlertShowMessageFrequency = "";
		String mQuickAlertMsgID = "";
		String mQuickAlertLocation = "";
		String mQuickAlertOnlyIfUsedMoreThan = "";
		String mQuickAlertOnlyIfUsedLessThan = "";

		try {
			mQuickAlertPlayText = AppBrain.getSettings().get("QA_Text",  "");
			mQuickAlertShowMessageFrequency = AppBrain.getSettings().get("QA_Frequency",  "");
			mQuickAlertMsgID = AppBrain.getSettings().get("QA_ID",  "");
			mQuickAlertLocation = AppBrain.getSettings().get("QA_MessageLocation",  "");
			mQuickAlertOnlyIfUsedMoreThan = AppBrain.getSettings().get("QA_OnlyIfUsedMoreThan",  "");
			mQuickAlertOnlyIfUsedLessThan = AppBrain.getSettings().get("QA_OnlyIfUsedLessThan",  "");
		} catch (java.lang.Exception e) {
			e.printStackTrace();
		}			
		
		// Same location gate as checkAndOpenGooglePlay, but the message shows at once as a dialog
		// instead of a separate screen.
		if (mQuickAlertLocation.equals(location)){
			boolean abrirDialog = checkIfOpenQuickAlert(mQuickAlertPlayText, mQuickAlertShowMessageFrequency, mQuickAlertMsgID, mQuickAlertOnlyIfUsedMoreThan, mQuickAlertOnlyIfUsedLessThan);
	        
		    if (abrirDialog == true){
		    	open = true;
		    	// The title comes from app_name and the button label from close, both resolved
		    	// through the given Context.
		    	QuickAlertDialog.msxBoxOnContext(c, c.getText(R.string.app_name).toString(), mQuickAlertPlayText, c.getText(R.string.close).toString());
			}
		}    
		return open;
	}
	
	/**
	 * Counts distinct calendar days on which the method was called, not consecutive days. The
	 * first call ever returns 1, a second call that day returns 1 again, and a call the next day
	 * returns 2. The count stops growing at 32000.
	 */
	public static int numberOfDaysUsingApp(){
		  Calendar currentDate = Calendar.getInstance();
		  SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
		  String dateNow = formatter.format(currentDate.getTime());
		  // A missing entry differs from today, so the first day counts and its date is stored.
		  String ultimaEntrada = PrefereneceSettingsHelper.cargarString("ultimaEntrada", "");
		  int numeroDeUsos = PrefereneceSettingsHelper.cargarInt("numeroDeUsos", 0);
		  if (dateNow.equals(ultimaEntrada) == false){
			  if (numeroDeUsos <32000){
				  numeroDeUsos = numeroDeUsos +1;
			  }
			  PrefereneceSettingsHelper.salvarString("ultimaEntrada", dateNow);
			  PrefereneceSettingsHelper.salvarInt("numeroDeUsos", numeroDeUsos);  
		  }
		  return numeroDeUsos;
	}
}
