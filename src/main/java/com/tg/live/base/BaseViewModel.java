/*
 * ViewModel base that collects RxJava subscriptions in a CompositeDisposable and disposes them in
 * onCleared. onCleared runs when the owner is finished for good, not on a configuration change, so
 * subscriptions outlive rotation.
 */
package com.tg.live.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends AndroidViewModel {

    private CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    protected final boolean addDisposable(Disposable... disposables) {
        return this.disposables.addAll(disposables);
    }

    protected final void clearDisposables() {
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clearDisposables();
    }
}
