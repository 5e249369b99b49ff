/*
 * Keeps the running application in a static field set by onCreate, and a list of activities that
 * callers register with addActivity, so that exit can finish each registered activity and then
 * kill the process.
 */
package com.dalvitor.jlssc;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;

	// 已打开的activity
	private final List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有activity并结束进程
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}
}
