package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: no ad server is reachable here, so it
 * shows no ad and logs each call that would reach the ad service, with its ad unit id.
 */
public class AdView extends View {
	private String adUnitId;
	
	public AdView(Context context) {
		super(context);
	}
	
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	
	public void setAdSize(AdSize adSize) {
	}
	
	public void loadAd(AdRequest adRequest) {
		Log.i("Ads", "loadAd " + adUnitId);
	}
	
	public void resume() {
		Log.i("Ads", "resume " + adUnitId);
	}
	
	public void pause() {
		Log.i("Ads", "pause " + adUnitId);
	}
	
	public void destroy() {
		Log.i("Ads", "destroy " + adUnitId);
	}
}
