// Stand-in for the Audience Network video player (an ad service, not rebuilt here): only what the
// overlay fade controller com.facebook.ads.internal.view.f.c.d uses.
package com.facebook.ads.internal.view.f;

import com.facebook.ads.internal.view.f.b.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventBus {
    private final List<Subscriber> subscribers = new ArrayList<Subscriber>();

    public void a(Subscriber... toRegister) {
        subscribers.addAll(Arrays.asList(toRegister));
    }

    public void b(Subscriber... toUnregister) {
        subscribers.removeAll(Arrays.asList(toUnregister));
    }

    /**
     * Hands the event to each subscriber of its type.
     */
    @SuppressWarnings("unchecked")
    public void publish(Object event) {
        for (Subscriber subscriber : new ArrayList<Subscriber>(subscribers)) {
            if (subscriber.a().isInstance(event)) {
                subscriber.a(event);
            }
        }
    }
}
