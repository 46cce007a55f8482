/*
 * Keeps the process-wide gift catalogue. reload fetches the gift JSON, stores its gift list, tab
 * list and tab-to-gifts map, starts icon downloads, then fetches activity gifts and splices them
 * in front of those same three structures. loadCocosGifts separately downloads a versioned cocos
 * config. The catalogue fields start null and are filled from RxHttp callbacks, so getters can
 * return null or partial data until the requests finish. Icons are saved as "<giftId>.png" under
 * the "gift" storage folder, the same path getGiftPath builds.
 */
package com.tg.live.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.CocosGift;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftData;
import com.tg.live.entity.GiftTab;
import com.tg.live.net.ApiClient;
import com.tg.live.util.FileUtils;
import com.tg.live.util.JsonUtil;
import com.tg.live.util.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.functions.Consumer;

/**
 * 礼物管理器：负责礼物json加载、礼物图标下载、cocos礼物配置。
 */
public class GiftManager {
    private static GiftManager instance;
    private List<Gift> gifts;
    private List<GiftTab> giftTabs;
    /**
     * Insertion-ordered, so tabs keep the server's order; addActivityTab later adds activity tabs
     * to it.
     */
    private LinkedHashMap<GiftTab, List<Gift>> giftTabMap;

    private MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * Rebuilt from scratch on every activity response: cleared first, then refilled by
     * addActivityTab.
     */
    private List<AdInfo> adInfos = new LinkedList<>();

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    /**
     * 根据图片路径获取图片bitmap
     */
    public static Bitmap loadBitmap(String path) {
        // A missing file prints the exception and returns null; BitmapFactory also yields null
        // when the bytes are not a decodable image.
        try {
            FileInputStream fis = new FileInputStream(path);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取礼物json、下载礼物图片、获取cocos礼物配置。
     */
    public void reload() {
        // fetchGiftJson only starts an asynchronous request, so loadCocosGifts runs without
        // waiting for the gift data.
        fetchGiftJson();
        loadCocosGifts();
    }

    private void fetchGiftJson() {
        // The work happens in applyGiftData for each emitted GiftData through doOnNext; subscribe
        // only starts the request.
        RxHttp.get("v3_7_3/getgiftjson.aspx")
                .setDomainToMobileIfAbsent().asObject(GiftData.class)
                .doOnNext((Consumer<GiftData>) this::applyGiftData)
                .subscribe();
    }

    /**
     * Replaces all three catalogue structures before fetching activity gifts, because
     * addActivityTab inserts into the lists set here.
     */
    private void applyGiftData(GiftData giftData) throws Exception {
        giftTabMap = giftData.getGiftTabMap();
        gifts = giftData.getGiftList();
        giftTabs = giftData.getGiftTabs();
        updateGiftIcons(gifts);

        fetchActivityGifts();
    }

    /**
     * 请求活动礼物接口。
     */
    private void fetchActivityGifts() {
        // Sends the current user's level and grade level as viplevel and grade.
        RxHttp.get("v3_7_3/GetActivityGiftList.aspx")
                .setDomainToMobileIfAbsent()
                .add("viplevel", Integer.valueOf(AppHolder.getInstance().userInfo.getLevel()))
                .add("grade", Integer.valueOf(AppHolder.getInstance().userInfo.getGradeLevel()))
                .asResponseList(AdInfo.class)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        applyAdInfos((List<AdInfo>) o);
                    }

                    public void applyAdInfos(List<AdInfo> adInfos) throws Exception {
                        GiftManager.this.adInfos.clear();
                        // Walks from the end and inserts each kept entry at index 0, so kept
                        // entries end up in front in server order: for [A, B, C] the inserts go C,
                        // B, A and give [A, B, C, ...]. Only room show types 0 and 1 are kept.
                        for (int i = adInfos.size() - 1; i >= 0; i--) {
                            if (adInfos.get(i).getRoomShowType() == 1 || adInfos.get(i).getRoomShowType() == 0) {
                                addActivityTab(adInfos.get(i));
                            }
                        }
                    }
                })
                .subscribe();
    }

    /**
     * 解析活动礼物数据。
     */
    private void addActivityTab(AdInfo adInfo) {
        // Each activity adds its entry, gifts and tab at the front. Its gifts get tab id 200, and
        // the tab takes the activity's sort id as its id.
        adInfos.add(0, adInfo);
        List<Gift> giftlist = adInfo.getGiftlist();
        for (Gift gift : giftlist) {
            gift.setTabId(200);
        }
        gifts.addAll(0, giftlist);
        GiftTab tab = new GiftTab();
        tab.setTitle(adInfo.getTitle());
        tab.setId(adInfo.getSortId());
        tab.setRoomShowType(adInfo.getRoomShowType());
        giftTabs.add(0, tab);
        // The map holds the same list that getGiftlist returned and that was just retagged, so the
        // tab and the flat list share Gift instances.
        giftTabMap.put(tab, adInfo.getGiftlist());
    }

    /**
     * 活动tab信息。
     */
    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    /**
     * 礼物列表。
     */
    public List<Gift> getGiftList() {
        // Never returns null: before the catalogue loads, an empty list is stored and returned,
        // and applyGiftData later replaces it.
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        return gifts;
    }

    /**
     * 礼物tab列表。
     */
    public List<GiftTab> getGiftTabs() {
        return giftTabs;
    }

    /**
     * 礼物tab及其对应的数据。
     */
    public LinkedHashMap<GiftTab, List<Gift>> getGiftTabMap() {
        // Every call zeroes the count on each gift in the map before handing the map out.
        resetGiftCounts();
        return giftTabMap;
    }

    /**
     * 获取id为6的礼物tab对应的礼物列表。
     */
    public List<Gift> getSpecialGifts() {
        // Returns null both before loading and when no tab has id 6; the first tab with id 6 wins.
        if (giftTabs == null || giftTabMap == null) {
            return null;
        }

        for (GiftTab tab : giftTabs) {
            if (tab.getId() == 6) {
                return giftTabMap.get(tab);
            }
        }
        return null;
    }

    /**
     * 重置礼物数量。
     */
    public void resetGiftCounts() {
        if (giftTabMap == null) {
            return;
        }
        for (List<Gift> giftList : giftTabMap.values()) {
            for (int i = 0; i < giftList.size(); i++) {
                Gift gift = giftList.get(i);
                gift.setCount(0);
            }
        }
    }

    /**
     * 获取礼物图片路径。
     */
    public String getGiftPath(Gift gift) {
        // For gift id 12 this gives "<gift dir>/12.png", the same name downloadGiftIcons writes.
        return getGiftDir() + File.separator + gift.getGiftId() + ".png";
    }

    /**
     * 根据礼物id获取礼物图片路径。
     */
    public String getGiftPath(int id) {
        return getGiftDir() + File.separator + id + ".png";
    }

    /**
     * 根据礼物id找到礼物对象。
     */
    public Gift findGiftById(int id) {
        // Searches the flat list, where activity gifts sit in front, so an id present in both
        // resolves to the activity copy. Null entries are skipped.
        if (gifts == null) {
            return null;
        }

        for (Gift gift : gifts) {
            if (gift == null) {
                continue;
            }
            if (gift.getGiftId() == id) {
                return gift;
            }
        }
        return null;
    }

    private void updateGiftIcons(List<Gift> gifts) {
        if (gifts == null || gifts.size() == 0) {
            return;
        }

        // Downloads start when the stored version is below the config version, or when the folder
        // holds fewer files than there are gifts. For example, stored 3 with config 4 downloads,
        // and so does stored 4 with 50 files for 60 gifts. The default of -1 means a first run
        // always downloads.
        int tagVersion = PrefUtils.get("tag_gift_version", -1);
        int giftVersion = Integer.valueOf(ConfigManager.getInstance().getConfigData(5));

        // getGiftDir makes the folder, so it can be listed before any picture is saved
        File file = new File(getGiftDir());
        if (tagVersion < giftVersion || file.listFiles().length < gifts.size()) {
            // Runs on the executor because each icon is opened and saved in turn inside
            // downloadGiftIcons.
            AppExecutors.getInstance().getExecutor().execute(() -> downloadGiftIcons(gifts));
        }
    }

    private void downloadGiftIcons(List<Gift> gifts) {
        for (Gift gift : gifts) {
            FileUtils.saveStreamToFile(ApiClient.openStream(gift.getIcon()), getGiftDir(), gift.getGiftId() + ".png");
        }
    }

    /**
     * cocos礼物。
     */
    private void loadCocosGifts() {
        // The cocos config comes from config value 2 as JSON. Nothing happens when it does not
        // parse, or when its version is not above the saved one; -1 means none is saved.
        int cocosVersion = PrefUtils.get("cocos_gift_version", -1);
        CocosGift cocosGift = JsonUtil.convertObject(ConfigManager.getInstance().getConfigValue(2), CocosGift.class);
        if (cocosGift == null) {
            return;
        }
        int version = Integer.valueOf(cocosGift.getVersion());
        if (version > cocosVersion) {
            File file = FileUtils.getStorageFile(getContext(), "cocos_gift");
            // The existing "cocos_gift" folder is marked for deletion before the new file is
            // downloaded into the directory getCocosGiftDir builds from the same name.
            FileUtils.markForDeletion(file);
            // For config "a/b/gifts.zip" with version "5", the URL is "a/b/gifts.zip?5" and the
            // file name is "gifts.zip", the part after the last slash.
            String url = cocosGift.getConfig() + "?" + cocosGift.getVersion();
            String fileName = cocosGift.getConfig();
            fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
            File downloaded = new File(getCocosGiftDir(), fileName);

            new DownloadTask.Builder(getContext())
                    .setUrl(url)
                    .setDirectory(getCocosGiftDir())
                    .setFileName(fileName).build()
                    .execute(() -> {
                        // The saved version is raised only when the file exists after the task, so
                        // a version whose download left no file is tried again on the next reload.
                        if (downloaded.exists()) {
                            PrefUtils.put("cocos_gift_version", version);
                        }
                        onCocosDownloaded();
                    });
        }
    }

    private static void onCocosDownloaded() {
    }

    private Context getContext() {
        return AppHolder.getInstance();
    }

    /**
     * cocos礼物目录。
     */
    public String getCocosGiftDir() {
        // Ends with a separator, so a file name can be appended directly.
        return FileUtils.getStorageFile(getContext(), "cocos_gift").getAbsolutePath() + File.separator;
    }

    /**
     * 普通礼物图片目录。
     */
    private String getGiftDir() {
        // Creates the folder when it is missing, so callers can list it or write into it right
        // away.
        File dir = FileUtils.getStorageFile(getContext(), "gift");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
