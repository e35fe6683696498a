/*
 * Shows a prompt asking the user to rate an app in the store, taking its text, target package id
 * and message id from the launching Intent's extras. The message text is chosen in this order: an
 * int resource id, then HTML, then plain text, then a built-in default. The rate button stores
 * "yes" under the message id and then opens the store page. LauncherHelper reads that key for its
 * "Until OK Clicked" rule. The other button only closes the screen.
 */
package com.garrinor.alertlauncherhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrinor.babydraw.PrefereneceSettingsHelper;
import com.garrinor.babydraw.R;

public class GooglePlayLauncher extends Activity {
	
	/**
	 * Fallback package id, used when the Intent has no uristring extra or an empty one.
	 */
	private static String COOLANDROIDAPPZ_URI = "com.garrinor.babydraw";
	/**
	 * Fallback plain text, used when the stringtextresource extra is missing or empty.
	 */
	private static String COOLANDROIDAPPZ_TEXT = "Would you like to insert or update your rating of this app in Google Play?";
	private TextView mTexto;
	private String URIString ="";
	/**
	 * Stays null when the Intent has no msgid extra, so the rate listener checks for null as well
	 * as empty.
	 */
	private String msgIDString ="";
	
	private int textResource = 0;
	private String stringTextResource = "";
	private String stringHTMLResource = "";
	
	/**
	 * Marks this message as accepted before leaving, so checkIfOpenGooglePlay stops offering it
	 * under "Until OK Clicked". Nothing is stored when there is no message id.
	 */
	private View.OnClickListener mButtonRate = new View.OnClickListener() {
		public void onClick(View v) {
			if (msgIDString != null && !msgIDString.equals("")){
				PrefereneceSettingsHelper.salvarString(msgIDString, "yes");
			}
			abrirGooglePlay();
		}
	};
	
	private View.OnClickListener mButtonBackToGame = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.googleplaylauncher);
	    // getIntExtra gives 0 when the extra is absent, and the check further down treats 0 as "no
	    // resource".
	    textResource = getIntent().getIntExtra("com.coolandroidappzfree.addedfeatures.textresource", 0);
	    stringTextResource = getIntent().getStringExtra("com.coolandroidappzfree.addedfeatures.stringtextresource");
	    if (stringTextResource == null || stringTextResource.equals("")){
	    	stringTextResource = COOLANDROIDAPPZ_TEXT;
	    }
	    // May be null, which the HTML branch below allows for.
	    stringHTMLResource = getIntent().getStringExtra("com.coolandroidappzfree.addedfeatures.stringhtmlresource");
	    msgIDString = getIntent().getStringExtra("com.coolandroidappzfree.addedfeatures.msgid");
	    URIString = getIntent().getStringExtra("com.coolandroidappzfree.addedfeatures.uristring");
	    if (URIString == null || URIString.equals("")){
	    	URIString = COOLANDROIDAPPZ_URI;
	    }
	    
	    mTexto = (TextView) findViewById(R.id.textView2);
	    
	    // Example: checkAndOpenGooglePlay sends no textresource extra, so textResource is 0. The
	    // HTML extra is then shown if it is non-empty, otherwise the plain text.
	    if (textResource != 0){
	    	mTexto.setText(textResource);
	    }else{
		    if (stringHTMLResource != null && !stringHTMLResource.equals("")){
		    	mTexto.setText(Html.fromHtml(stringHTMLResource));
		    }else{
		    	mTexto.setText(stringTextResource);
		    }
	    }
	    
	    Button button =  (Button) findViewById(R.id.buttonrate);
	    button.setOnClickListener(mButtonRate);
	    Button button1 =  (Button) findViewById(R.id.buttonbacktogame);
	    button1.setOnClickListener(mButtonBackToGame);
	}

	public void abrirGooglePlay(){
		// The market: scheme hands the package id to the Play Store app. finish() follows so that
		// Back does not land on this prompt again, even when no store app can open the page.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ URIString));
		try {
		    startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	    finish();
	}
}
