// Stand-in for the Cocos2d-x engine's bridge to the game's scripts: there is no JS engine here, so
// it logs the script that it was given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static void evalString(String value) {
		Log.i("Cocos2dxJavascriptJavaBridge", value);
	}
}
