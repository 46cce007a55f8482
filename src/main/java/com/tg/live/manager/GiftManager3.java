/*
 * Keeps one shared store of the main gift list, gift tabs, a tab-to-gifts map, lucky gifts and
 * activity ads, all filled from network callbacks. refresh starts the main and lucky loads. The
 * main load replaces the list, tabs and map, then starts the activity load, which inserts activity
 * tabs and gifts at the front of that same data. The lucky tab is not stored in the tab list or
 * map until getGiftTabs or getGiftMap merges it in. Gift images are saved on an executor as
 * giftId.png under a "gift" storage directory, and getGiftImagePath rebuilds that path.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftData;
import com.tg.live.entity.GiftTab;
import com.tg.live.net.ApiClient;
import com.tg.live.util.FileUtils;
import com.tg.live.util.PrefUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;

/**
 * Loads the gift lists, gift tabs and activity gifts, and caches the gift images.
 */
public class GiftManager3 {

    private static GiftManager3 instance;

    private List<Gift> luckGifts = new LinkedList<>();
    private GiftTab luckTab;
    private List<AdInfo> activityAds = new LinkedList<>();

    private List<Gift> gifts;
    private List<GiftTab> giftTabs;
    private LinkedHashMap<GiftTab, List<Gift>> giftTabMap;

    private GiftManager3() {
    }

    /**
     * Checks twice around the class lock so that only the first caller creates the instance and
     * later calls skip locking.
     */
    public static GiftManager3 getInstance() {
        if (instance == null) {
            synchronized (GiftManager3.class) {
                if (instance == null)
                    instance = new GiftManager3();
            }
        }
        return instance;
    }

    /**
     * Only the main load chains into the activity load, so activity ads always follow fresh main
     * data. The lucky load runs separately and can finish in either order relative to them.
     */
    public void refresh() {
        loadGifts();
        loadLuckyGifts();
    }

    public List<AdInfo> getActivityAds(){
        return activityAds;
    }

    private void loadGifts() {
        RxHttp.get("v3_7_3/GetVoiceGiftJson.aspx")
                .setDomainToMobileIfAbsent()
                .asObject(GiftData.class)
                .doOnNext(this::applyGiftData)
                .subscribe();
    }

    /**
     * Replaces the list, tabs and map wholesale, which drops activity tabs added by an earlier
     * refresh. The activity load starts last because addActivityTab needs these three fields
     * non-null.
     */
    private void applyGiftData(GiftData data) throws Exception {
        giftTabMap = data.getGiftTabMap();
        gifts = data.getGiftList();
        giftTabs = data.getGiftTabs();
        downloadGiftImages(gifts);
        loadActivityGifts();
    }

