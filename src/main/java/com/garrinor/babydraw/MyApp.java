package com.garrinor.babydraw;

import android.app.Application;
import android.content.Context;

/** Keeps the application context, through which every preference is read. */
public class MyApp extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
