/*
 * Click handler that launches DialerActivity over the Outgoing call screen, in a new task because
 * FLAG_ACTIVITY_NEW_TASK is set.
 */
package com.cyderel.photocallerscreen.Activity;

import android.content.Intent;
import android.view.View;

class OpenDialerClickListener implements View.OnClickListener {
    private Outgoing outgoing;

    OpenDialerClickListener(Outgoing outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public void onClick(View view) {
        // The intent is built from the application context, but it is started through the Outgoing
        // activity.
        Intent dialerIntent = new Intent(outgoing.getApplicationContext(), DialerActivity.class);
        dialerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outgoing.startActivity(dialerIntent);
    }
}
