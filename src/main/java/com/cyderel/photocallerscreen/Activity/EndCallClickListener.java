/*
 * Click handler that forwards a tap to the owning Outgoing screen's endCall, which tries to end
 * the call and close the screen.
 */
package com.cyderel.photocallerscreen.Activity;

import android.view.View;

class EndCallClickListener implements View.OnClickListener {
    private Outgoing outgoing;

    EndCallClickListener(Outgoing outgoing) {
        this.outgoing = outgoing;
    }

    @Override
    public void onClick(View view) {
        outgoing.endCall();
    }
}
