/*
 * Keeps a process-wide stack of registered activities so AppExit can finish them all at once;
 * activities must call addActivity and removeActivity themselves.
 */
package com.telsatra.client.utils;

import java.util.ArrayList;
import java.util.Stack;

import android.app.Activity;
import android.content.Context;

/**
 * 管理打开的 Activity，用于退出应用
 */
public class AppManager {
	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// No duplicate check; remove drops only the first match.
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 结束所有 Activity，退出应用 */
	public void AppExit(Context context) {
		// Iterates a copy so removeActivity calls made during the loop cannot disturb it.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}
}
