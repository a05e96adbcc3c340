/*
 * Listens for new outgoing calls only while the service exists: the receiver is registered in
 * onCreate and unregistered in onDestroy. Each broadcast stores the dialled number in the static
 * Helper.phoneNumber, then starts Outgoing, which reads the number from there.
 */
package com.cyderel.photocallerscreen.Activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the home screen's outgoing switch is on. Each new outgoing call opens Outgoing with
 * the dialled number in Helper.phoneNumber.
 */
public class OutgoingCallService extends Service {
    private final BroadcastReceiver outgoingCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The number is stored before the activity starts, so Outgoing finds it when it is
            // created; the next call overwrites it.
            Helper.phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Intent outgoing = new Intent(context, Outgoing.class);
            // NEW_TASK is required because the context here is not an activity.
            outgoing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(outgoing);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and stopped, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(outgoingCallReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(outgoingCallReceiver);
        super.onDestroy();
    }
}
