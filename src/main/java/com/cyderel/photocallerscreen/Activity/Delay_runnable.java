/*
 * Runnable with two constructors, one taking a preference manager and one an incoming-call
 * activity, each plus an ActivityManager and a recent task; neither constructor stores its
 * arguments.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.ActivityManager;

public class Delay_runnable implements Runnable {

	public Delay_runnable(Prefence_manager preference,
			ActivityManager manager,ActivityManager.RecentTaskInfo mLastTask) {
	}

	public Delay_runnable(IncomingcallActivity incomingcallActivity,
			ActivityManager am, ActivityManager.RecentTaskInfo mLastTask) {
	}

	@Override
	public void run() {
		// Intentionally does nothing
	}

}
