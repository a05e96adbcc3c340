package com.facebook.ads.internal.view.f.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class d$5 extends AnimatorListenerAdapter {
    final d a;

    d$5(d outer) {
        a = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a.h.setVisibility(8);
    }
}
