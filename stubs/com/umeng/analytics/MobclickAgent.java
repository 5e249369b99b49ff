// Stand-in for Umeng analytics: sessions are not reported, and the online parameters come from the
// SharedPreferences file "umeng_online_config", which stands in for the online-config server.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static final String CONFIG_FILE = "umeng_online_config";

	public static void setSessionContinueMillis(long millis) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE).getString(key, "");
	}
}
