package com.garrinor.babydraw;

import android.content.Context;
import android.content.SharedPreferences;

/** A helper class for managing preference settings. */
public class PrefereneceSettingsHelper  {
    	
	
	/** Name of the shared preference file */
    private static final String PREFS_NAME = "PreferenciasNanyGames"; 
	

    //Load a String from a Preference    
    public static  String cargarString(String prefs_name, String item, String defaultValue){
    	
    	SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name,Context.MODE_PRIVATE);

    	// Returns defaultValue when the key is absent. It throws ClassCastException if the key
    	// holds another type.
    	return settings.getString(item, defaultValue);
}
    
    //Save a String into a Preference
public static  void salvarString(String prefs_name, String item, String toBeSaved){

	   SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name,Context.MODE_PRIVATE);
	
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putString(item, toBeSaved);
	   // commit writes to disk before returning, so a following read sees the value.
	   editor.commit();

}

    
    
    //Load an Integer from a Preference    
    public static  int cargarInt(String prefs_name, String item, int defaultValue){
    	
       	SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name,Context.MODE_PRIVATE);

    	// Returns defaultValue when the key is absent. It throws ClassCastException if the key
    	// holds a non-int value.
    	return settings.getInt(item, defaultValue);
}
    
    //Save an Integer into a Preference
public static  void salvarInt(String prefs_name, String item, int toBeSaved){

	SharedPreferences settings = MyApp.getContext().getSharedPreferences(prefs_name,Context.MODE_PRIVATE);
	
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putInt(item, toBeSaved);
	   editor.commit();

}

    
    
    //Shortcut for the default preferences name
    // Load a String from a Preference    
    public static  String cargarString(String item, String defaultValue){
    	
    	// These overloads all use PREFS_NAME. Keys saved in another file are not seen here.
    	return cargarString(PREFS_NAME, item, defaultValue);
}
        
    //Save a String into a Preference    
    public static  void salvarString(String item, String toBeSaved){
    	
    	salvarString(PREFS_NAME, item, toBeSaved);
}

    // Load an Integer from a Preference    
    public static  int cargarInt(String item, int defaultValue){
    	
    	return cargarInt(PREFS_NAME, item, defaultValue);
}
        
    //Save an Integer into a Preference    
    public static  void salvarInt(String item, int toBeSaved){
    	
    	salvarInt(PREFS_NAME, item, toBeSaved);
}

}
