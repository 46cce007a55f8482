/*
 * Holds the gifts the current user has picked to send, as one shared list. addGift accepts only
 * ids that GiftManager resolves and that are not picked yet, and it stores the catalogue's own
 * Gift object, so count changes on that object, such as resetGiftCounts, show here too.
 */
package com.tg.live.manager;

import com.tg.live.entity.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户送礼列表
 */
public class GiftSelection {
    private List<Gift> selectedGifts = new ArrayList<>();

    private static GiftSelection instance;

    public static GiftSelection getInstance() {
        if (instance == null) {
            synchronized (GiftSelection.class) {
                if (instance == null) {
                    instance = new GiftSelection();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for an id already picked or unknown to the catalogue, otherwise true.
     */
    public boolean addGift(int giftId) {
        for (Gift selectedGift : selectedGifts) {
            if (selectedGift.getGiftId() == giftId) {
                return false;
            }
        }

        Gift gift = GiftManager.getInstance().findGiftById(giftId);
        if (gift == null) {
            return false;
        }

        return selectedGifts.add(gift);
    }

    /**
     * Removes only the first match and returns it, or returns null when the id is not selected.
     */
    public Gift removeGift(int id) {
        List<Gift> gifts = selectedGifts;
        int size = gifts.size();
        for (int i = 0; i < size; i++) {
            if (gifts.get(i).getGiftId() == id) {
                return gifts.remove(i);
            }
        }
        return null;
    }

    public List<Gift> getSelectedGifts() {
        return selectedGifts;
    }

    public Gift findGift(int giftId) {
        for (Gift gift : selectedGifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    public void clear() {
        selectedGifts.clear();
    }
}
