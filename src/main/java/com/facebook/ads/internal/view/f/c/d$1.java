package com.facebook.ads.internal.view.f.c;

import com.facebook.ads.internal.view.f.b.h;
import com.facebook.ads.internal.view.f.b.i;

class d$1 extends i {
    final d a;

    d$1(d outer) {
        a = outer;
    }

    @Override
    public void a(h started) {
        // Fades out once, on the first play, then the mode is cleared.
        if (a.i == d$a.FADE_OUT_ON_PLAY) {
            d.access$000(a, null);
            a.c();
        }
    }
}
