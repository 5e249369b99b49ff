// Stand-in for the Testin agent: it logs the user that the game reports.
package com.testin.agent;

import android.util.Log;

public class TestinAgent {
	public static void setUserInfo(String userInfo) {
		Log.i("TestinAgent", "user: " + userInfo);
	}
}
