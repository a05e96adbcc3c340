// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses. A part of the player's overlay, attached to and detached from a player.
package com.facebook.ads.internal.view.f.a;

import com.facebook.ads.internal.view.f.a_2;

public interface b {
    void a(a_2 target);

    void b(a_2 target);
}
