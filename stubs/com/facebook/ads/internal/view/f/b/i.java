// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. Subscriber of playback started.
package com.facebook.ads.internal.view.f.b;

public abstract class i extends Subscriber<h> {
    @Override
    public Class<h> a() {
        return h.class;
    }
}
