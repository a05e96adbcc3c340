// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. The event: playback paused.
package com.facebook.ads.internal.view.f.b;

public class j {
}
