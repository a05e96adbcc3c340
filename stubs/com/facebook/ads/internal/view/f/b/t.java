// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. The event: a touch on the player.
package com.facebook.ads.internal.view.f.b;

import android.view.MotionEvent;

public class t {
    private final MotionEvent motionEvent;

    public t(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public MotionEvent a() {
        return motionEvent;
    }
}
