/*
 * Singleton stack of gifts: addGift pushes non-null gifts onto the end, and popGift removes the
 * newest one or returns null when empty.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.entity.Gift;

import java.util.LinkedList;
import java.util.List;

public class GiftCache {
  private Context context;
  private static volatile GiftCache instance;
  private List<Gift> gifts = new LinkedList<>();

  /**
   * Only the context from the first getInstance call is kept; contexts passed in later calls are
   * ignored.
   */
  private GiftCache(Context context) {
    this.context = context;
  }

  public static GiftCache getInstance(Context context) {
    if (instance == null) {
      synchronized (GiftCache.class) {
        if (instance == null) {
          instance = new GiftCache(context);
        }
      }
    }
    return instance;
  }

  public Gift addGift(Gift gift) {
    if (gift != null) {
      gifts.add(gift);
    }
    return gift;
  }

  public Gift popGift() {
    return gifts.size() > 0 ? gifts.remove(gifts.size() - 1) : null;
  }

  public void clearGifts() {
    gifts.clear();
  }
}
