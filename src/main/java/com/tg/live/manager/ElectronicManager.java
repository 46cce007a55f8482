package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.Response;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.net.PaddedStrings;
import com.tg.live.third.codec.Base64Codec;

import java.io.IOException;

/**
 * 电子合同相关
 */
public class ElectronicManager {
  private static ElectronicManager instance;

  /**
   * 单例模式
   */
  public static ElectronicManager getInstance() {
    if (instance == null) {
      synchronized (ShareManager.class) {
        if (instance == null) {
          instance = new ElectronicManager();
        }
      }
    }
    return instance;
  }

  /**
   * 校验用户信息
   */
  public void verifyAccount(String name) {
    b.a.d.r.a("http://203.0.113.10/YBQnew/file")
      .a("username", (Object) name)
      .a("idx", AppHolder.getInstance().getUserIdx())
      .a("froms", 9158)
      .a(Response.class)
      .a(io.a.a.b.a_2.a())
      .a((io.a.d.d_2<Response>) response -> {
        if (!"100".equals(response.getCode())) {
          throw new IOException(response.getMsg());
        }
      })
      .a((io.a.d.d_2<Response>) response -> {
        updateUserContract();
      }, (io.a.d.d_2<Throwable>) e -> {
        EventElectronic event = new EventElectronic();
        event.setCode(103);
        org.greenrobot.eventbus.c_2.a().d(event);
      });
  }

  /**
   * 更新电子合同
   */
  private void updateUserContract() {
    EventElectronic event = new EventElectronic();
    b.a.d.r.a("v2_5_7/user/updateUserContract.aspx")
      .a()
      .a("uid", AppHolder.getInstance().getUserIdx())
      .a("sKey", (Object) AppHolder.getInstance().userInfo.getToken())
      .a(Response.class)
      .a(io.a.a.b.a_2.a())
      .a((io.a.d.d_2<Response>) response -> {
        if (!"A00006".equals(response.getCode())) {
          throw new IOException(response.getMsg());
        }
      })
      .a((io.a.d.d_2<Response>) response -> {
        event.setCode(100);
        org.greenrobot.eventbus.c_2.a().d(event);
      }, (io.a.d.d_2<Throwable>) e -> {
        event.setCode(101);
        org.greenrobot.eventbus.c_2.a().d(event);
      });
  }

  /**
   * 获取用户信息
   */
  public void fetchUserInfo() {
    String pmd5 = AppHolder.getInstance().userInfo.getPassword();
    int uIdx = AppHolder.getInstance().getUserIdx();
    String userParams="userId=" + AppHolder.getInstance().userInfo.getUserName()
      + "&userIdx=" + uIdx
      + "&cache=false"
      + "&pType=1"
      + "&password=" + PaddedStrings.addNoise(HashUtil.hash(pmd5));
    b.a.d.r.e("v2_5_7/user/getUserInfo.aspx")
      .a()
      .a("param", (Object) PaddedStrings.encodeAndAddNoise(userParams))
      .d(User.class)
      .a(io.a.a.b.a_2.a())
      .b((io.a.d.d_2<User>) u -> {
        EventElectronic event = new EventElectronic();
        event.setCode(102);
        event.setStarLevel(u.getAnchorLevel());
        event.setRealName(new String(Base64Codec.decode(u.getRealName())));
        org.greenrobot.eventbus.c_2.a().d(event);
      });
  }
}
