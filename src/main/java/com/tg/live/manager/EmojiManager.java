/*
 * Lazily created singleton caching the emoji list from the server; ConfigManager calls loadEmojis
 * after the configs load, and lookups scan the cached list by id.
 */
package com.tg.live.manager;

import com.tg.live.base.BaseObserver;
import com.tg.live.entity.EmojiData;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;

/**
 * 表情管理
 */
public class EmojiManager {
  private static EmojiManager instance;
  private List<EmojiData.EmojiBean> emojis;

  /**
   * 构造方法
   */
  private EmojiManager() {
  }

  /**
   * 单例模式
   *
   * @return 表情管理器
   */
  public static EmojiManager getInstance() {
    if (instance == null) {
      synchronized (EmojiManager.class) {
        if (instance == null) {
          instance = new EmojiManager();
        }
      }
    }
    return instance;
  }

  /**
   * 获取表情列表
   */
  public void loadEmojis() {
    loadTable();
  }

  /**
   * 请求表情列表
   */
  private void loadTable() {
    RxHttp.get("v3_7_3/GetExpressionJson.aspx")
      .setDomainToMobileIfAbsent()
      .asObject(EmojiData.class)
      .subscribe(new BaseObserver() {
        @Override
        public void onNext(Object data) {
          // Each success replaces the whole cache; before the first one, getEmojis returns null.
          emojis = ((EmojiData) data).getData();
        }
      });
  }

  public List<EmojiData.EmojiBean> getEmojis() {
    return emojis;
  }
    public EmojiData.EmojiBean getEmojiById(int id) {
        // Linear scan returning the first emoji whose id matches, or null when the list is missing
        // or empty or has no match.
        if (emojis != null && emojis.size() > 0)
            for (int i = 0; i < emojis.size(); i++) {
                EmojiData.EmojiBean emoji = emojis.get(i);
                if (emoji.getId() == id)
                    return emoji;
            }
        return null;
    }
}
