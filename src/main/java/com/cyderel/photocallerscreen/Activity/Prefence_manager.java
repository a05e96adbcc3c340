/*
 * Runs as a started, unbound service that, when created, reads the most recent task and passes it
 * with the ActivityManager to a Delay_runnable posted 5 ms later. onStartCommand returns
 * START_STICKY, so the system recreates the service after killing it.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class Prefence_manager extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        Log.v("StartServiceAtBoot", "StartAtBootService Created");
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getRunningTasks(1);
        // Asks for up to 10 recent tasks; if there are none, onCreate returns before anything is
        // posted.
        List<ActivityManager.RecentTaskInfo> recentTaskInfos = activityManager.getRecentTasks(10, 1);
        if (recentTaskInfos.isEmpty()) {
            return;
        }
        ActivityManager.RecentTaskInfo recentTaskCurrentActivity = recentTaskInfos.get(0);
        Log.e("RecentTask", recentTaskInfos.get(0).baseIntent.getComponent().getPackageName());

        new Handler().postDelayed(new Delay_runnable(this, activityManager, recentTaskCurrentActivity), 5);


    }

    @Override
    public void onDestroy() {
        Log.v("StartServiceAtBoot", "StartAtBootService Destroyed");
        Log.e("destroy", "destroy service");
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("StartServiceAtBoot", "StartAtBootService -- onStartCommand()");

        return START_STICKY;
    }

}
