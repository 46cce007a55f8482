/*
 * Lets an RxJava error callback handle a Throwable itself, and falls back to ApiErrorHandler's
 * toast only when onError returns false.
 */
package com.tg.live.net.errors;

import com.tg.live.net.exceptions.ApiErrorHandler;

import io.reactivex.functions.Consumer;

public interface ErrorConsumer extends Consumer<Throwable> {
    /**
     * 消息提示器
     * @param throwable 出错的异常
     * @return true：自己处理了错误消息，false：交给基类处理，弹出错误消息
     */
    boolean onError(Throwable throwable) throws Exception;

    @Override
    default void accept(Throwable throwable) throws Exception {
        if(onError(throwable)){
            return;
        }
        // Only the three network exception types produce a toast; any other unhandled throwable is
        // dropped silently.
        ApiErrorHandler.showError(throwable);
    }
}
