/*
 * Prints the app's start instead of asserting it. It launches AppActivity on a tall screen and
 * lists each content view's position and visibility. Then it shows and hides all three banners,
 * shows the interstitial, and shares text and a screenshot, each time from a separate thread.
 * fromEngine waits for that thread and then drains the main looper, so views and started intents
 * are read only after any work the bridge passed to the UI thread has run.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synerex.ASADManager;
import com.synerex.ASTweet;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, kept out of the test run: launches AppActivity as Android does on a
 * 1080x1920 px screen, then calls the bridge from another thread as the game does through JNI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
	
	private static void fromEngine(Runnable call) throws InterruptedException {
		Thread engine = new Thread(call);
		engine.start();
		engine.join();
		// Without this idle, work posted from the engine thread would still be queued and the
		// printout would show the earlier state.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private static void printViews(AppActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			// Only the vertical bits are compared, so TOP with CENTER_HORIZONTAL prints as top,
			// while Gravity.CENTER, whose vertical part is CENTER_VERTICAL, falls through to
			// centre.
			int gravity = ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
			int visibility = view.getVisibility();
			// Any visibility other than VISIBLE or INVISIBLE prints as GONE.
			System.out.println("  " + view.getClass().getSimpleName() + " at the "
					+ (gravity == Gravity.TOP ? "top" : gravity == Gravity.BOTTOM ? "bottom" : "centre") + ": "
					+ (visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE"));
		}
	}
	
	private static void printShared(AppActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the real send intent in EXTRA_INTENT, so its extras show the text
		// and, for a screenshot, the stream URI.
		Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		System.out.println("started " + started + " titled " + started.getStringExtra(Intent.EXTRA_TITLE) + "\n  sharing " + shared + " " + shared.getExtras());
	}
	
	@Test
	public void start() throws Exception {
		// Routes log output, including every "Ads" call, to standard output among the printed
		// views.
		ShadowLog.stream = System.out;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ASADManager ads = ASADManager.getInstance();
		System.out.println("started:");
		printViews(activity);
		
		fromEngine(() -> {
			ads.showHeaderBanner();
			ads.showFooterBanner();
			ads.showRectangleBanner();
		});
		System.out.println("banners shown:");
		printViews(activity);
		
		fromEngine(() -> {
			ads.hideHeaderBanner();
			ads.hideFooterBanner();
			ads.hideRectangleBanner();
		});
		System.out.println("banners hidden:");
		printViews(activity);
		
		File screenshot = File.createTempFile("screenshot", ".png");
		// The file must exist before tweetWithScreenshot runs, since a missing path starts no
		// share.
		Files.write(screenshot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		fromEngine(ads::showInterstitial);
		fromEngine(() -> ASTweet.tweet("My score: 120"));
		printShared(activity);
		fromEngine(() -> ASTweet.tweetWithScreenshot("My score: 120", screenshot.getPath()));
		printShared(activity);
	}
}
