/*
 * Launches AppActivity under Robolectric and checks ASADManager's banners through the content
 * views and the "Ads" log lines the ad views write. It checks where the header, footer and
 * rectangle sit, their visibility, and the order in which calls reach the ad service. The manager
 * is one shared instance, and each launch hands it the new activity in onCreate, so calls on ads
 * act on the activity started last. A tall screen gets a header and a footer; the default screen
 * gets only the footer, which is then index 0.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.synerex.ASADManager;
import com.synerex.ASConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	// 1080x1920 px, taller than the 960 px the header banner needs
	private static final String TALL = "w360dp-h640dp-xxhdpi";
	/**
	 * Both are centred horizontally and differ only in the vertical edge the banner is pinned to.
	 */
	private static final int TOP = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	private static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	
	private final ASADManager ads = ASADManager.getInstance();
	
	private static AppActivity start() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}
	
	/**
	 * Keeps only the AdView children of the content frame, in child order, so other views the
	 * activity holds never shift the indices tests use.
	 */
	private static List<AdView> adViews(AppActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<AdView> views = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) {
				views.add((AdView) content.getChildAt(i));
			}
		}
		return views;
	}
	
	private static int gravity(View view) {
		return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
	}
	
	/**
	 * AdView and InterstitialAd log each call as its verb plus ad unit id under tag "Ads", so this
	 * list gives the calls in the order made.
	 */
	private static List<String> adCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			calls.add(item.msg);
		}
		return calls;
	}
	
	@Test
	@Config(qualifiers = TALL)
	public void startLoadsInterstitialAndAddsHiddenHeaderAndFooter() {
		List<AdView> views = adViews(start());
		assertEquals(2, views.size());
		assertEquals(TOP, gravity(views.get(0)));
		assertEquals(BOTTOM, gravity(views.get(1)));
		assertEquals(View.INVISIBLE, views.get(0).getVisibility());
		assertEquals(View.INVISIBLE, views.get(1).getVisibility());
		// The loads come from onCreate: interstitial first, then header (BANNER_ID2), then footer
		// (BANNER_ID1). The resumes come from setup() driving onResume, footer before header.
		assertEquals(List.of("loadAd " + ASConfig.ADMOB_INTERSTITIAL_ID, "loadAd " + ASConfig.ADMOB_BANNER_ID2,
				"loadAd " + ASConfig.ADMOB_BANNER_ID1, "resume " + ASConfig.ADMOB_BANNER_ID1,
				"resume " + ASConfig.ADMOB_BANNER_ID2), adCalls());
	}
	
	@Test
	public void shortScreenHasOnlyTheFooterAndHeaderCallsDoNothing() {
		List<AdView> views = adViews(start());
		assertEquals(1, views.size());
		assertEquals(BOTTOM, gravity(views.get(0)));
		ads.showHeaderBanner();
		ads.hideHeaderBanner();
		// The footer stays INVISIBLE, showing the header calls touched no other view.
		assertEquals(View.INVISIBLE, views.get(0).getVisibility());
	}
	
	@Test
	@Config(qualifiers = TALL)
	public void lifecycleReachesHeaderAndFooter() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// Dropping the log here leaves only what the lifecycle below causes, not the loads and
		// resumes from setup().
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();
		String footer = " " + ASConfig.ADMOB_BANNER_ID1;
		String header = " " + ASConfig.ADMOB_BANNER_ID2;
		// stop() adds nothing, since AppActivity does not forward onStop. Each forwarded step
		// reaches the footer before the header.
		assertEquals(List.of("pause" + footer, "pause" + header, "resume" + footer, "resume" + header,
				"pause" + footer, "pause" + header, "destroy" + footer, "destroy" + header), adCalls());
	}
	
	@Test
	public void footerBannerShowsAndHides() {
		AdView footer = adViews(start()).get(0);
		ads.showFooterBanner();
		assertEquals(View.VISIBLE, footer.getVisibility());
		ads.hideFooterBanner();
		assertEquals(View.INVISIBLE, footer.getVisibility());
	}
	
	@Test
	@Config(qualifiers = TALL)
	public void headerBannerShowsAndHidesOnTallScreen() {
		AdView header = adViews(start()).get(0);
		ads.showHeaderBanner();
		assertEquals(View.VISIBLE, header.getVisibility());
		ads.hideHeaderBanner();
		assertEquals(View.INVISIBLE, header.getVisibility());
	}
	
	@Test
	public void rectangleBannerShowsCentredOnDimmedBlackAndHides() {
		AppActivity activity = start();
		ads.showRectangleBanner();
		// Looked up only after showing, since the rectangle view is added then, after the footer,
		// at index 1.
		AdView rectangle = adViews(activity).get(1);
		assertEquals(Gravity.CENTER, gravity(rectangle));
		// black at alpha 50, which ColorDrawable keeps as 0x31 of 0xFF
		assertEquals(0x31000000, ((ColorDrawable) rectangle.getBackground()).getColor());
		ads.hideRectangleBanner();
		// Hiding leaves the view in the tree as GONE while its ad is destroyed, as the last two
		// log entries confirm.
		assertEquals(View.GONE, rectangle.getVisibility());
		List<String> calls = adCalls();
		assertEquals(List.of("loadAd " + ASConfig.ADMOB_RECTANGLE_BANNER_ID, "destroy " + ASConfig.ADMOB_RECTANGLE_BANNER_ID),
				calls.subList(calls.size() - 2, calls.size()));
	}
	
	@Test
	public void interstitialIsShownAndReloadedEachTime() {
		start();
		// Clears the interstitial load made at launch, so only what the two shows cause is
		// counted.
		ShadowLog.clear();
		ads.showInterstitial();
		ads.showInterstitial();
		String show = "show " + ASConfig.ADMOB_INTERSTITIAL_ID;
		String load = "loadAd " + ASConfig.ADMOB_INTERSTITIAL_ID;
		// Each show is followed by a fresh load of the same unit, so the second show again finds a
		// loaded ad after the first used it up.
		assertEquals(List.of(show, load, show, load), adCalls());
	}
}
