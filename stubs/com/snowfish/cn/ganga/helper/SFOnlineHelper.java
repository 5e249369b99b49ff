// Stand-in for the yijie channel SDK, a sign-in and payment service that can't be had here. No
// account is signed in at the channel unless a test's own call sets signedInUser; pay logs the
// order and answers unpaid; the channel has no exit screen; the lifecycle calls do nothing.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SFOnlineHelper {
	private static final String TAG = "SFOnlineHelper";

	public static SFOnlineUser signedInUser = null;
	private static SFOnlineLoginListener loginListener = null;

	public static void onCreate(Activity activity) {
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void setData(Context context, String key, Object value) {
	}

	public static void login(Context context, Object customParams) {
		Log.i(TAG, "login " + customParams);
		if (signedInUser != null) {
			loginListener.onLoginSuccess(signedInUser, customParams);
		} else {
			loginListener.onLoginFailed("no account signed in", customParams);
		}
	}

	public static void logout(Context context, Object customParams) {
		loginListener.onLogout(customParams);
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		listener.onNoExiterProvide();
	}

	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		Log.i(TAG, "pay " + unitPrice + " " + itemName + " x" + count + " " + callBackInfo);
		listener.onFailed("unpaid");
	}

	public static void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		Log.i(TAG, "role " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}
}
