/*
 * Reads the response of a GET to the given URL through an HttpURLConnection and returns it as one
 * string, or "" when the URL is null or empty or the request fails after the URL is parsed.
 */
package com.dalvitor.jlssc;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebUtil {
	public static String postData(String url, int timeOut) throws Exception {
		String result = "";
		Log.i("WebUtil", "url = " + url);
		// A malformed URL throws from new URL before the try block, so only that error reaches the
		// caller.
		if (url != null && url.length() != 0) {
			URL u = new URL(url);
			HttpURLConnection con = null;
			try {
				con = (HttpURLConnection) u.openConnection();
				con.setConnectTimeout(timeOut);
				con.setReadTimeout(timeOut);
				con.connect();
				BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
				StringBuilder sbResult = new StringBuilder();
				String tmpLine;
				while ((tmpLine = br.readLine()) != null) {
					// Whitespace-only lines are skipped and kept lines are joined without
					// separators, so "a\n\nb" becomes "ab".
					if (!tmpLine.trim().equals("")) {
						sbResult.append(tmpLine);
					}
				}
				br.close();
				result = sbResult.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (con != null) {
					con.disconnect();
				}
			}
		}
		return result;
	}

}
