package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.synerex.ASADManager;
import com.synerex.ASTweet;

/**
 * The launcher activity: hands itself to the ad manager and to the share bridge, which the game
 * then calls through JNI.
 */
public class AppActivity extends Cocos2dxActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// onCreate runs on the UI thread, where initBanner must add its views.
		ASADManager.getInstance().onCreate(this);
		ASADManager.getInstance().initBanner();
		
		ASTweet.setActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ASADManager.getInstance().onResume();
	}
	
	@Override
	protected void onPause() {
		ASADManager.getInstance().onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		ASADManager.getInstance().onDestroy();
		super.onDestroy();
	}
}
