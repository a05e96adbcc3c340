/*
 * Drives the overlay fade controller d through one touch-down on a plain View inside a Robolectric
 * activity, and prints the view's alpha and visibility at each stage. Robolectric's main looper
 * does not move on its own here: only the idleFor calls advance its clock and run the timed steps.
 */
package com.facebook.ads.internal.view.f.c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.f.b.t;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The overlay fade example (README): Robolectric plays the host of a video ad's overlay. It is
 * not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class FadeExample {
    @Test
    public void run() {
        Activity host = Robolectric.setupActivity(Activity.class);
        View view = new View(host);
        host.setContentView(view);
        a_2 player = new a_2();
        d overlay = new d(view, d.a.INVSIBLE);
        overlay.a(player);
        print("attached", view);
        // A touch-down at 0,0 with zero times, wrapped in t and published on the player's bus, so
        // it reaches the subscribers that attaching the overlay registered.
        player.getEventBus().publish(new t(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        print("after the touch-down's fade-in", view);
        // The clock now stands 600 + 2600 = 3200 ms after the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        print("after the fade-out two seconds later", view);
        overlay.b(player);
        print("detached", view);
    }

    private static void print(String when, View view) {
        // Any value other than VISIBLE or GONE prints as INVISIBLE.
        String visibility = view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
        System.out.println(when + ": alpha " + view.getAlpha() + ", " + visibility);
    }
}
