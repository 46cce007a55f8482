/*
 * Loads the data for a voice room's info screen: the room's activity events, its share information
 * and the current user's card data. start stores the fragment and then fires the three requests
 * independently of one another. The first two are bound to the fragment's lifecycle through RxLife
 * and deliver on the main thread, so start must be given a live fragment. Results go to a
 * LiveData, to a field read through getShareInfo, and to the voice-anchor flag on AppHolder's user
 * info.
 */
package com.tg.live.ui.module.voice.viewmodel;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.rxjava.rxlife.RxLife;
import com.tg.live.AppHolder;
import com.tg.live.base.BaseViewModel;
import com.tg.live.crypto.HashUtil;
import com.tg.live.entity.RoomEvent;
import com.tg.live.entity.UserForCard;
import com.tg.live.entity.VoiceRoom;
import com.tg.live.entity.VoiceShareInfo;
import com.tg.live.net.PaddedStrings;
import com.tg.live.net.errors.ErrorFallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class VoiceRoomInfoViewModel extends BaseViewModel {
  private Fragment fragment;
  private MutableLiveData<List<RoomEvent>> roomEventsLiveData = new MutableLiveData<>();
  /**
   * The last loaded event list, kept next to the LiveData.
   */
  private List<RoomEvent> roomEvents;

  private VoiceShareInfo shareInfo;

  public VoiceRoomInfoViewModel(Application application) {
    super(application);
  }

  public MutableLiveData<List<RoomEvent>> getRoomEventsLiveData() {
    return roomEventsLiveData;
  }

  public VoiceShareInfo getShareInfo() {
    return shareInfo;
  }

  public void start(Fragment fragment) {
    // Assigned before the loads because loadRoomEvents and loadShareInfo pass it to RxLife.
    this.fragment = fragment;
    loadRoomEvents();
    loadShareInfo();
    loadUserInfo();
  }

  private void loadRoomEvents() {
    // The user's VIP level and grade are sent, so the returned events can differ between users.
    addDisposable(RxHttp.get("/live/get_roomac_v3.aspx").setDomainToLiveIfAbsent()
        .add("viplevel", AppHolder.getInstance().user.getLevel())
        .add("grade", AppHolder.getInstance().user.getGradeLevel())
        .asResponseList(RoomEvent.class)
        .as(RxLife.asOnMain(fragment))
        .subscribe(this::onRoomEventsLoaded));
  }

  private void onRoomEventsLoaded(List<RoomEvent> roomEvents) {
    // postValue may be called from any thread; the same list is also kept in roomEvents.
    roomEventsLiveData.postValue(roomEvents);
    this.roomEvents = roomEvents;
  }

  private void loadShareInfo() {
    addDisposable(RxHttp.postJsonBody("/Share/GetVoiceShareInfo").setDomainToWebIfAbsent()
        .add("roomid", VoiceRoom.getInstance().getRoomId())
        .asResponse(VoiceShareInfo.class)
        .onErrorResumeNext(new ErrorFallback<>())
        .as(RxLife.asOnMain(fragment))
        .subscribe(this::onShareInfoLoaded));
  }

  private void onShareInfoLoaded(VoiceShareInfo shareInfo) throws Exception {
    // Stays null until this request delivers, so callers of getShareInfo must handle null.
    this.shareInfo = shareInfo;
  }

  private void loadUserInfo() {
    int idx = AppHolder.getInstance().getUserIdx();
    // The password field is a noised hash of the literal text "null", matching userId=null in the
    // parameters.
    String password = PaddedStrings.addNoise(HashUtil.hash("null"));
    // A random whole number from 0 to 99998 is added to each request.
    String ver = String.valueOf((int) (Math.random() * 99999));
    String param = "userId=null&userIdx=" + idx + "&password=" + password + "&pType=1&random=" + ver;
    // Unlike the other two loads, this one is not tied to the fragment's lifecycle; it only
    // switches to the main thread.
    addDisposable(RxHttp.postFormBody("/live/getuserinfo_v3.aspx").setDomainToLiveIfAbsent()
        .add("param", (Object) PaddedStrings.encodeAndAddNoise(param))
        .asResponse(UserForCard.class)
        .onErrorResumeNext(new ErrorFallback<>())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(VoiceRoomInfoViewModel::applyVoiceAnchor));
  }

  private static void applyVoiceAnchor(UserForCard user) throws Exception {
    // Only "1" sets the voice-anchor flag; any other value leaves the flag as it was, so it is
    // never cleared here.
    if (user.getIsonetvoiceanchor().equals("1"))
      AppHolder.getInstance().getUserInfo().setVoiceAnchor(true);
  }
}
