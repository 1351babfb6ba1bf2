/*
 * Stand-in for EasyTracker of the Google Analytics SDK v2, which no registry serves. It holds
 * only the members this app calls and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void setContext(Context _context) {
	}

	/**
	 * This hook, activityStop and setContext are all empty here, whereas the SDK's EasyTracker
	 * uses them to configure itself and record activity starts and stops.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
