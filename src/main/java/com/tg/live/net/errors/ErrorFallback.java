package com.tg.live.net.errors;

import io.a.d.e_2;
import io.a.g_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 方法的默认回落值，中断流处理
 *
 * @param <T> 数据类型
 */
public class ErrorFallback<T> implements e_2<Throwable, g_2<T>> {
    private T fallback;

    @Override
    public g_2 apply(Throwable throwable) throws Exception {
        return fallbackOnError(throwable);
    }

    public g_2<T> fallbackOnError(Throwable throwable) throws Exception {
        if (throwable instanceof UnknownHostException ||
                throwable instanceof SocketTimeoutException ||
                throwable instanceof ConnectException) {
            // Network failures are re-emitted as errors so subscribers still see them, instead of
            // being replaced by the fallback value.
            return g_2.a(throwable);
        }
        if(fallback ==null){
            // With no fallback set, the stream completes empty, so downstream gets neither a value
            // nor an error.
            return g_2.b();//中断调用
        }
        return g_2.a(fallback);
    }
}
