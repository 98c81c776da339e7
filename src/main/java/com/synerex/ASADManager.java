package com.synerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Single shared instance holding the host activity and all ad views; onCreate must run before any
 * other method, since nearly all of them use activity or interstitial.
 */
@SuppressLint("NewApi")
public final class ASADManager {
	private static final String LOG_TAG = "ASADManager";
	private static final ASADManager instance = new ASADManager();
	
	private Activity activity = null;
	private InterstitialAd interstitial;
	private AdView adView1;
	private AdView adView2;
	private AdView adRectangleView;
	
	
	private ASADManager() {
		
	}
	
	public static ASADManager getInstance() {
		return instance;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// life cycle
	
	public void onCreate(Activity activity) {
		// Kept for the whole session: initBanner and every show/hide call add views to and post
		// work on this activity.
		this.activity = activity;
		
		// create an interstitial ad.
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(ASConfig.ADMOB_INTERSTITIAL_ID);
		
		// load the interstitial ad.
		loadInterstitial();
	}
	
	/**
	 * Only the header and footer banners follow the lifecycle; the rectangle view is handled by
	 * show/hideRectangleBanner.
	 */
	public void onResume() {
		// resume the banner ad.
		if (adView1 != null) {
			adView1.resume();
		}
		if (adView2 != null) {
			adView2.resume();
		}
	}
	
	public void onPause() {
		// pause the banner ad.
		if (adView1 != null) {
			adView1.pause();
		}
		if (adView2 != null) {
			adView2.pause();
		}
	}
	
	public void onDestroy() {
		// destroy the banner ad.
		if (adView1 != null) {
			adView1.destroy();
		}
		if (adView2 != null) {
			adView2.destroy();
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// banner ad api
	
	public void initBanner() {
		// define layout
		FrameLayout.LayoutParams layoutHeaderParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutHeaderParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		FrameLayout.LayoutParams layoutFooterParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutFooterParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		 
		WindowManager wm = (WindowManager)activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		
		Point size = new Point();
		// size.y is in raw pixels, so the 960 test depends on screen resolution, not on dp.
		disp.getSize(size);
		
		// the header banner is only added on tall screens
		if (size.y > 960) {
			adView2 = new AdView(this.activity);
			adView2.setAdUnitId(ASConfig.ADMOB_BANNER_ID2);
			adView2.setAdSize(AdSize.BANNER);
			activity.addContentView(adView2, layoutHeaderParams);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView2.loadAd(adRequest);
			// Loaded now but kept hidden until showHeaderBanner.
			adView2.setVisibility(View.INVISIBLE);
		}
		
		adView1 = new AdView(this.activity);
		adView1.setAdUnitId(ASConfig.ADMOB_BANNER_ID1);
		adView1.setAdSize(AdSize.BANNER);
		activity.addContentView(adView1, layoutFooterParams);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView1.loadAd(adRequest);
		// Loaded now but kept hidden until showFooterBanner.
		adView1.setVisibility(View.INVISIBLE);
	}
	
	public void showHeaderBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// adView2 stays null when the screen was 960 px tall or less, so header calls then
				// do nothing.
				if (adView2 != null) {
					adView2.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void hideHeaderBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adView2 != null) {
					adView2.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	public void showFooterBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Requires initBanner to have run; adView1 is used without a null check.
				adView1.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void hideFooterBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView1.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Each call adds a new view; one that an earlier call left showing is destroyed and removed first.
	 */
	public void showRectangleBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// create an ad view
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				
				// hideRectangleBanner runs at once here, as this is the UI thread
				if (adRectangleView != null) {
					hideRectangleBanner();
				}
				
				adRectangleView = new AdView(activity);
				adRectangleView.setAdUnitId(ASConfig.ADMOB_RECTANGLE_BANNER_ID);
				adRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				
				// set the background color and alpha value
				adRectangleView.setBackgroundColor(Color.BLACK);
				// Alpha 50 of 255 gives black at about 20% opacity behind the ad.
				adRectangleView.getBackground().setAlpha(50);
				
				// add the ad view
				activity.addContentView(adRectangleView, layoutParams);
				
				// build ad request
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				
				// load the ad
				adRectangleView.loadAd(adRequest);
			}
		});
	}
	
	/**
	 * Must follow showRectangleBanner; after this runs the reference is null, so a second call
	 * without a new show throws.
	 */
	public void hideRectangleBanner() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// destroy the ad and hide
				adRectangleView.destroy();
				adRectangleView.setVisibility(View.GONE);
				((ViewGroup) adRectangleView.getParent()).removeView(adRectangleView);
				// Cleared so the next showRectangleBanner builds a fresh view.
				adRectangleView = null;
			}
		});
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// interstitial ad api
	
	public void loadInterstitial() {
		// interstitial is null before onCreate, so this is a no-op then.
		if (interstitial != null) {
			// build an ad request
			AdRequest interRequest = new AdRequest.Builder().build();
			
			// load the interstitial ad
			interstitial.loadAd(interRequest);
		}
	}
	
	public void showInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If the ad has not finished loading, nothing is shown this time; a load is
				// started instead. After show() the next ad is requested at once.
				if (interstitial.isLoaded()) {
					interstitial.show();
					loadInterstitial();
				} else {
					loadInterstitial();
				}
			}
		});
	}

	public void showOfferWall() {
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// error reason
	
	private static String getErrorReason(int errorCode)
    {
        // Codes other than the four below return an empty string.
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }
}
