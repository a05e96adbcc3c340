// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. The player publishes its events on its bus.
package com.facebook.ads.internal.view.f;

public class a_2 {
    private final EventBus eventBus = new EventBus();

    public EventBus getEventBus() {
        return eventBus;
    }
}
