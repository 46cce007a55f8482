/*
 * Runs an account check and a contract update in sequence and reports each outcome through
 * EventBus as an EventElectronic carrying a numeric code. verifyAccount calls the check service;
 * on response code "100" it chains to updateUserContract, which posts 100 on success or 101 on
 * failure, while any failure of the first step posts 103. fetchUserInfo separately builds an
 * encoded parameter string from the stored credentials and posts code 102 with the anchor level
 * and decoded real name.
 */
package com.tg.live.manager;

import com.tg.live.AppHolder;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.Response;
import com.tg.live.entity.User;
import com.tg.live.entity.event.EventElectronic;
import com.tg.live.net.PaddedStrings;
import com.tg.live.third.codec.Base64Codec;

import java.io.IOException;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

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
    RxHttp.get("http://203.0.113.10/YBQnew/file")
      .add("username", (Object) name)
      .add("idx", AppHolder.getInstance().getUserIdx())
      .add("froms", 9158)
      .asObject(Response.class)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext((Consumer<Response>) response -> {
        // Turning any code other than "100" into an exception routes it to the error consumer, so
        // one handler covers both request failures and rejected responses.
        if (!"100".equals(response.getCode())) {
          throw new IOException(response.getMsg());
        }
      })
      .subscribe((Consumer<Response>) response -> {
        updateUserContract();
      }, (Consumer<Throwable>) e -> {
        EventElectronic event = new EventElectronic();
        event.setCode(103);
        EventBus.getDefault().post(event);
      });
  }

  /**
   * 更新电子合同
   */
  private void updateUserContract() {
    // One event object serves both outcomes; only its code differs.
    EventElectronic event = new EventElectronic();
    RxHttp.get("v2_5_7/user/updateUserContract.aspx")
      .setDomainToMobileIfAbsent()
      .add("uid", AppHolder.getInstance().getUserIdx())
      .add("sKey", (Object) AppHolder.getInstance().userInfo.getToken())
      .asObject(Response.class)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext((Consumer<Response>) response -> {
        // Same pattern: any code other than "A00006" becomes an error, which posts 101.
        if (!"A00006".equals(response.getCode())) {
          throw new IOException(response.getMsg());
        }
      })
      .subscribe((Consumer<Response>) response -> {
        event.setCode(100);
        EventBus.getDefault().post(event);
      }, (Consumer<Throwable>) e -> {
        event.setCode(101);
        EventBus.getDefault().post(event);
      });
  }

  /**
   * 获取用户信息
   */
  public void fetchUserInfo() {
    String pmd5 = AppHolder.getInstance().userInfo.getPassword();
    int uIdx = AppHolder.getInstance().getUserIdx();
    // The fields are joined as a query string, then the whole string goes through PaddedStrings
    // and is sent as one form field named param.
    String userParams="userId=" + AppHolder.getInstance().userInfo.getUserName()
      + "&userIdx=" + uIdx
      + "&cache=false"
      + "&pType=1"
      + "&password=" + PaddedStrings.addNoise(HashUtil.hash(pmd5));
    RxHttp.postFormBody("v2_5_7/user/getUserInfo.aspx")
      .setDomainToMobileIfAbsent()
      .add("param", (Object) PaddedStrings.encodeAndAddNoise(userParams))
      .asResponse(User.class)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe((Consumer<User>) u -> {
        EventElectronic event = new EventElectronic();
        event.setCode(102);
        event.setStarLevel(u.getAnchorLevel());
        // The real name arrives Base64-encoded and is decoded with the platform default charset.
        event.setRealName(new String(Base64Codec.decode(u.getRealName())));
        EventBus.getDefault().post(event);
      });
  }
}
