package com.tg.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The RxLife stand-in: a chain bound to an owner is disposed when the owner reaches the event.
 */
@RunWith(RobolectricTestRunner.class)
public class RxLifeTest {

    private static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private Owner owner;

    @Before
    public void setUp() {
        owner = new Owner();
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Test
    public void theChainIsDisposedOnDestroyAndNotBefore() {
        PublishSubject<Integer> source = PublishSubject.create();
        List<Integer> received = new ArrayList<>();
        Disposable disposable = source.as(RxLife.<Integer>as(owner)).subscribe(received::add);

        source.onNext(1);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        source.onNext(2);
        assertFalse(disposable.isDisposed());

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        source.onNext(3);
        assertTrue(disposable.isDisposed());
        assertFalse(source.hasObservers());
        assertEquals(List.of(1, 2), received);
        assertEquals(0, owner.registry.getObserverCount());
    }

    @Test
    public void aGivenEventEndsTheChainAndFurtherOperatorsStillApply() {
        PublishSubject<Integer> source = PublishSubject.create();
        List<Integer> received = new ArrayList<>();
        source.as(RxLife.<Integer>as(owner, Lifecycle.Event.ON_STOP))
                .map(value -> value * 10)
                .subscribe(received::add);

        source.onNext(1);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        source.onNext(2);

        assertFalse(source.hasObservers());
        assertEquals(List.of(10), received);
    }

    @Test
    public void onMainDeliversOnTheMainThreadAndAFinishedChainLeavesTheLifecycle() {
        AtomicReference<Thread> thread = new AtomicReference<>();
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .as(RxLife.<Integer>asOnMain(owner))
                .subscribe(value -> thread.set(Thread.currentThread()));

        for (int i = 0; i < 200 && thread.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(0, owner.registry.getObserverCount());
    }

    @Test
    public void anOwnerAlreadyDestroyedDisposesAtOnce() {
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        Disposable disposable = Observable.never().as(RxLife.as(owner)).subscribe();
        assertTrue(disposable.isDisposed());
    }
}
