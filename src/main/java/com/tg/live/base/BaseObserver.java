/*
 * Lets subclasses implement only onNext; completion and errors reach empty bodies and are dropped.
 */
package com.tg.live.base;

import io.reactivex.observers.DisposableObserver;

/**
 * description : 重写onComplete 和 onError，满足不关心这两个回调的情况
 */

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
