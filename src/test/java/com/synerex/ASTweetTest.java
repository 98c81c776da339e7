/*
 * Checks how ASTweet shares from a launched AppActivity, judged only by the intents the activity's
 * shadow records: text goes through a chooser titled "Share by", or straight to a matching
 * composer activity when the package manager resolves one. A screenshot is copied under Pictures
 * and shared as a stream. A missing file starts nothing. Each test launches a fresh activity,
 * whose onCreate passes it to ASTweet.setActivity, so the static calls start their intents on it.
 */
package com.synerex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ASTweetTest {
	private AppActivity activity;
	
	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}
	
	/**
	 * Reads the next recorded start and so uses it up; callers then check type and extras on the
	 * unwrapped ACTION_SEND intent.
	 */
	private Intent sharedThroughChooser() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share by", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}
	
	private void install(String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activityName;
		// Registering against ACTION_SEND with type text/plain makes package-manager queries for
		// such an intent list this entry; each call adds one more.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}
	
	@Test
	public void tweetSharesTextThroughChooser() {
		ASTweet.tweet("hello");
		Intent send = sharedThroughChooser();
		assertEquals("text/plain", send.getType());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void tweetGoesStraightToTwitterAppWhenInstalled() {
		// An unrelated app is registered first, so a pass shows the target is picked by package
		// rather than by taking the first match.
		install("com.example.mail", "com.example.mail.Compose");
		install("com.twitter.android", "com.twitter.composer.ComposerActivity");
		ASTweet.tweet("hello");
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity"), send.getComponent());
		assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void tweetWithScreenshotSharesACopyUnderPicturesAndSkipsAMissingFile() throws Exception {
		File screenshot = File.createTempFile("screenshot", ".png");
		byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
		Files.write(screenshot.toPath(), bytes);
		ASTweet.tweetWithScreenshot("look", screenshot.getPath());
		Intent send = sharedThroughChooser();
		assertEquals("image/png", send.getType());
		assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
		// The copy is found through the stream URI's path, so its folder and its bytes can be
		// compared with Pictures/crossycats and the written file.
		File copy = new File(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getPath());
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		assertEquals(new File(pictures, "crossycats"), copy.getParentFile());
		assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
		
		// The first share was already taken off the queue above, so null here means this call
		// started nothing.
		ASTweet.tweetWithScreenshot("look", new File(screenshot.getParent(), "missing.png").getPath());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
