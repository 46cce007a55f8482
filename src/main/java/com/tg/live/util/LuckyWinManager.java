package com.tg.live.util;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.LuckyWin;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky-gift wins seen in the current room, for the win list, and whether any of them is
 * still unseen. emptyState is true while there is nothing new (the red dot and the win entry
 * hide); a new win sets it to false until the list is opened (which sets it back to true).
 */
public class LuckyWinManager {

    /**
     * volatile makes the double-checked creation hand out a fully built instance.
     */
    private static volatile LuckyWinManager instance;

    private final List<LuckyWin> wins = new ArrayList<>();
    /**
     * It starts as an empty list, not null, so observers can read it before the first win.
     */
    private final MutableLiveData<List<LuckyWin>> luckyWins = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> emptyState = new MutableLiveData<>(true);

    private LuckyWinManager() {
    }

    public static LuckyWinManager getInstance() {
        if (instance == null) {
            synchronized (LuckyWinManager.class) {
                if (instance == null) {
                    instance = new LuckyWinManager();
                }
            }
        }
        return instance;
    }

    /** The wins so far, oldest first (a copy per change). */
    public MutableLiveData<List<LuckyWin>> getLuckyWins() {
        return luckyWins;
    }

    public MutableLiveData<Boolean> getEmptyState() {
        return emptyState;
    }

    public synchronized void addLuckyWin(LuckyWin win) {
        if (win == null) {
            return;
        }
        wins.add(win);
        // A fresh copy is published, so observers never hold the list that this class changes
        // under its lock.
        publish(luckyWins, new ArrayList<>(wins));
        publish(emptyState, false);
    }

    /** Forgets the wins when the room is left. */
    public synchronized void clear2() {
        wins.clear();
        publish(luckyWins, new ArrayList<>());
        publish(emptyState, true);
    }

    private static <T> void publish(MutableLiveData<T> data, T value) {
        // On the main thread the value is set at once. Elsewhere postValue delivers it later and
        // keeps only the last value posted before delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }
}
