/*
 * Maps the gift catalog from the JSON keys type, dt and tab into the tab list, a flat gift list
 * and one gift list per tab.
 */
package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class GiftData {

    @SerializedName("type")
    private List<GiftTab> mGiftTabs;

    @SerializedName("dt")
    private List<Gift> mGiftList;

    @SerializedName("tab")
    private List<List<Gift>> mGiftTabList;

    public List<Gift> getGiftList() {
        return mGiftList;
    }

    public List<GiftTab> getGiftTabs() {
        return mGiftTabs;
    }

    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        LinkedHashMap<GiftTab, List<Gift>> linkedHashMap = new LinkedHashMap<>();
        for (List<Gift> gifts : mGiftTabList) {
            // Each non-empty list is filed under the first GiftTab whose id equals its first
            // gift's tabId. Empty lists and lists with no matching tab are dropped, and map order
            // follows the tab lists.
            if(gifts == null || gifts.size() == 0) continue;
            Gift first = gifts.get(0);
            for (GiftTab tab : mGiftTabs) {
                if (first.getTabId() == tab.getId()) {
                    linkedHashMap.put(tab, gifts);
                    break;
                }
            }
        }
        return linkedHashMap;
    }

    public List<Gift> getAllLuck() {
        List<Gift> gifts = new LinkedList<>();
        for (List<Gift> giftList : mGiftTabList) {
            // Every inner list must be non-null here, since each is added whole.
            gifts.addAll(giftList);
        }
        return gifts;
    }
}
