/*
 * Checks the overlay fade controller d against a plain View in a Robolectric activity. Each check
 * publishes events on a_2's bus, advances the main looper by a set time, then reads alpha and
 * visibility. Because assertShown idles before it reads, its millisecond argument counts from the
 * previous check, not from the event. The first test covers the INVSIBLE mode, with touches, j, b,
 * b() and detaching. The second covers FADE_OUT_ON_PLAY with h and j events.
 */
package com.facebook.ads.internal.view.f.c;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.f.b.b;
import com.facebook.ads.internal.view.f.b.h;
import com.facebook.ads.internal.view.f.b.j;
import com.facebook.ads.internal.view.f.b.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OverlayFadeTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, view
     * and player.
     */
    private final View view = new View(Robolectric.setupActivity(Activity.class));
    private final a_2 player = new a_2();

    private d attach(d.a mode) {
        ((Activity) view.getContext()).setContentView(view);
        d overlay = new d(view, mode);
        overlay.a(player);
        return overlay;
    }

    private void assertShown(float alpha, int visibility, long afterMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
        // A delta of 0 demands exact float equality.
        assertEquals(alpha, view.getAlpha(), 0f);
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    public void touchDownFadesInThenOutAndPauseShowsAndCompletionHides() {
        d overlay = attach(d.a.INVSIBLE);
        assertShown(0f, View.GONE, 0);
        player.getEventBus().publish(new t(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
        assertShown(0f, View.GONE, 600);
        player.getEventBus().publish(new t(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        // The waits add up, so the three checks fall at 600, 2100 and 3200 ms after the
        // touch-down: visible, still visible, then gone.
        assertShown(1f, View.VISIBLE, 600);
        assertShown(1f, View.VISIBLE, 1500);
        assertShown(0f, View.GONE, 1100);

        player.getEventBus().publish(new j());
        // Idling for 0 ms still runs tasks already due, so the view must change at once.
        assertShown(1f, View.VISIBLE, 0);
        player.getEventBus().publish(new b());
        assertShown(0f, View.GONE, 0);

        overlay.b();
        assertShown(1f, View.VISIBLE, 5000);
        // Once the overlay is detached, the b event is expected to leave the view as it is.
        overlay.b(player);
        player.getEventBus().publish(new b());
        assertShown(1f, View.VISIBLE, 0);
    }

    @Test
    public void fadeOutOnPlayFadesOutOnTheFirstPlayOnly() {
        attach(d.a.FADE_OUT_ON_PLAY);
        assertShown(1f, View.VISIBLE, 0);
        player.getEventBus().publish(new h());
        assertShown(0f, View.GONE, 600);
        player.getEventBus().publish(new j());
        // The second h comes after j and is expected to leave the view shown at alpha 1.
        player.getEventBus().publish(new h());
        assertShown(1f, View.VISIBLE, 600);
    }
}
