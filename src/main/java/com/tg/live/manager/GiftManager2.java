package com.tg.live.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.charm.live.R;
import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.entity.Gift;
import com.tg.live.entity.GiftItem;
import com.tg.live.entity.GiftTab;
import com.tg.live.entity.PackageGiftUse;
import com.tg.live.entity.PackageVoiceGiftUse;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.entity.PropertyTempInfo;
import com.tg.live.entity.UniqueProperty;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.socket.RoomMessageDeliver;
import com.tg.live.im.db.ChatRepository;
import com.tg.live.im.entity.SystemNotice;
import com.tg.live.net.ApiClient;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.FileUtils;
import com.tg.live.util.PrefUtils;
import com.zalveren.struct.StructCodec;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 道具（背包礼物）管理器：道具目录、当前用户拥有的道具数量、礼物面板的背包页。
 * <p>
 * The catalogue of props (PropertyInfo) is fetched over http and each prop's icon is kept on
 * disk, like the gift icons. The user's counts come from the room socket: the whole list after
 * login (setPropItems), rewards (addReward), and the uses of props in video and voice rooms, which
 * are shown in the room as gifts with from = 1. The gift panels get the owned props as one more
 * tab, the package tab; a new prop switches the package tab's reminder on until the panel has been
 * opened.
 */
public class GiftManager2 {
    /** Id of the package tab in the gift panels. */
    private static final int PACKAGE_TAB_ID = 100;
    /** Room event that carries a used prop as a gift (see RoomActivity). */
    private static final int CODE_GIFT = 1128;
    /** Room event that plays a gift's animation. */
    private static final int CODE_GIFT_ANIMATION = 1221;

    private static volatile GiftManager2 instance;

    /**
     * The catalogue. It is read and written under this object's lock, like counts and loading.
     */
    private final List<PropertyInfo> properties = new ArrayList<>();
    /** Prop id to the number the user owns, in the order the server listed them. */
    private final LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
    private final GiftTab packageTab = new GiftTab();
    /**
     * True while a catalogue request is out, so a second call starts no other. Both the success
     * and the failure path clear it.
     */
    private boolean loading;

    private final MutableLiveData<LinkedHashMap<GiftTab, List<Gift>>> giftMapLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> successLiveData = new MutableLiveData<>();

    /**
     * The package tab is built once. Its title comes from resources, so AppHolder must exist
     * before the first getInstance.
     */
    private GiftManager2() {
        packageTab.setId(PACKAGE_TAB_ID);
        packageTab.setTitle(AppHolder.getInstance().getString(R.string.gift_package_tab));
        packageTab.setRoomShowType(0);
    }

    /**
     * 单例模式
     */
    public static GiftManager2 getInstance() {
        if (instance == null) {
            synchronized (GiftManager2.class) {
                if (instance == null) {
                    instance = new GiftManager2();
                }
            }
        }
        return instance;
    }

    //region 道具目录

    /**
     * 请求道具目录，并下载道具图标
     */
    private synchronized void loadProperties() {
        if (loading) {
            return;
        }
        loading = true;
        RxHttp.get("v3_7_3/GetPropertyJson.aspx")
                .setDomainToMobileIfAbsent()
                .asResponseList(PropertyInfo.class)
                .subscribe(this::applyProperties, this::onLoadFailed);
    }

    /**
     * A null list leaves the catalogue empty, so the next count change asks for it again.
     */
    private synchronized void applyProperties(List<PropertyInfo> list) {
        loading = false;
        properties.clear();
        if (list != null) {
            properties.addAll(list);
        }
        downloadIcons(new ArrayList<>(properties));
        publish();
    }

    /**
     * Only the flag is cleared. The next loadIfEmpty retries the request.
     */
    private synchronized void onLoadFailed(Throwable throwable) {
        loading = false;
        throwable.printStackTrace();
    }

