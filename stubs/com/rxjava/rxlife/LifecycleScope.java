package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for RxLife's lifecycle scope (the library is not served): watches an owner's
 * lifecycle for each running subscription and disposes it on the event. The lifecycle is touched
 * on the main thread only, as androidx requires.
 */
final class LifecycleScope {

    private final Lifecycle lifecycle;
    private final Event event;
    private final Map<Disposable, LifecycleEventObserver> observers = new ConcurrentHashMap<>();

    LifecycleScope(LifecycleOwner owner, Event event) {
        this.lifecycle = owner.getLifecycle();
        this.event = event;
    }

    void onScopeStart(LifeObservable.LifeObserver<?> disposable) {
        LifecycleEventObserver observer = (source, e) -> {
            if (e == event) {
                disposable.onScopeEvent();
            }
        };
        observers.put(disposable, observer);
        runOnMain(() -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                disposable.onScopeEvent();
            } else if (observers.containsKey(disposable)) {
                lifecycle.addObserver(observer);
            }
        });
    }

    void onScopeEnd(Disposable disposable) {
        LifecycleEventObserver observer = observers.remove(disposable);
        if (observer != null) {
            runOnMain(() -> lifecycle.removeObserver(observer));
        }
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
