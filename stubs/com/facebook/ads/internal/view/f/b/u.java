// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. Subscriber of touches on the player.
package com.facebook.ads.internal.view.f.b;

public abstract class u extends Subscriber<t> {
    @Override
    public Class<t> a() {
        return t.class;
    }
}
