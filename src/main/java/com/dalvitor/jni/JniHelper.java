/*
 * Static bridge for native code that keeps channel, user and server state in public static fields
 * and turns UI requests into Messages posted to the Handler given to init. Query methods either
 * return stored fields or read online config parameters through MobclickAgent, where integer
 * lookups fall back to 0. SetUserData also forwards the role to SFOnlineHelper, using CUid as the
 * role id.
 */
package com.dalvitor.jni;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalvitor.jlssc.AppActivity;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.umeng.analytics.MobclickAgent;

public class JniHelper {
	/**
	 * These codes select the SystemCall branch and are separate from the Message.what codes below.
	 */
	public static final int JniInvokeUrl = 0;
	public static final int JniChannelId = 1;
	public static final int JniChannelName = 2;

	public static String CUid = "";
	public static String UserId;
	private static Handler mHandler;
	/**
	 * Message.what codes sit above BaseTag (255). LoginAlert and Login add hex offsets, giving
	 * 0x10F and 0x110, so there is a gap after SetUserInfo at 0x108.
	 */
	public static final int BaseTag = 0xFF;
	public static final int IAP = BaseTag + 1;
	public static final int RateMe = BaseTag + 2;
	public static final int ExitApp = BaseTag + 3;
	public static final int ToastMsg = BaseTag + 4;
	public static final int OpenUrl = BaseTag + 5;
	public static final int Landscape = BaseTag + 6;
	public static final int Portrait = BaseTag + 7;
	public static final int ChangeAccount = BaseTag + 8;
	public static final int SetUserInfo = BaseTag + 9;
	public static final int LoginAlert = BaseTag + 0x10;
	public static final int Login = BaseTag + 0x11;
	
	public static String channel;
	public static String channelUserId;
	public static String token;
	public static String path;
	/**
	 * CUid is returned by GetUID only while this flag is true.
	 */
	public static boolean CCheck;
	public static String ChannelId = "pp";
	public static String VersionName;
	public static int VersionCode;
	public static String PackageName;
	public static String ServerId;
	public static String ServerAddr;
	public static String CenterServerAddr = "https://203.0.113.10/redtower/yijie/";
	public static String sdkChannelId;

	public static int UserLevel, UserBalance, UserVIP, UserServerID;
	public static String UserName, UserServerName;