    private void loadActivityGifts(){
        RxHttp.get("v3_7_3/GetActivityGiftList.aspx")
                .setDomainToMobileIfAbsent()
                .add("viplevel", AppHolder.getInstance().user.getLevel())
                .add("grade", AppHolder.getInstance().user.getGradeLevel())
                .asResponseList(AdInfo.class)
                .doOnNext(new Consumer<List<AdInfo>>() {
                    @Override
                    public void accept(List<AdInfo> data) throws Exception {
                        // Only roomShowType 0 or 2 is kept. Scanning from the end while
                        // addActivityTab inserts at index 0 keeps server order: [A(0), B(1), C(2)]
                        // visits C and then A, giving [A, C].
                        activityAds.clear();
                        int size = data.size();
                        for (int i = size - 1; i >= 0; i--) {
                            if (data.get(i).getRoomShowType() == 2 || data.get(i).getRoomShowType() == 0) {
                                addActivityTab(data.get(i));
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Every activity tab gets id 200, and so does each of its gifts. Prepending the gifts lets
     * findGiftById reach them before the regular gifts. The tab goes to the front of giftTabs, but
     * a LinkedHashMap keeps insertion order, so the map key is placed after existing keys unless
     * an equal key is already present.
     */
    private void addActivityTab(AdInfo ad){
        activityAds.add(0,ad);
        List<Gift> ads = ad.getGiftlist();
        for(Gift gift : ads){
            gift.setTabId(200);
        }
        gifts.addAll(0,ads);
        GiftTab tab = new GiftTab();
        tab.setTitle(ad.getTitle());
        tab.setId(200);
        tab.setRoomShowType(ad.getRoomShowType());
        giftTabs.add(0,tab);
        giftTabMap.put(tab,ad.getGiftlist());
    }

    private void loadLuckyGifts() {
        RxHttp.get("v3_7_3/GetVoiceLuckyGiftJson.aspx")
                .setDomainToMobileIfAbsent()
                .asObject(GiftData.class)
                .doOnNext(this::onLuckyGiftLoaded)
                .subscribe();
    }

    private void onLuckyGiftLoaded(GiftData data) throws Exception {
        applyLuckData(data);
        downloadGiftImages(luckGifts);
    }

    /**
     * Picks the first tab with id 2; with no such tab, luckTab keeps its earlier value. Null tabs
     * return early with luckGifts unchanged, and the caller still re-downloads the old images.
     */
    private void applyLuckData(GiftData data) {
        List<GiftTab> tabs = data.getGiftTabs();
        if (tabs == null) return;
        for (GiftTab t : tabs) {
            if (t.getId() == 2) {
                luckTab = t;
                break;
            }
        }
        luckGifts.clear();
        luckGifts.addAll(data.getAllLuck());
    }

    /**
     * Returns null before the main load finishes, and otherwise the live list, so caller edits
     * change the manager's state. With a single main tab, the first call appends luckTab, making
     * the size 2. The next call finds id 2 and adds nothing.
     */
    public List<GiftTab> getGiftTabs() {
        if (giftTabs == null) return null;

        if (giftTabs.size() > 1) {
            for (GiftTab tab : giftTabs) {
                if (tab.getId() == 2) {
                    return giftTabs;
                }
            }
        }

        if (luckTab != null)
            giftTabs.add(luckTab);
        return giftTabs;
    }

    /**
     * Re-puts the lucky tab on every call, replacing its entry, and then zeroes every gift count.
     * Each call therefore clears any counts set since the previous one.
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftMap() {
        if (giftTabMap == null) return null;
        if (luckGifts != null && luckTab != null)
            giftTabMap.put(luckTab, luckGifts);
        resetGiftCounts();
        return giftTabMap;
    }

    private void resetGiftCounts() {
        if (giftTabMap == null) return;
        for (List<Gift> gifts : giftTabMap.values()) {
            for (int i = 0; i < gifts.size(); i++)
                gifts.get(i).setCount(0);
        }
    }

    /**
     * Matches the file name that downloadGiftImage writes, so the path is valid only after that
     * download has run.
     */
    public String getGiftImagePath(Gift g) {
        return getGiftDir() + File.separator + g.getGiftId() + ".png";
    }

    /**
     * Searches the main list first and changes the match's tabId to 0 unless it is an activity
     * gift (200). It falls back to GiftManager's list and sets tabId 2 on that match. It returns
     * null when neither list has the id.
     */
    public Gift findGiftById(int giftId) {
        Gift resultGift = null;
        if (gifts != null) {
            for (Gift g : gifts) {
                if (g == null) continue;
                if (g.getGiftId() == giftId) {
                    resultGift = g;
                    if (g.getTabId() != 200)
                    g.setTabId(0);
                    break;
                }
            }
        }

        if (resultGift != null) return resultGift;

        List<Gift> myLuxuryGifts = GiftManager.getInstance().getGiftList();
        if (myLuxuryGifts != null) {
            for (Gift g : myLuxuryGifts) {
                if (g == null) continue;
                if (g.getGiftId() == giftId) {
                    resultGift = g;
                    resultGift.setTabId(2);
                    break;
                }
            }
        }
        return resultGift;
    }

    //region 下载礼物图片
    private void downloadGiftImages(List<Gift> gifts) {
        // Returns before reading the config for a null or empty list. Non-numeric config text
        // throws NumberFormatException. The version is stored once the tasks are queued, not once
        // the downloads finish.
        if (gifts == null || gifts.size() == 0) return;
        // gift version taken from config entry 5
        int version = Integer.parseInt(ConfigManager.getInstance().getConfigData(5));
        for (final Gift g : gifts) {
            // Each gift gets its own executor task, so downloads run independently and in no
            // guaranteed order.
            AppExecutors.getInstance().getExecutor().execute(() -> downloadGiftImage(g));
        }
        PrefUtils.put("tag_gift_version", version);
    }

    private void downloadGiftImage(Gift gift) {
        FileUtils.saveStreamToFile(ApiClient.openStream(gift.getHotIcon()), getGiftDir(), gift.getGiftId() + ".png");
    }

    private Context getContext() {
        return AppHolder.getInstance();
    }

    /**
     * Creates the directory when it is missing but ignores whether mkdirs succeeded, so the path
     * is returned either way.
     */
    private String getGiftDir() {
        File file = FileUtils.getStorageFile(getContext(), "gift");
        if (!file.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
    //endregion 下载礼物图片

}
