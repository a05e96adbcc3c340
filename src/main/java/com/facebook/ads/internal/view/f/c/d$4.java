package com.facebook.ads.internal.view.f.c;

import com.facebook.ads.internal.view.f.b.t;
import com.facebook.ads.internal.view.f.b.u;

class d$4 extends u {
    final d a;

    d$4(d outer) {
        a = outer;
    }

    @Override
    public void a(t touch) {
        // A touch down while attached cancels pending work and fades the view back in
        if (a.j != null && touch.a().getAction() == 0) {
            // Drops anything queued on the handler so it cannot undo this fade-in.
            a.e.removeCallbacksAndMessages(null);
            d.access$300(a, new d$4$1(this));
        }
    }
}
