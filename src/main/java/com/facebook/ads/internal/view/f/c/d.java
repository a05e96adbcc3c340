package com.facebook.ads.internal.view.f.c;

import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.f.b.u;

/**
 * Shows or hides view h with 500 ms alpha fades. Four event-bus subscribers are registered in
 * a(a_2) and removed in b(a_2), in reverse order.
 */
@TargetApi(12)
public class d implements com.facebook.ads.internal.view.f.a.b {
    View h;
    @Nullable
    d$a i;
    @Nullable
    a_2 j;
    private final com.facebook.ads.internal.view.f.b.i a_3 = new d$1(this);
    private final com.facebook.ads.internal.view.f.b.k b = new d$2(this);
    private final com.facebook.ads.internal.view.f.b.c c = new d$3(this);
    private final u d_3 = new d$4(this);
    boolean k = true;
    final Handler e = new Handler();
    final boolean f;
    final boolean g;

    public d(View view, d$a mode) {
        this(view, mode, false);
    }

    public d(View view, d$a mode, boolean f) {
        this(view, mode, f, false);
    }

    public d(View view, @Nullable d$a mode, boolean f, boolean g) {
        this.f = f;
        this.g = g;
        a(view, mode);
    }

    /**
     * Always clears i and returns null, whatever mode is passed.
     */
    static d$a access$000(d outer, d$a mode) {
        outer.i = null;
        return null;
    }

    static void access$100(d outer, int alpha, int visibility) {
        outer.a(alpha, visibility);
    }

    static void access$300(d outer, AnimatorListenerAdapter fadeInListener) {
        outer.a(fadeInListener);
    }

    // Cancels pending callbacks and animations, then applies alpha and visibility at once
    private void a(int alpha, int visibility) {
        this.e.removeCallbacksAndMessages(null);
        this.h.clearAnimation();
        this.h.setAlpha((float) alpha);
        this.h.setVisibility(visibility);
    }

    /**
     * Visibility 0 (VISIBLE) must be set first, or a fade-in on a GONE view would never appear.
     */
    private void a(AnimatorListenerAdapter fadeInListener) {
        this.h.setVisibility(0);
        this.h.animate().alpha(1.0f).setDuration(500).setListener(fadeInListener);
    }

    final void c() {
        this.h.animate().alpha(0.0f).setDuration(500).setListener(new d$5(this));
    }

    public void a(View view, d$a mode) {
        this.i = mode;
        this.h = view;
        this.h.clearAnimation();
        // Only INVSIBLE starts hidden (alpha 0, GONE). Every other mode, including null, starts
        // fully visible.
        if (mode == d$a.INVSIBLE) {
            this.h.setAlpha(0.0f);
            this.h.setVisibility(8);
            return;
        }
        this.h.setAlpha(1.0f);
        this.h.setVisibility(0);
    }

    @Override
    public void a(a_2 target) {
        this.j = target;
        target.getEventBus().a(this.a_3, this.b, this.d_3, this.c);
    }

    public boolean a() {
        return this.k;
    }

    public void b() {
        // Once k is false, a() reports false from then on; nothing shown here sets it back.
        this.k = false;
        a((AnimatorListenerAdapter) null);
    }

    @Override
    public void b(a_2 target) {
        // Leaves the view opaque and VISIBLE before detaching, so it is never left hidden or
        // mid-fade.
        a(1, 0);
        target.getEventBus().b(this.c, this.d_3, this.b, this.a_3);
        this.j = null;
    }
}
