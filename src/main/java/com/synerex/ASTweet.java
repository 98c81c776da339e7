/*
 * Shares text, or text with a PNG image, by sending an ACTION_SEND intent from a stored
 * AppActivity. setActivity must be called before any share, since each send runs on that
 * activity's UI thread. For an image, the source file is read fully into memory, copied into a
 * crossycats folder under the public Pictures directory with a name taken from the current time in
 * milliseconds, and attached as a file URI. sendIntent then targets a handler from a package
 * starting with com.twitter.android if one exists, otherwise it shows a chooser.
 */
package com.synerex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class ASTweet {

	private static AppActivity activity;

	public static void setActivity(AppActivity act){
		activity = act;
	}

	public static void tweet(String tweet) {

		// Intent creation
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, tweet);
		intent.setType("text/plain");
		sendIntent(intent);
	}

	public static void tweetWithScreenshot(String tweet, String filePath) {
		// Copy image file to sent file directory
		try {
			File imageDir = getTweetImageDir();

			File myFile = new File(imageDir,  String.valueOf(System.currentTimeMillis()) + ".png");
			// Read before the output file is opened, so a missing source leaves no empty file.
			byte[] image = readFileToByte(filePath);
			FileOutputStream fos = new FileOutputStream(myFile);
			try {
				fos.write(image);
			} finally {
				fos.close();
			}

			// Intent creation
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, tweet);
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(myFile));
			intent.setType("image/png");
			sendIntent(intent);

		} catch(Exception e){
			e.printStackTrace();
		}
	}

	private static File getTweetImageDir(){
		File pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!pictureFolder.exists()) {
			pictureFolder.mkdir();
		}
		File externalFilesDir = new File(pictureFolder.getAbsolutePath() + "/crossycats");
		if (!externalFilesDir.exists()) {
			externalFilesDir.mkdir();
		}
		return externalFilesDir;
	}

	private static byte[] readFileToByte(String filePath) throws Exception
	{
		// A one-byte buffer makes each read return 1 until the end of the file, where it returns
		// -1 and ends the loop.
		byte[] b = new byte[1];

		FileInputStream fls = new FileInputStream(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		while (fls.read(b) > 0)
		{
			baos.write(b);
		}

		baos.close();
		fls.close();

		return baos.toByteArray();
	}

	// prefers the Twitter app, otherwise lets the user choose
	private static void sendIntent(final Intent intent){
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				PackageManager pm = activity.getPackageManager();
				List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				boolean resolved = false;
				for(ResolveInfo resolveInfo: resolveInfoList){
					// The first matching entry in the query result is used; later ones are
					// ignored.
					if(resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")){
						intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
						resolved = true;
						break;
					}
				}
				if(resolved) {
					activity.startActivity(intent);
				}else{
					// With no match, the user picks from every app that accepts the intent, under
					// the title "Share by".
					activity.startActivity(Intent.createChooser(intent, "Share by"));
				}
			}

		});
	}
}
