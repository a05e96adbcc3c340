/*
 * Reacts to phone-state broadcasts while the stored SERVICE_ONOFF preference is true. A ringing
 * state opens IncomingcallActivity with the broadcast's extras copied into it. Idle and off-hook
 * states close that activity if its static isShowing flag says it is up. Any exception during
 * handling is only printed.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;

public class PhoneStateBroadcastReceiver extends BroadcastReceiver {
    private static int width;
    private static int height;
    private boolean outgoin1, outgoin2, incoming1;
    private SharedPreferences preferences;
    private SharedPreferences share;
    public static String recent_call_no;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // When the preference is unset, getServiceOnOff returns false and every broadcast is
        // ignored.
        if (Preferences_Value.getServiceOnOff("SERVICE_ONOFF", context)) {
            try {
                preferences = context.getSharedPreferences("dim", Context.MODE_PRIVATE);
                if (intent.getExtras() != null) {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                    if (state != null) {
                        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                            // The launch is posted to a Handler on the receiving thread, and the
                            // runnable sleeps 500 ms before starting the activity, so the screen
                            // appears shortly after ringing begins.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(500);
                                        Intent main = new Intent(context, IncomingcallActivity.class);
                                        // Copies every extra of the broadcast, including the
                                        // state, into the activity intent.
                                        main.putExtras(intent);
                                        // Needed because the activity is started from a receiver
                                        // context, not from an activity.
                                        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        PhoneStateBroadcastReceiver.this.context.startActivity(main);

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 0);

                        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                            // Guarded by isShowing, so finish is called on the static instance
                            // only while it is marked as shown.
                            if (IncomingcallActivity.isShowing) {
                                IncomingcallActivity.incommimg_activity.finish();
                            }

                        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {


                            if (IncomingcallActivity.isShowing) {
                                IncomingcallActivity.incommimg_activity.finish();
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


}
