package com.tg.live.base;

/**
 * description : 重写onComplete 和 onError，满足不关心这两个回调的情况
 */

public abstract class BaseObserver<T> extends io.a.f.a_2<T> {
    @Override
    public void M_() {

    }

    @Override
    public void a(Throwable e) {

    }
}
