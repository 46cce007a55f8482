package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.t;

import b.a.d.r;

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

import io.a.g_2;

import java.util.List;

public class HomeViewModel extends BasePagedViewModel {

    private t<HotData> hotData = new t<>();
    private t<List<FloatingADInfo>> floatingAds = new t<>();
    private t<List<RoomHome>> roomList = new t<>();
    private t<List<HomeMenu>> menus = new t<>();
    private t<List<RoomHome>> followRooms = new t<>();
    private t<List<AdInfo>> adInfos = new t<>();
    private t<List<MeFollow>> meFollows = new t<>();

    public HomeViewModel(Application application) {
        super(application);
    }

    public t<List<AdInfo>> getAdInfos() {
        return adInfos;
    }

    public t<List<MeFollow>> getMeFollows() {
        return meFollows;
    }

    public void loadAds() {
        addDisposable(buildAdRequest().a(io.a.a.b.a_2.a())
                .b(this::postAds));
    }

    private void postAds(final List<AdInfo> ads) throws Exception {
        adInfos.a(ads);
    }

    private g_2<List<AdInfo>> buildAdRequest() {
        return r.a("/live/gethalfayear.aspx").b()
                .a("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .a("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .b(AdInfo.class)
                .a(HomeViewModel::hasItems)
                .b(g_2.b());
    }

    private static boolean hasItems(List ensure) throws Exception {
        return ensure.size() > 0;
    }

    public void loadMeFollows() {
        r.d("/OnetoOne/GetUserFllowByIdx").d()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .a("type", 1)
                .a("page", 1)
                .d(MeFollowList.class).a(io.a.a.b.a_2.a())
                .a(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onFollowList((MeFollowList) o);
                    }

                    public void onFollowList(MeFollowList o) {
                        meFollows.a(o.getList());
                    }
                });
    }
}
