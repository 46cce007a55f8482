/*
 * Singleton for the sign-in task. When the user is logged in, loadSignList fetches the task for a
 * user, stores it, and posts it on EventBus only when its state parses to 0. The sign parameter
 * methods delegate to the local ChatRoomDao day-task storage.
 */
package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.SignTask;

import java.util.Map;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

/**
 * 签到管理
 */
public class SignManager {
    private static SignManager instance;
    private SignTask signTask;

    /**
     * 单例模式
     */
    public static SignManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new SignManager();
                }
            }
        }
        return instance;
    }

    public Map<String, String> getSignParams(Context context) {
      return ChatRoomDao.getInstance(context).loadDayTask();
    }

    public void clearSignCache(Context context) {
      ChatRoomDao.getInstance(context).clearDayTask();
    }

    public void setSignTask(SignTask signTask) {
        this.signTask = signTask;
    }

    public void loadSignList(int userIdx) {
        // A logged-out user triggers no request and leaves the stored task unchanged.
        if (!AppHolder.getInstance().isLogin()) {
            return;
        }
        // The user idx is sent in the URL query, not in the form body.
        RxHttp.postFormBody("v2_5_7/sign/sign_list.aspx?useridx=" + userIdx)
          .setDomainToMobileIfAbsent()
          .asObject(SignTask.class)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe((Consumer<SignTask>) data -> {
              setSignTask(data);
              // getsState must hold an integer string: "0" stores and posts the task, while "1"
              // only stores it.
              if (Integer.parseInt(data.getsState()) == 0)
                  EventBus.getDefault().post(data);
          });
    }
}
