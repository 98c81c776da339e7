/*
 * Holds the app package name and the ad unit and app identifiers that other classes read as
 * constants; the private constructor keeps the class from being instantiated.
 */
package com.synerex;

public final class ASConfig {
	public static final String APP_PACKAGE_NAME = "com.synerex.puzoo";
	public static final String FLURRY_APP_ID = "YOUR_FLURRY_APP_ID";
	
	// Banner IDs
	public static final String ADMOB_BANNER_ID1 = "YOUR_ADMOB_BANNER_ID1"; 
	public static final String ADMOB_BANNER_ID2 = "YOUR_ADMOB_BANNER_ID2";
	// Interstitial ad
	public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
		// Rectangle ad
	public static final String ADMOB_RECTANGLE_BANNER_ID = "YOUR_ADMOB_RECTANGLE_BANNER_ID";
	
	private ASConfig() {
	}
}
