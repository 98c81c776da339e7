package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity, which is not part of this project: it draws
 * nothing and loads no native game, so the app's own activity can run on top of it.
 */
public class Cocos2dxActivity extends Activity {
}
