package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife ({@code com.rxjava.rxlife.RxLife}, for RxJava 2 and AndroidX; the library is
 * not served): ties a chain to a lifecycle owner, {@code observable.as(RxLife.as(this))}, so that
 * each subscription is disposed when the owner reaches the given event (ON_DESTROY unless one is
 * given). The {@code OnMain} forms also deliver on the main thread. What {@code as} returns is an
 * observable: it can be subscribed at once or take further operators.
 */
public final class RxLife {

    private RxLife() {
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return as(owner, Event.ON_DESTROY);
    }

    public static <T> RxConverter<T> as(LifecycleOwner owner, Event event) {
        return new RxConverter<>(new LifecycleScope(owner, event), false);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return asOnMain(owner, Event.ON_DESTROY);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner, Event event) {
        return new RxConverter<>(new LifecycleScope(owner, event), true);
    }
}
