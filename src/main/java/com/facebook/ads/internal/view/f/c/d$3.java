package com.facebook.ads.internal.view.f.c;

import com.facebook.ads.internal.view.f.b.b;
import com.facebook.ads.internal.view.f.b.c;

class d$3 extends c {
    final d a;

    d$3(d outer) {
        a = outer;
    }

    @Override
    public void a(b completed) {
        // Completed: hidden at once.
        d.access$100(a, 0, 8);
    }
}
