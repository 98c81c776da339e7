package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial: no ad server is reachable here, so a load
 * is answered at once with a blank ad, which show() uses up. Both calls are logged with the ad
 * unit id.
 */
public final class InterstitialAd {
	private String adUnitId;
	private boolean loaded;
	
	public InterstitialAd(Context context) {
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "loadAd " + adUnitId);
		loaded = true;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void show() {
		Log.i("Ads", "show " + adUnitId);
		loaded = false;
	}
}
