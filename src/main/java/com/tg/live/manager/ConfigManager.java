/*
 * Singleton holding app configuration fetched from the server. loadConfig resets the id-keyed
 * config map and starts independent requests for pay status, quick phrases, vip cars, client IP
 * and game settings, each storing its result on the main thread. When the main config list
 * arrives, it fills the map and then reloads gifts and emojis, so those loaders run after the
 * configs exist. Getters return whatever has arrived so far, or defaults ("0", null, empty) until
 * then; reloadConfig separately refreshes only the limit value.
 */
package com.tg.live.manager;

import android.util.SparseArray;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseObserver;
import com.tg.live.entity.Config;
import com.tg.live.entity.ConfigList;
import com.tg.live.entity.ConfigReal;
import com.tg.live.entity.FasterMessage;
import com.tg.live.entity.GameConfig;
import com.tg.live.entity.NetIp;
import com.tg.live.entity.UserInfo;
import com.tg.live.entity.VipCarInfo;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 配置管理
 */
public class ConfigManager {
  private static ConfigManager instance;
    /**
     * Set only by reloadConfig; stays 0 until that request succeeds.
     */
    private int limit;
    private GameConfig gameConfig;
    private String ip;
    /**
     * Config entries keyed by their id; each loadConfig call recreates this empty before its
     * request returns.
     */
    private SparseArray<Config> configs;
    private List<VipCarInfo> vipCars;
    /**
     * Null until the quick-phrase request succeeds; getQuickSpeakingMessages maps it to plain
     * strings.
     */
    private List<FasterMessage> quickMessages;
    /**
     * 构造方法
     */
    private ConfigManager() {
    }

    /**
     * 单例模式
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载配置
     */
    public void loadConfig() {
        // Reset first, so lookups return defaults rather than old entries while the new list
        // loads.
        configs = new SparseArray<>();
        // 加载支付开关状态
        loadPayRoomStatus();
        // 加载快捷语
        loadQuickSpeaking();
        // 加载座驾
        loadVipCars();

        // 加载IP
        loadNetIp();

        // 加载游戏配置
        loadGameConfig();

        // Only this request's success triggers further loading; the five requests above run
        // independently and may finish in any order.
        RxHttp.get("/live/get_config_12.aspx")
          .setDomainToLiveIfAbsent()
          .asResponseList(Config.class)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((Consumer<List>) list -> {
              // A null or empty list leaves the map empty and skips the gift and emoji reloads.
              if (ListUtils.isEmpty(list)) return;
              for (Config config : (List<Config>) list) {
                  // Duplicate ids overwrite each other, so the last entry with a given id wins.
                  configs.put(config.getId(), config);
              }
              // These run only after the map is filled, so they follow every successful config
              // load.
              GiftManager.getInstance().reload();
              GiftManager3.getInstance().refresh();
              EmojiManager.getInstance().loadEmojis();
          });
    }

    /**
     * 获取限制值
     *
     * @return 限制值
     */
    public int getLimit() {
        return limit;
    }

    /**
     * 重新加载配置
     */
    public void reloadConfig() {
        // Creates the map only if loadConfig never ran, leaving any existing entries untouched.
        if (configs == null) configs = new SparseArray<>();
        RxHttp.get("/live/get_config.aspx")
          .setDomainToLiveIfAbsent()
          .asResponse(ConfigList.class)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((Consumer<ConfigList>) list -> {
              // The limit is read from the data of the second list entry and parsed as an int.
              limit = Integer.parseInt(((ConfigReal) list.getList().get(1)).getData());
          });
    }

    /**
     * 获取配置
     *
     * @param id 配置ID
     * @return 配置值
     */
    public String getConfigData(int id) {
        // Returns "0" when the map is missing or empty, when the id is absent, or when the entry's
        // data is null; for example, getConfigData(5) before loading gives "0".
        Config config = configs != null && configs.size() > 0 ? configs.get(id) : null;
        Object data = config != null ? config.getData() : null;
        return data == null ? "0" : data.toString();
    }
    /**
     * 获取配置数据
     *
     * @param id 配置ID
     * @return 配置数据，若未初始化则返回 null
     */
    public Object getConfigValue(int id) {
        // Same lookup as getConfigData, but returns the raw data object, or null where that method
        // gives "0".
        Config config = configs != null && configs.size() > 0 ? configs.get(id) : null;
        return config != null ? config.getData() : null;
    }

    /**
     * 加载支付开关状态
     */
    private void loadPayRoomStatus() {
        // Uses the pay domain; the integer status is handed to the application holder on the main
        // thread.
        RxHttp.get("/V/9158H5PayRoom/IsopenMob.aspx")
          .setDomainToPayIfAbsent()
          .asObject(Integer.class)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((Consumer<Integer>) statusCode -> {
              AppHolder.getInstance().setPayRoomStatus(statusCode.intValue());
          });
    }

    private void loadQuickSpeaking() {
        RxHttp.postForm("/index/GetQuickSpeaking")
                .setDomainToWebIfAbsent()
                .asResponseList(FasterMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object data) {
                        // Each success replaces the whole list.
                        quickMessages = (List<FasterMessage>) data;
                    }
                });
    }

    public List<String> getQuickSpeakingMessages() {
        List<String> msgs = new ArrayList<>();
        // Before the request succeeds this returns an empty list, never null.
        if (quickMessages == null) return msgs;
        for (FasterMessage fastMsg : quickMessages) {
            // One string per entry, in the server's order.
            msgs.add(fastMsg.getContent());
        }
        return msgs;
    }

    private void loadNetIp() {
        // The lookup URL is used as given, with no domain prefix; the IP is captured in doOnNext
        // and the plain subscribe() just starts the request.
        RxHttp.get(DomainConfig.ipLookupUrl)
                .asObject(NetIp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer<NetIp>) netId -> ip = netId.getIp())
                .subscribe();
    }

    public String getIp() {
      // Returns an empty string rather than null until the lookup succeeds.
      return ip != null && !ip.isEmpty() ? ip : "";
    }

    private void loadVipCars() {
        RxHttp.postForm("/MyCar/CarInfoList.aspx")
                .setDomainToLiveIfAbsent()
                .asResponseList(VipCarInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        vipCars = (List<VipCarInfo>) o;
                    }
                });
    }

    private void loadGameConfig() {
        // The current user is read immediately, so a user must be present before loadConfig is
        // called.
        UserInfo user = AppHolder.getInstance().getUserInfo();
        RxHttp.postForm("mobile/LeisureControl.aspx")
                .setDomainToLiveIfAbsent()
                .add("useridx", user.getIdx())
                .add("grade", user.getGradeLevel())
                .add("level", user.getLevel())
                .asResponse(GameConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<GameConfig>) list -> {
                    // Stored as received; getGameConfig returns null until this arrives.
                    gameConfig = list;
                });
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public VipCarInfo getVipCarInfo(int carId) {
        // Returns null both before the car list loads and when no car has the id; with duplicate
        // ids the first match wins.
        if (vipCars == null) {
            return null;
        }
        for (VipCarInfo vipCar : vipCars) {
            if (vipCar.getId() == carId) {
                return vipCar;
            }
        }
        return null;
    }
}
