/*
 * Maps an upstream error to a replacement Observable: network failures stay errors, anything else
 * ends the stream quietly or substitutes the fallback value.
 */
package com.tg.live.net.errors;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 方法的默认回落值，中断流处理
 *
 * @param <T> 数据类型
 */
public class ErrorFallback<T> implements Function<Throwable, Observable<T>> {
    private T fallback;

    @Override
    public Observable apply(Throwable throwable) throws Exception {
        return fallbackOnError(throwable);
    }

    public Observable<T> fallbackOnError(Throwable throwable) throws Exception {
        // Host lookup, timeout and connection failures are re-emitted unchanged so the
        // subscriber's error path, such as ApiErrorHandler.showError, still sees them.
        if (throwable instanceof UnknownHostException ||
                throwable instanceof SocketTimeoutException ||
                throwable instanceof ConnectException) {
            return Observable.error(throwable);
        }
        if(fallback ==null){
            // An empty Observable completes without emitting, so downstream steps are skipped.
            return Observable.empty();//中断调用
        }
        return Observable.just(fallback);
    }
}
