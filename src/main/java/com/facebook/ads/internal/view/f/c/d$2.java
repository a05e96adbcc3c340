package com.facebook.ads.internal.view.f.c;

import com.facebook.ads.internal.view.f.b.j;
import com.facebook.ads.internal.view.f.b.k;

class d$2 extends k {
    final d a;

    d$2(d outer) {
        a = outer;
    }

    @Override
    public void a(j paused) {
        // Paused: shown at once.
        d.access$100(a, 1, 0);
    }
}
