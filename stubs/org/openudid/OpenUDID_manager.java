// Stand-in for OpenUDID: sync makes the device id once, from a random UUID.
package org.openudid;

import android.content.Context;

import java.util.UUID;

public class OpenUDID_manager {
	private static String openUDID = null;

	public static void sync(Context context) {
		if (openUDID == null) {
			openUDID = UUID.randomUUID().toString();
		}
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}
}
