/*
 * Loads the home screen's ad list and the user's followed list over HTTP, and publishes each
 * through its own LiveData. loadAds sends the user's level and grade and posts only non-empty
 * lists. loadMeFollows posts the list from the first page of follows of type 1.
 */
package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.base.BaseObserver;
import com.tg.live.base.BasePagedViewModel;
import com.tg.live.entity.AdInfo;
import com.tg.live.entity.FloatingADInfo;
import com.tg.live.entity.HomeMenu;
import com.tg.live.entity.HotData;
import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;
import com.tg.live.entity.RoomHome;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class HomeViewModel extends BasePagedViewModel {

    private MutableLiveData<HotData> hotData = new MutableLiveData<>();
    private MutableLiveData<List<FloatingADInfo>> floatingAds = new MutableLiveData<>();
    private MutableLiveData<List<RoomHome>> roomList = new MutableLiveData<>();
    private MutableLiveData<List<HomeMenu>> menus = new MutableLiveData<>();
    private MutableLiveData<List<RoomHome>> followRooms = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> adInfos = new MutableLiveData<>();
    private MutableLiveData<List<MeFollow>> meFollows = new MutableLiveData<>();

    public HomeViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<List<AdInfo>> getAdInfos() {
        return adInfos;
    }

    public MutableLiveData<List<MeFollow>> getMeFollows() {
        return meFollows;
    }

    public void loadAds() {
        // The subscription is added to the view model's disposables. Only a success callback is
        // passed, because the request itself turns errors into an empty stream.
        addDisposable(buildAdRequest().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::postAds));
    }

    private void postAds(final List<AdInfo> ads) throws Exception {
        adInfos.postValue(ads);
    }

    /**
     * filter drops an empty list, and an error ends the stream without a value, so in both cases
     * adInfos keeps its previous value.
     */
    private Observable<List<AdInfo>> buildAdRequest() {
        return RxHttp.get("/live/gethalfayear.aspx").setDomainToLiveIfAbsent()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .asResponseList(AdInfo.class)
                .filter(HomeViewModel::hasItems)
                .onErrorResumeNext(Observable.empty());
    }

    private static boolean hasItems(List ensure) throws Exception {
        return ensure.size() > 0;
    }

    public void loadMeFollows() {
        // Posts a JSON body with the user index, type 1 and page 1, so only the first page of
        // results is ever loaded.
        RxHttp.postJsonBody("/OnetoOne/GetUserFllowByIdx").setDomainToWebIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("type", 1)
                .add("page", 1)
                .asResponse(MeFollowList.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast to MeFollowList, and its inner list is posted to
                        // meFollows.
                        onFollowList((MeFollowList) o);
                    }

                    public void onFollowList(MeFollowList o) {
                        meFollows.postValue(o.getList());
                    }
                });
    }
}
