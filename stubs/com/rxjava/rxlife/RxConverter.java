package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/**
 * Stand-in for RxLife's converter (the library is not served): turns an observable into one
 * bound to a lifecycle scope.
 */
public final class RxConverter<T> implements ObservableConverter<T, Observable<T>> {

    private final LifecycleScope scope;
    private final boolean onMain;

    RxConverter(LifecycleScope scope, boolean onMain) {
        this.scope = scope;
        this.onMain = onMain;
    }

    @Override
    public Observable<T> apply(Observable<T> upstream) {
        return new LifeObservable<>(upstream, scope, onMain);
    }
}
