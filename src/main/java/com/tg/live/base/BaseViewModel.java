package com.tg.live.base;

import android.app.Application;

public class BaseViewModel extends androidx.lifecycle.a_2 {

    private io.a.b.a_2 disposables = new io.a.b.a_2();

    public BaseViewModel(Application application) {
        super(application);
    }

    protected final boolean addDisposable(io.a.b.b_2... disposables) {
        return this.disposables.a(disposables);
    }

    protected final void clearDisposables() {
        disposables.a();
    }

    @Override
    protected void a() {
        super.a();
        clearDisposables();
    }
}
