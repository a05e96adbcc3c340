// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. A subscriber of one type of event.
package com.facebook.ads.internal.view.f.b;

public abstract class Subscriber<E> {
    public abstract Class<E> a();

    public abstract void a(E event);
}
