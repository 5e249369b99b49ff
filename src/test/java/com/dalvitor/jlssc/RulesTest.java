/*
 * Tests the static helpers without launching an activity. They cover the channel name lookup,
 * WebUtil.postData's joining of lines and its answers on failure, and AppPreferences' defaults and
 * stored values. The order number format from UtilTool.getRandomUUID is checked too.
 */
package com.dalvitor.jlssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the jobs: channel names, the centre server's answer, settings and order numbers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void channelNameOfKnownAndEmptyIds() {
		assertEquals("xiaomi", ChannelHelper.ChannelName("{DD72FEA8-BCEE13F4}"));
		assertEquals("", ChannelHelper.ChannelName("{}"));
	}

	@Test
	public void postDataJoinsNonBlankLinesAndGivesEmptyOnFailure() throws Exception {
		MockWebServer server = new MockWebServer();
		// The lines "suc", "  ", "" and "cess" lose their blank ones and join with nothing between
		// them, giving "success".
		server.enqueue(new MockResponse().setBody("suc\n  \n\ncess\n"));
		server.start();
		assertEquals("success", WebUtil.postData(server.url("/login.php").toString(), 5000));
		server.shutdown();

		assertEquals("", WebUtil.postData("", 5000));
		int port;
		// Binding port 0 gets a free port. The socket closes before the request, so nothing
		// listens there and postData answers "" instead of throwing.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertEquals("", WebUtil.postData("http://127.0.0.1:" + port + "/login.php", 5000));
	}

	@Test(expected = MalformedURLException.class)
	public void postDataThrowsForMalformedUrl() throws Exception {
		// A URL with no scheme throws, unlike a connection that fails.
		WebUtil.postData("centre/login.php", 5000);
	}

	@Test
	public void appPreferencesKeepWhatWasSet() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, AppPreferences.getAppType(context));
		assertFalse(AppPreferences.isDebugMode(context));
		assertTrue(AppPreferences.setAppType(context, 3));
		assertTrue(AppPreferences.setDebugMode(context, true));
		assertEquals(3, AppPreferences.getAppType(context));
		assertTrue(AppPreferences.isDebugMode(context));
	}

	@Test
	public void orderNumberIsNowAndFourDigits() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String before = format.format(new Date());
		String id = UtilTool.getRandomUUID();
		String after = format.format(new Date());
		// The id is 14 digits of time in yyyyMMddHHmmss followed by 4 more digits.
		assertTrue(id, id.matches("\\d{18}"));
		String time = id.substring(0, 14);
		// Fixed-width digit strings compare as text in time order, so the id's time must lie
		// between the two readings.
		assertTrue(id, time.compareTo(before) >= 0 && time.compareTo(after) <= 0);
	}
}
