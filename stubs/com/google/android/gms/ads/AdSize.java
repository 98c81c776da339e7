package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad size: the two sizes the app asks for, by name only,
 * since no ad is laid out here.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
	
	private AdSize() {
	}
}
