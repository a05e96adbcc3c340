package com.facebook.ads.internal.view.f.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class d$4$1 extends AnimatorListenerAdapter {
    final d$4 a;

    d$4$1(d$4 outer) {
        a = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With auto-hide on, the view fades out again two seconds after it has faded in.
        if (a.a.k) {
            a.a.e.postDelayed(new Runnable() {
                @Override
                public void run() {
                    a.a.c();
                }
            }, 2000);
        }
    }
}