	/**
	 * Must run before any method that posts a message, since they all call mHandler.obtainMessage
	 * and a null handler throws NullPointerException.
	 */
	public static void init(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Only JniChannelId and JniChannelName return a value; JniInvokeUrl posts strParam under "msg"
	 * as OpenUrl and returns "", and other codes return "".
	 */
	public static String SystemCall(int nParam,String strParam) {
		String strRet = "";
		switch (nParam) {
		case JniHelper.JniChannelId:
			Log.i("SystemCall", "nParam = " + nParam + ", strParam = " + strParam + ", Id360 = " + ChannelId);
			strRet = ChannelId;
			break;
		case JniHelper.JniChannelName:
			strRet = "yijie";
			break;
		case JniInvokeUrl:// open url
			// The message is bound to mHandler, so sendToTarget queues it on that handler's thread
			// and returns before it is handled.
			Message m = mHandler.obtainMessage();
			m.what = JniHelper.OpenUrl;
			m.getData().putString("msg", strParam);
			m.sendToTarget();
			break;
		default:
			break;
		}
		return strRet;
	}

	// pay
	public static void InAppPurchase(int event) {
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.IAP;
		// The purchase event travels in arg1 for the handler to read.
		m.arg1 = event;
		m.sendToTarget();
	}
	
	// Set user id
	public static void SetUserId(String userid) {
		Log.v("JniHelper", "SetUserId userid invoked");
		UserId = userid;
	}

	// get user id
	public static String GetUID() {
		return CCheck ? CUid : "";
	}

	// get channel
	public static String getChannelID() {
		return ChannelId;
	}

	// get channel name
	public static String getChannelName() {
		return "yijie";
	}

	// get client version
	public static String getVersion() {
		Log.i("JniHelper", "getVersion is invoked. VersionName = " + VersionName);
		return VersionName;
	}

	// rating this app
	public static void rateMe() {
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.RateMe;
		m.sendToTarget();
	}

	// exit app
	public static void ExitApp() {
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.ExitApp;
		m.sendToTarget();
	}

	// toast info
	public static void ToastInfo(String msg) {
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.ToastMsg;
		m.getData().putString("msg", msg);
		m.sendToTarget();
	}

	// switch to landscape
	public static void changeToLandscape() {
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.Landscape;
		m.sendToTarget();
	}

	// switch to portrait
	public static void changeToPortrait() {
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.Portrait;
		m.sendToTarget();
	}

	// change account
	public static void changeAccount() {
		// UserId is cleared before the handler is asked to switch accounts, as loginAlert also
		// does.
		UserId = "";
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.ChangeAccount;
		m.sendToTarget();
	}

	// show login alert
	public static void loginAlert() {
		UserId = "";
		Message m = mHandler.obtainMessage();
		m.what = JniHelper.LoginAlert;
		m.sendToTarget();
	}
	
	public static void OutputSysInfo(String info) {
		System.out.println(info);
	}
	
	/**
	 * Stores the profile, posts SetUserInfo carrying the name under "username", then reports the
	 * role to SFOnlineHelper.
	 */
	public static void SetUserData(String userName, int userLevel,
			int uservip, int userbalance, String userServerName,
			int userServerID) {
		UserName = userName;
		UserLevel = userLevel;
		UserVIP = uservip;
		UserBalance = userbalance;
		UserServerName = userServerName;
		UserServerID = userServerID;

        Message m = mHandler.obtainMessage();
        m.what = JniHelper.SetUserInfo;
		m.getData().putString("username", UserName);
		m.sendToTarget();

        // The level and server id go out as decimal strings, so level 12 becomes "12".
        String roleId = CUid;
        String roleName = UserName;
        String roleLevel = Integer.toString(UserLevel);
        String zoneId = Integer.toString(UserServerID);
        String zoneName = UserServerName;
		System.out.println("roleId:"+roleId+"roleName:"+roleName+"roleLevel:"+roleLevel+"zoneId:"+zoneId+"zoneName:"+zoneName);
        SFOnlineHelper.setRoleData(AppActivity.sContext, roleId, roleName, roleLevel, zoneId, zoneName);

	}
	
	public static void SetServerAddr(String serveraddr) {
		ServerAddr = serveraddr;
		System.out.println("serveraddr:"+ServerAddr);
	}
	
	public static void setServerId(String serverId) {
		ServerId = serverId;
	}

	/**
	 * An empty "servernum" returns 0 at once. Non-numeric text is caught and also gives 0, so "3"
	 * gives 3 and "3a" gives 0; a null value ends as 0 too because parseInt(null) throws
	 * NumberFormatException.
	 */
	public static int getServerNum() {
		Log.i("JniHelper", "getServerNum  called");
		int value = 0;
		String str = MobclickAgent.getConfigParams(AppActivity.sContext,
				"servernum");
		if ("".equals(str)) {
			return value;
		}
		try {
			value = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			System.out.println("格式错误");
		}
		return value;
	}
    
	/**
	 * The key is "servername" + id, so id 2 reads "servername2"; the value is returned without
	 * parsing.
	 */
	public static String getServerName(int id) {
		String serverName = MobclickAgent.getConfigParams(AppActivity.sContext,
				"servername" + id);
		Log.i("JniHelper", "server" + id + ", serverName = " + serverName);

		return serverName;
	}
	public static String getServerAddress(int id) {
		String svrAddr = MobclickAgent.getConfigParams(AppActivity.sContext,
				"serveraddress" + id);
		
		Log.i("JniHelper", "server" + id + ", svrAddr = " + svrAddr);

		return svrAddr;
	}
	

	/**
	 * Parses "serverstatus" + id with the same empty and non-numeric fallback to 0 as
	 * getServerNum.
	 */
	public static int getServerStatus(int id){
		int value = 0;
		String str = MobclickAgent.getConfigParams(AppActivity.sContext,
				"serverstatus" + id);
		if ("".equals(str)) {
			return value;
		}
		try {
			value = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			System.out.println("格式错误");
		}
		return value;
	}
	
	/**
	 * General form of the integer lookups above, for any key name.
	 */
	public static int GetUmengIntValue(String keyName) {
		int value = 0;
		String str = MobclickAgent.getConfigParams(AppActivity.sContext,
				keyName);
		if ("".equals(str)) {
			return value;
		}
		try {
			value = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			System.out.println("格式错误");
		}
		return value;
	}
	
	/**
	 * Returns the raw config string for keyName.
	 */
	public static String GetUmengStringValue(String keyName) {
		return MobclickAgent.getConfigParams(AppActivity.sContext,
				keyName);
	}

}
