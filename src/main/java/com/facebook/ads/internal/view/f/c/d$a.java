package com.facebook.ads.internal.view.f.c;

/**
 * How d starts: hidden, shown, or shown until playback starts.
 */
public enum d$a {
    INVSIBLE,
    VISIBLE,
    FADE_OUT_ON_PLAY
}
