/*
 * Shows and hides one view in response to events from the target's event bus. The constructor
 * applies the starting mode. a(a_2) registers four subscribers, and b(a_2) unregisters them and
 * restores the view to full visibility. Depending on the event, a subscriber fades the view out
 * once in FADE_OUT_ON_PLAY mode, shows it at once, hides it at once, or fades it in on a touch
 * down. Fades take 500 ms, and the Handler e schedules the auto-hide that follows a touch fade-in.
 */
package com.facebook.ads.internal.view.f.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.f.b.b;
import com.facebook.ads.internal.view.f.b.h;
import com.facebook.ads.internal.view.f.b.j;
import com.facebook.ads.internal.view.f.b.t;
import com.facebook.ads.internal.view.f.b.u;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class d implements com.facebook.ads.internal.view.f.a.b {
    /**
     * How d starts: hidden, shown, or shown until playback starts.
     */
    public enum a {
        INVSIBLE,
        VISIBLE,
        FADE_OUT_ON_PLAY
    }

    /**
     * The controlled view, set by a(View, a).
     */
    View h;
    @Nullable
    a i;
    @Nullable
    a_2 j;
    private final com.facebook.ads.internal.view.f.b.i startedSubscriber = new com.facebook.ads.internal.view.f.b.i() {
        @Override
        public void a(h started) {
            // Fades out once, on the first play, then the mode is cleared.
            if (i == a.FADE_OUT_ON_PLAY) {
                i = null;
                c();
            }
        }
    };
    private final com.facebook.ads.internal.view.f.b.k pausedSubscriber = new com.facebook.ads.internal.view.f.b.k() {
        @Override
        public void a(j paused) {
            // Paused: shown at once.
            d.this.a(1, View.VISIBLE);
        }
    };
    private final com.facebook.ads.internal.view.f.b.c completedSubscriber = new com.facebook.ads.internal.view.f.b.c() {
        @Override
        public void a(b completed) {
            // Completed: hidden at once.
            d.this.a(0, View.GONE);
        }
    };
    private final u touchSubscriber = new u() {
        @Override
        public void a(t touch) {
            // A touch down while attached cancels pending work and fades the view back in
            if (j != null && touch.a().getAction() == MotionEvent.ACTION_DOWN) {
                // Cancelling queued runnables first makes repeated taps restart the hide timer
                // instead of stacking fade-outs.
                e.removeCallbacksAndMessages(null);
                d.this.a(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With auto-hide on, the view fades out again two seconds after it has faded in.
                        if (k) {
                            // Example: tap at 0 ms, fade-in ends at 500, fade-out starts at 2500,
                            // and the view is GONE at 3000.
                            e.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    c();
                                }
                            }, 2000);
                        }
                    }
                });
            }
        }
    };
    /**
     * Auto-hide flag; b() turns it off, and a() reports it.
     */
    boolean k = true;
    final Handler e = new Handler();
    final boolean f;
    final boolean g;

    public d(View view, a mode) {
        // f and g default to false in the shorter constructors.
        this(view, mode, false);
    }

    public d(View view, a mode, boolean f) {
        this(view, mode, f, false);
    }

    public d(View view, @Nullable a mode, boolean f, boolean g) {
        this.f = f;
        this.g = g;
        a(view, mode);
    }

    // Cancels pending callbacks and animations, then applies alpha and visibility at once
    private void a(int alpha, int visibility) {
        this.e.removeCallbacksAndMessages(null);
        this.h.clearAnimation();
        this.h.setAlpha(alpha);
        this.h.setVisibility(visibility);
    }

    /**
     * The view must be made VISIBLE first, or a fade-in on a GONE view would never appear.
     */
    private void a(AnimatorListenerAdapter fadeInListener) {
        this.h.setVisibility(View.VISIBLE);
        // setListener replaces the animator's listener, so a null listener here stops a listener
        // left over from c() from hiding the view when the fade-in ends.
        this.h.animate().alpha(1.0f).setDuration(500).setListener(fadeInListener);
    }

    final void c() {
        // Fades to alpha 0 over 500 ms and only then sets GONE, so the view stays laid out during
        // the fade.
        this.h.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                h.setVisibility(View.GONE);
            }
        });
    }

    public void a(View view, a mode) {
        this.i = mode;
        this.h = view;
        this.h.clearAnimation();
        // Every mode other than INVSIBLE, null included, starts fully opaque and VISIBLE.
        if (mode == a.INVSIBLE) {
            this.h.setAlpha(0.0f);
            this.h.setVisibility(View.GONE);
            return;
        }
        this.h.setAlpha(1.0f);
        this.h.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(a_2 target) {
        this.j = target;
        // Subscribes all four handlers and keeps the target, which enables touch handling.
        target.getEventBus().a(this.startedSubscriber, this.pausedSubscriber, this.touchSubscriber, this.completedSubscriber);
    }

    public boolean a() {
        return this.k;
    }

    public void b() {
        // Turns off auto-hide and fades the view in with no follow-up action.
        this.k = false;
        a((AnimatorListenerAdapter) null);
    }

    @Override
    public void b(a_2 target) {
        // The view is made fully visible before unsubscribing, so detaching never leaves it hidden
        // or part-faded.
        a(1, View.VISIBLE);
        target.getEventBus().b(this.completedSubscriber, this.touchSubscriber, this.pausedSubscriber, this.startedSubscriber);
        this.j = null;
    }
}
