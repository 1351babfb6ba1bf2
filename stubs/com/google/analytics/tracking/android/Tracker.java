/*
 * Stand-in for Tracker of the Google Analytics SDK v2, which no registry serves. It sends
 * nothing.
 */
package com.google.analytics.tracking.android;

public class Tracker {

	/**
	 * The rate is ignored here, whereas the SDK's Tracker uses it to sample which hits are sent.
	 */
	public void setSampleRate(double _sampleRate) {
	}
}
