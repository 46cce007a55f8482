/*
 * Runs account-security requests: verifying a phone number, setting a second password, looking up
 * an account for recovery, and resetting that password. Each request is a form POST built with
 * RxHttp. The password calls sign the request with a hash over a salt, the user id, a millisecond
 * timestamp and, where present, the SMS code, and they send the same timestamp so the server can
 * recompute it. Results reach the UI through two LiveData fields, while failures only show a toast
 * with the error message.
 */
package com.tg.live.ui.module.voice.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseViewModel;
import com.tg.live.crypto.HashUtil;
import com.tg.live.crypto.RsaCipher;
import com.tg.live.entity.ForgetUserInfo;
import com.tg.live.entity.ResponseT;
import com.tg.live.manager.MoneyBoxManager;
import com.tg.live.net.errors.ErrorConsumer;
import com.tg.live.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.param.RxHttp;

public class AccountSecurityViewModel extends BaseViewModel {

  /**
   * Receives the outcome of both setSecondPwd and findBackPwdSecond.
   */
  private MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

  /**
   * Set only when the account that was looked up has a bound phone number.
   */
  private MutableLiveData<ForgetUserInfo> userInfoLiveData = new MutableLiveData<>();

  public AccountSecurityViewModel(Application application) {
    super(application);
  }

  public MutableLiveData<ForgetUserInfo> getUserInfoLiveData() {
    return userInfoLiveData;
  }

  public MutableLiveData<Boolean> getResultLiveData() {
    return resultLiveData;
  }

  public void verifyPhone(String account) {
    // The whole parameter string is RSA-encrypted with the embedded public key and sent
    // hex-encoded in a single "param" field.
    String param = "userIdx=" + AppHolder.getInstance().getUserIdx() + "&userId=-1&level=0&number=" + account + "&code=0&pType=2";
    RxHttp.postFormBody("Api/PhoneBind/VerifyPhone.aspx")
        .setDomainToMobileIfAbsent().add("param", (Object) RsaCipher.encryptToHex(param, RsaCipher.parsePublicKey("<RSAKeyValue><Modulus>oH9sd5tNPvHlxheTDO6la4PNDIkjK+O8H09InH5dzi5o7z33R0uRvga0+uSeohjzLj5tfoObhw2yC38tTRQ8IKB3TY1AT0q0QweSVZkYRmWRjkEwz7wZPL4S6osu8N4Q3Kmynmg7M9ZtbkyJ+2dgWARP4zU8tOdbKqoFb35D5ik=</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>")))
        .asObject(Object.class).subscribe();
  }

  public void setSecondPwd(String userId, String code, String phoneNum, String secondPwd) {
    long times = System.currentTimeMillis();
    // The same times value goes into the hash and into the timestamp field, so both must come from
    // this one read.
    String chk = HashUtil.hash("YOUR_CHK_SALT" + userId + times + code);
    // Only the lowercased hash of the new password is sent, never the plain text.
    String pwd = HashUtil.hash(secondPwd).toLowerCase();
    RxHttp.postFormBody("v3_7_3/SetSecondPwd.aspx")
        .setDomainToMobileIfAbsent().add("userid", (Object) userId)
        .add("phoneNum", (Object) phoneNum)
        .add("codeNum", (Object) code)
        .add("secondpwd", (Object) pwd)
        .add("chk", (Object) chk)
        .add("timestamp", times)
        .asObject(ResponseT.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onSetPwdSuccess, (ErrorConsumer) AccountSecurityViewModel::onSetPwdError);
  }

  /**
   * Runs on the main thread because of observeOn, which LiveData.setValue requires.
   */
  private void onSetPwdSuccess(ResponseT response) throws Exception {
    ToastUtil.showToast(response.getMsg());
    // The key-set flag follows the server's success value, true or false, before command 130011 is
    // sent.
    MoneyBoxManager.getInstance().setKeySet(response.isSuccess());
    MoneyBoxManager.getInstance().sendBoxCommand(130011, "", 0L);
    // Posts the server's success flag, so a rejected request still delivers false.
    resultLiveData.setValue(response.isSuccess());
  }

  private static boolean onSetPwdError(Throwable throwable) throws Exception {
    ToastUtil.showToast(throwable.getMessage());
    return false;
  }

  public void findBackPwdSecond(String userIdx,
      String userId,
      String code,
      String phoneNum,
      String newPwd) {
    long times = System.currentTimeMillis();
    // This signature hashes userIdx, not userId, even though both are sent.
    String chk = HashUtil.hash("YOUR_CHK_SALT" + userIdx + times + code);
    String pwd = HashUtil.hash(newPwd).toLowerCase();
    RxHttp.postFormBody("v3_7_3/FindBackPwd_Second.aspx").setDomainToMobileIfAbsent()
        .add("useridx", (Object) userIdx)
        .add("userid", (Object) userId)
        .add("phoneNum", (Object) phoneNum)
        .add("codeNum", (Object) code)
        .add("pwd", (Object) pwd)
        .add("chk", (Object) chk)
        .add("timestamp", times)
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onFindBackPwdSuccess, (ErrorConsumer) AccountSecurityViewModel::onFindBackPwdError);
  }

  /**
   * The response body is ignored: any successful response shows the fixed success toast and posts
   * true.
   */
  private void onFindBackPwdSuccess(String msg) throws Exception {
    ToastUtil.showToast("密码修改成功");
    resultLiveData.setValue(true);
  }

  private static boolean onFindBackPwdError(Throwable throwable) throws Exception {
    ToastUtil.showToast(throwable.getMessage());
    return false;
  }

  public void requestForgetUser(String userIdx) {
    long times = System.currentTimeMillis();
    // No code is part of this signature because the request carries none.
    String chk = HashUtil.hash("YOUR_CHK_SALT" + userIdx + times);
    RxHttp.postFormBody("v3_7_3/FindBackPwd_first.aspx").setDomainToMobileIfAbsent()
        .add("useridx", (Object) userIdx)
        .add("chk", (Object) chk)
        .add("timestamp", times)
        .asResponse(ForgetUserInfo.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onForgetUserInfo, (ErrorConsumer) AccountSecurityViewModel::onForgetUserError);
  }

  private void onForgetUserInfo(ForgetUserInfo forgetUserInfo) throws Exception {
    // An account without a phone number is not published; instead a message says it has no bound
    // phone and cannot use this feature.
    if (!TextUtils.isEmpty(forgetUserInfo.getPhonenum()))
      userInfoLiveData.setValue(forgetUserInfo);
    else
      ToastUtil.showMessage("该账户未绑定手机号，无法使用此功能");
  }

  private static boolean onForgetUserError(Throwable throwable) throws Exception {
    ToastUtil.showToast(throwable.getMessage());
    return false;
  }
}
