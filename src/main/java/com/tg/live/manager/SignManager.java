package com.tg.live.manager;

import android.content.Context;

import com.tg.live.AppHolder;
import com.tg.live.db.ChatRoomDao;
import com.tg.live.entity.SignTask;

import java.util.Map;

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
        if (!AppHolder.getInstance().isLogin()) {
            return;
        }
        b.a.d.r.e("v2_5_7/sign/sign_list.aspx?useridx=" + userIdx)
          .a()
          .a(SignTask.class)
          .a(io.a.a.b.a_2.a())
          .b((io.a.d.d_2<SignTask>) data -> {
              setSignTask(data);
              if (Integer.parseInt(data.getsState()) == 0)
                  org.greenrobot.eventbus.c_2.a().d(data);
          });
    }
}
