package com.rxjava.rxlife;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for RxLife's lifecycle-bound observable (the library is not served): each subscription
 * is disposed when the scope's event comes, and stops listening to the lifecycle when it ends.
 */
final class LifeObservable<T> extends Observable<T> {

    private final ObservableSource<T> upstream;
    private final LifecycleScope scope;

    LifeObservable(Observable<T> upstream, LifecycleScope scope, boolean onMain) {
        this.upstream = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        this.scope = scope;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new LifeObserver<>(observer, scope));
    }

    static final class LifeObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

        private final Observer<? super T> downstream;
        private final LifecycleScope scope;

        LifeObserver(Observer<? super T> downstream, LifecycleScope scope) {
            this.downstream = downstream;
            this.scope = scope;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
                if (!isDisposed()) {
                    scope.onScopeStart(this);
                }
            }
        }

        /**
         * The owner reached the event: the chain is disposed from the end the subscriber holds,
         * so the disposable it got back reports disposed too.
         */
        void onScopeEvent() {
            if (downstream instanceof Disposable) {
                ((Disposable) downstream).dispose();
            }
            dispose();
        }

        @Override
        public void onNext(T t) {
            if (!isDisposed()) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (isDisposed()) {
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            scope.onScopeEnd(this);
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (isDisposed()) {
                return;
            }
            lazySet(DisposableHelper.DISPOSED);
            scope.onScopeEnd(this);
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            if (DisposableHelper.dispose(this)) {
                scope.onScopeEnd(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }
    }
}
