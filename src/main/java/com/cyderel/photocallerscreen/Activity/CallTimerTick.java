package com.cyderel.photocallerscreen.Activity;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Outgoing's timer tick, once a second. When the call has gone off-hook and the phone is idle
 * again, the other side has hung up and the screen closes.
 */
public class CallTimerTick implements Runnable {
    private final Outgoing outgoing;
    private boolean wasOffhook;

    public CallTimerTick(Outgoing outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public void run() {
        TelephonyManager tm = (TelephonyManager) outgoing.getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm.getCallState();
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            wasOffhook = true;
        } else if (state == TelephonyManager.CALL_STATE_IDLE && wasOffhook) {
            outgoing.finish();
            return;
        }
        outgoing.handler.postDelayed(this, 1000);
    }
}
