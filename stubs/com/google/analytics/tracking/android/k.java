// Stand-in for the Google Analytics v2 SDK's obfuscated accessor class, which no registry serves:
// b() returns the shared tracker.
package com.google.analytics.tracking.android;

public class k {
	public static Tracker b() {
		return EasyTracker.getTracker();
	}
}
