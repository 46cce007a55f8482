/*
 * Lazily created singleton whose clearCache measures the app cache folder, marks it for deletion
 * if it is non-empty, and shows a toast with the freed size or a fallback message.
 */
package com.tg.live.manager;

import android.content.Context;

import com.charm.live.R;
import com.tg.live.AppHolder;
import com.tg.live.util.FileUtils;
import com.tg.live.util.ToastUtil;

/**
 * 缓存管理
 */
public class CacheManager {
    private static CacheManager instance;

    /**
     * 构造方法
     */
    private CacheManager() {
    }

    /**
     * 单例模式
     */
    public static CacheManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a second
        // thread that waited on the lock from constructing again.
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        Context context=AppHolder.getInstance();
        long length = FileUtils.getFolderSize(FileUtils.getCacheFile(context, "/"));
        String size = FileUtils.formatSize(length);
        // The size is read before marking, so the toast can report how much was cleared; an empty
        // folder skips deletion.
        if (length > 0) {
            FileUtils.markForDeletion(FileUtils.getCacheFile(context, "/"));
        }
        if (length > 0) {
            ToastUtil.showMessage((CharSequence) context.getString(R.string.clear_success, size));
        }else {
            ToastUtil.showResToast(R.string.clear_success1);
        }
    }
}