    /**
     * 根据道具id找到道具
     *
     * @return the prop, or null when the catalogue has none with this id
     */
    public synchronized PropertyInfo getPropertyInfoById(int id) {
        for (PropertyInfo info : properties) {
            if (info.getGiftid() == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * 道具图标的本地路径 (the file may not be there until the download ends)
     */
    public String getIconPath(int id) {
        // Icons are named by prop id, e.g. id 12 is property/12.png in the storage dir.
        return getIconDir() + File.separator + id + ".png";
    }

    /**
     * 道具图标的网络地址
     *
     * @return the icon url, or null for a prop the catalogue does not know
     */
    public String getIconUrl(int id) {
        PropertyInfo info = getPropertyInfoById(id);
        return info == null ? null : info.getIcon();
    }

    private void downloadIcons(List<PropertyInfo> list) {
        for (PropertyInfo info : list) {
            // Props without an icon url are skipped, as are icons already on disk.
            if (TextUtils.isEmpty(info.getIcon()) || new File(getIconPath(info.getGiftid())).exists()) {
                continue;
            }
            // Each icon downloads on the shared four-thread pool and is written under its prop id.
            AppExecutors.getInstance().getExecutor().execute(() -> FileUtils.saveStreamToFile(
                    ApiClient.openStream(info.getIcon()), getIconDir(), info.getGiftid() + ".png"));
        }
    }

    private String getIconDir() {
        File dir = FileUtils.getStorageFile(getContext(), "property");
        if (!dir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
    //endregion

    //region 用户的道具

    /**
     * 登录后服务器下发的全部道具数量
     */
    public synchronized void setPropItems(List<PropertyTempInfo.PropItemBean> items) {
        // The login list replaces every count, so a prop missing from it counts as 0.
        counts.clear();
        if (items != null) {
            for (PropertyTempInfo.PropItemBean item : items) {
                counts.put(item.getPropId(), item.getPropNum());
            }
        }
        // Counts are kept without a catalogue, but only props the catalogue knows appear in the
        // panel. So the catalogue is requested if it is still empty.
        loadIfEmpty();
        publish();
    }

    /**
     * 任务奖励的道具：the count grows and the package tab's reminder goes on.
     */
    public synchronized void addReward(Reward reward) {
        // A reward with no prop, or with no props, changes nothing and turns on no reminder.
        if (reward.getPropId() <= 0 || reward.getPropNum() <= 0) {
            return;
        }
        // Adds to what is owned. E.g. 3 owned plus a reward of 2 gives 5.
        counts.put(reward.getPropId(), countOf(reward.getPropId()) + reward.getPropNum());
        remind();
        loadIfEmpty();
        publish();
    }

    /**
     * 视频房间使用背包道具. When the user sent it, his count becomes the number left; the use is
     * shown in the room as a gift line.
     */
    public void onGiftUse(byte[] bytes) {
        PackageGiftUse use = StructCodec.decode(bytes, PackageGiftUse.class);
        // Only the sender's own count changes. Other users' uses are only shown in the room.
        if (use.getFromidx() == AppHolder.getInstance().getUserIdx()) {
            // The message carries the number left, so the count is set rather than reduced.
            setCount(use.getIndex(), use.getLastNum());
        }
        GiftItem item = new GiftItem();
        // fromType 1 marks the line as a used prop rather than a bought gift.
        item.fromType = 1;
        item.fromUserID = use.getFromidx();
        item.fromUserName = use.getSzFromname();
        item.toUserID = use.getToidx();
        item.itemIndex = use.getIndex();
        item.sendNum = use.getNum();
        item.itemNum = use.getLastNum();
        item.level = -1;
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(CODE_GIFT);
        deliver.setArg1(1);
        deliver.setArg2(item);
        EventBus.getDefault().post(deliver);
    }

    /**
     * 语音房间使用背包道具 (JSON). When the user sent it, his count becomes the number left; the
     * voice room shows it to the receivers.
     */
    public void onVoiceGiftUse(byte[] bytes) {
        // This body is JSON text in the bytes, not a struct as in the video room.
        PackageVoiceGiftUse use = new Gson().fromJson(ByteUtils.decodeString(bytes, 0, bytes.length), PackageVoiceGiftUse.class);
        if (use.getNFromidx() == AppHolder.getInstance().getUserIdx()) {
            setCount(use.getNIndex(), use.getNRemainNum());
        }
        VoiceRoom.getInstance().voiceProperty(use);
    }

    /**
     * 特殊道具（带动画）. When the user sent it, his count goes down by the number used; the room
     * plays its animation.
     */
    public void onUniquePropertyUse(byte[] bytes) {
        UniqueProperty property = new UniqueProperty(bytes);
        if (property.getnFromUserID() == AppHolder.getInstance().getUserIdx()) {
            // The read and the write happen under one lock, so a count change between them is not
            // lost.
            synchronized (this) {
                // This message has no number left, so it is worked out. E.g. 5 owned and 2 used
                // gives 3; setCount keeps it at 0 or above.
                setCount(property.getnItemIndex(), countOf(property.getnItemIndex()) - property.getnNum());
            }
        }
        RoomMessageDeliver deliver = new RoomMessageDeliver();
        deliver.setCode(CODE_GIFT_ANIMATION);
        deliver.setArg1(new Gift(property));
        EventBus.getDefault().post(deliver);
    }

    /**
     * 道具相关的系统消息：the user got props, so the package tab's reminder goes on; the notice is
     * kept with the other system notices.
     */
    public void handleSystemNotice(SystemNotice notice, JSONObject json) {
        // remind and loadIfEmpty need the lock. The notice is saved after it is released.
        synchronized (this) {
            remind();
            loadIfEmpty();
        }
        ChatRepository.getInstance().saveSystemNotice(notice);
    }

    /**
     * 退出登录：the user's props and reminder go; the catalogue stays.
     */
    public synchronized void reset() {
        counts.clear();
        successLiveData.postValue(false);
        publish();
    }

    private synchronized void setCount(int propId, int count) {
        // A negative count is never stored. E.g. -1 becomes 0, and a prop at 0 leaves the panel.
        counts.put(propId, Math.max(count, 0));
        publish();
    }

    /**
     * Callers hold the lock. A prop missing from the map counts as 0.
     */
    private int countOf(int propId) {
        Integer count = counts.get(propId);
        return count == null ? 0 : count;
    }

    private void loadIfEmpty() {
        if (properties.isEmpty()) {
            loadProperties();
        }
    }

    /**
     * The flag is stored under the user idx as key, so each user has a reminder of his own.
     */
    private void remind() {
        PrefUtils.putBoolean(String.valueOf(AppHolder.getInstance().getUserIdx()), true);
        successLiveData.postValue(true);
    }

    /**
     * postValue works from any thread. Of quick posts in a row, observers may see only the last.
     */
    private void publish() {
        giftMapLiveData.postValue(getGiftsByTab());
    }
    //endregion

    //region 礼物面板

    /**
     * 背包页
     */
    public List<GiftTab> getGiftTabs() {
        // A new list on each call, with the package tab as its only entry.
        List<GiftTab> tabs = new ArrayList<>();
        tabs.add(packageTab);
        return tabs;
    }

    /**
     * 背包页及其礼物：one gift per owned prop the catalogue knows, carrying the number left.
     */
    public synchronized LinkedHashMap<GiftTab, List<Gift>> getGiftsByTab() {
        // Each catalogue entry gets its count, 0 when not owned, so the count is on the entry when
        // a Gift is built from it.
        for (PropertyInfo info : properties) {
            info.setSurplusNum(countOf(info.getGiftid()));
        }
        List<Gift> gifts = new ArrayList<>();
        // The tab follows counts order: the server's login order, then props first added by
        // rewards or uses.
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            PropertyInfo info = getPropertyInfoById(entry.getKey());
            // A prop the catalogue does not know yet is left out, and so is a prop that is used
            // up.
            if (info == null || entry.getValue() <= 0) {
                continue;
            }
            Gift gift = new Gift(info);
            gift.setTabId(PACKAGE_TAB_ID);
            gifts.add(gift);
        }
        LinkedHashMap<GiftTab, List<Gift>> map = new LinkedHashMap<>();
        map.put(packageTab, gifts);
        return map;
    }

    /**
     * 背包页的变化
     */
    public MutableLiveData<LinkedHashMap<GiftTab, List<Gift>>> getGiftMapLiveData() {
        return giftMapLiveData;
    }

    /**
     * 背包提醒：true while new props wait to be seen in the package tab
     */
    public MutableLiveData<Boolean> getSuccessLiveData() {
        return successLiveData;
    }
    //endregion

    private Context getContext() {
        return AppHolder.getInstance();
    }
}
