/*
 * Robolectric tests that launch the app's launcher activity before each test and then call
 * JniHelper's static entry points as the game's scripts would. After each call, they run the main
 * looper so that work posted to the UI thread happens. They then check toasts, dialogs, started
 * intents, orientation and the messages logged under the channel, bridge and Testin tags.
 * JniHelper's static fields and SFOnlineHelper.signedInUser outlive each activity, so resetStatics
 * puts them back after every test.
 */
package com.dalvitor.jlssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalvitor.jni.JniHelper;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openudid.OpenUDID_manager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the game's shell, run as Android and the game's scripts run them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Read once at class load, before any test changes CenterServerAddr. resetStatics restores it
	 * from here, and the TLS test builds its localhost address from it.
	 */
	private static final String CENTER = JniHelper.CenterServerAddr;
	private AppActivity activity;

	@Before
	public void launch() throws Exception {
		// The launcher comes from the manifest's launch intent, so the cast below also checks that
		// the manifest launches AppActivity. If no activity is declared as launcher, the intent is
		// null and this throws.
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		activity = (AppActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@After
	public void resetStatics() {
		// These are the defaults that other tests rely on: for example, SystemCall answers the
		// channel id "pp" only because ChannelId is reset to it here.
		JniHelper.CUid = "";
		JniHelper.ChannelId = "pp";
		JniHelper.CCheck = false;
		JniHelper.UserId = null;
		JniHelper.ServerId = null;
		JniHelper.channel = null;
		JniHelper.sdkChannelId = null;
		JniHelper.channelUserId = null;
		JniHelper.token = null;
		JniHelper.CenterServerAddr = CENTER;
		SFOnlineHelper.signedInUser = null;
	}

	private static void idle() {
		// Runs the tasks already queued on the main looper, which is where the JniHelper methods
		// post their UI work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs a call of the game's, then waits for the login check threads that it started. */
	private static void runAndAwaitChecks(Runnable call) throws InterruptedException {
		// Any thread alive after the call that is not in this snapshot is taken to be one the call
		// started, and that includes threads started only by posted work, hence the idle first.
		// Each join waits at most 10 seconds.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		call.run();
		idle();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread)) {
				thread.join(10000);
			}
		}
	}

	private static List<ShadowLog.LogItem> logs(String tag) {
		return ShadowLog.getLogsForTag(tag);
	}

	@Test
	public void startsAsLauncherWithGameView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The game view must be the first child of the content view, and the window must keep the
		// screen on.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("1.0", JniHelper.getVersion());
		assertTrue(OpenUDID_manager.isInitialized());
	}

	@Test
	public void getInstanceIsTheLaunchedActivity() {
		assertSame(activity, AppActivity.getInstance());
	}

	@Test
	public void loginChecksTheAccountOnTheCentreServer() throws Exception {
		runAndAwaitChecks(JniHelper::loginAlert);
		// No account is signed in at the channel yet, so the channel's login fails and the failure
		// toast shows.
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());

		// The centre server speaks TLS only: the default address, pointed at this machine, must reach it.
		HeldCertificate certificate =
				new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
		HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
				.heldCertificate(certificate).build();
		SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
		// The default factory is swapped for one that trusts only the server's own certificate, so
		// HttpsURLConnection can reach the mock server. The saved factory is put back at the end.
		HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
				.addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
		MockWebServer server = new MockWebServer();
		server.useHttps(serverCertificates.sslSocketFactory(), false);
		server.enqueue(new MockResponse().setBody("fail"));
		server.enqueue(new MockResponse().setBody("success\n"));
		server.start();
		// Keeps CENTER's scheme and path and changes only the host and port, so the request path
		// asserted below still begins with CENTER's path.
		JniHelper.CenterServerAddr =
				HttpUrl.get(CENTER).newBuilder().host("localhost").port(server.getPort()).build().toString();
		SFOnlineHelper.signedInUser = new SFOnlineUser("{DD72FEA8-BCEE13F4}", "user 1&", "t/k=");

		// The first answer queued is "fail", so the UID stays empty.
		runAndAwaitChecks(JniHelper::loginAlert);
		assertEquals("", JniHelper.GetUID());
		runAndAwaitChecks(JniHelper::loginAlert);
		// takeRequest returns the oldest recorded request, which comes from the call that got
		// "fail". Both calls send the same query. The channel user id "user 1&" is encoded as
		// user+1%26, and the token "t/k=" as t%2Fk%3D.
		assertEquals("/redtower/yijie/login.php?ChannelId={DD72FEA8-BCEE13F4}"
				+ "&ChannelUserId=user+1%26&Token=t%2Fk%3D",
				server.takeRequest(1, TimeUnit.SECONDS).getPath());
		// On "success", the UID becomes the channel user id, and the channel id maps to the name
		// "xiaomi".
		assertEquals("user 1&", JniHelper.GetUID());
		assertEquals("xiaomi", JniHelper.getChannelID());
		server.shutdown();
		HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
	}

	@Test
	public void signInWhileSignedInRestartsAndAsksAgain() throws Exception {
		JniHelper.CUid = "old";
		JniHelper.ChannelId = "UC";
		// Port 1 on loopback, so this test's centre check gets no server's answer.
		JniHelper.CenterServerAddr = "http://127.0.0.1:1/";
		SFOnlineHelper.signedInUser = new SFOnlineUser("{DD72FEA8-BCEE13F4}", "new", "t");

		runAndAwaitChecks(JniHelper::loginAlert);
		assertEquals("", JniHelper.CUid);
		assertEquals("", JniHelper.ChannelId);
		assertEquals("cc.game.restart();", logs("Cocos2dxJavascriptJavaBridge").get(0).msg);
		// The channel logs one line per login call, so two lines mean that the channel was asked
		// to log in again after the restart.
		assertEquals(2, logs("SFOnlineHelper").size());
		assertEquals("new", JniHelper.channelUserId);
	}

	@Test
	public void changeAccountSignsOutAndAsksForLogin() {
		JniHelper.UserId = "u1";
		JniHelper.CUid = "c1";
		JniHelper.ChannelId = "UC";
		JniHelper.changeAccount();
		// UserId is cleared at once, while CUid and ChannelId change only after idle, on the main
		// looper.
		assertEquals("", JniHelper.UserId);
		idle();
		assertEquals("", JniHelper.CUid);
		assertEquals("", JniHelper.ChannelId);
		assertEquals("cc.game.restart();", logs("Cocos2dxJavascriptJavaBridge").get(0).msg);
		// No account is signed in, so the second login fails with the toast.
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseAsksTheChannelToPayInFen() {
		JniHelper.UserId = "u1";
		JniHelper.ServerId = "s2";
		JniHelper.channel = "UC";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The failure text goes to System.out, so output is captured here and restored in finally
		// even if a call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			JniHelper.InAppPurchase(5);
			JniHelper.InAppPurchase(101);
			idle();
		} finally {
			System.setOut(out);
		}
		List<ShadowLog.LogItem> pay = logs("SFOnlineHelper");
		// Item 5 is paid as 600 fen and item 101 as 2500 fen. The callback info is user id, server
		// id, a per-item number and the channel, joined by colons.
		assertEquals("pay 600 60元宝 x1 u1:s2:4:UC", pay.get(0).msg);
		assertEquals("pay 2500 月卡 x1 u1:s2:1:UC", pay.get(1).msg);
		assertTrue(printed.toString().contains("充值失败！！"));
	}

	@Test
	public void exitAsksForConfirmation() {
		JniHelper.ExitApp();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The second path into the same dialog is taken through the SDK quit callback with exit
		// set to true.
		activity.doSdkQuit(true);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// ShadowProcess records the kill instead of ending the test process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void toastShowsTheMessage() {
		JniHelper.ToastInfo("体力已满");
		idle();
		assertEquals("体力已满", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateMeOpensTheStorePage() {
		JniHelper.rateMe();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.dalvitor.jlssc", intent.getDataString());
	}

	@Test
	public void systemCallOpensUrlsAndAnswersChannel() {
		assertEquals("", JniHelper.SystemCall(JniHelper.JniInvokeUrl, "http://game.example/news"));
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://game.example/news", intent.getDataString());
		assertEquals("pp", JniHelper.SystemCall(JniHelper.JniChannelId, ""));
		assertEquals("yijie", JniHelper.SystemCall(JniHelper.JniChannelName, ""));
		// A code with no case in SystemCall answers empty.
		assertEquals("", JniHelper.SystemCall(7, ""));
	}

	@Test
	public void orientationFollowsTheGame() {
		JniHelper.changeToLandscape();
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		JniHelper.changeToPortrait();
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	public void roleDataReachesTestinAndTheChannel() {
		JniHelper.CUid = "c1";
		JniHelper.SetUserData("hero", 12, 3, 500, "North", 7);
		idle();
		// Testin gets only the role name.
		assertEquals("user: hero", logs("TestinAgent").get(0).msg);
		// The channel gets CUid as role id, then name, level 12, zone id 7 and zone name "North";
		// the arguments 3 and 500 appear in neither log.
		assertEquals("role c1 hero 12 7 North", logs("SFOnlineHelper").get(0).msg);
	}

	@Test
	public void serverListComesFromOnlineParameters() {
		// This is the preferences file from which MobclickAgent reads online parameters. commit
		// writes synchronously, so the reads below see the values.
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit()
				.putString("servernum", "3").putString("servername2", "North")
				.putString("serveraddress2", "http://north.example/").putString("serverstatus2", "1")
				.putString("serverstatus1", "").putString("bonus", "x7").putString("limit", "40")
				.commit();
		assertEquals(3, JniHelper.getServerNum());
		assertEquals("North", JniHelper.getServerName(2));
		assertEquals("http://north.example/", JniHelper.getServerAddress(2));
		assertEquals(1, JniHelper.getServerStatus(2));
		// An empty status and a missing key, which reads as "", both give 0, as does the
		// non-numeric "x7" for an int. The string read still returns "x7".
		assertEquals(0, JniHelper.getServerStatus(1));
		assertEquals(0, JniHelper.getServerStatus(9));
		assertEquals(40, JniHelper.GetUmengIntValue("limit"));
		assertEquals(0, JniHelper.GetUmengIntValue("bonus"));
		assertEquals("x7", JniHelper.GetUmengStringValue("bonus"));
	}

	@Test
	public void offlineNetworkAsksForSettings() {
		assertTrue(activity.checkNetwork());
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
		// With no active network, isNetworkAvailable is false, and checkNetwork shows the settings
		// dialog as well as returning false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AppActivity.isNetworkAvailable(activity));
		assertFalse(activity.checkNetwork());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void cancellingADialogHandsOnTheBackKey() {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setOnCancelListener(new AppActivity.AlixOnCancelListener(activity)).show();
		// Cancelling runs the AlixOnCancelListener. The test checks only that the dialog is gone
		// afterwards.
		dialog.cancel();
		idle();
		assertFalse(dialog.isShowing());
	}
}
