package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.t;

import com.tg.live.AppHolder;
import com.tg.live.base.BasePagedViewModel;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.net.errors.ErrorConsumer;
import com.tg.live.net.errors.ErrorFallback;

import io.a.b.b_2;
import io.a.g_2;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class FollowViewModel extends BasePagedViewModel {
    private t<FollowData> followData = new t<>();

    public FollowViewModel(Application application) {
        super(application);
    }

    public t<FollowData> getFollowData() {
        return followData;
    }

    public boolean hasMore() {
        return false;
    }

    public void loadFollows(int voiceFlag, int part) {
        page = 1;
        FollowData followData = new FollowData(1);
        g_2<PageList<RoomHome>> followObserver = followRequest();
        g_2<PageList<RoomHome>> roomObserver = roomPageRequest(page);
        g_2<PageList<VoiceOnline>> voiceListObserver = voiceListRequest(1, voiceFlag);
        g_2<List<RoomHome>> voiceAnchorObserver = voiceAnchorRequest();
        g_2<?> mergedRequest = g_2.a(followObserver, roomObserver, voiceListObserver);
        subscribeLoad(mergedRequest, followData, voiceAnchorObserver);
    }

    public void refreshFollows(int voiceFlag) {
        page = 1;
        FollowData followData = new FollowData(2);
        g_2<PageList<RoomHome>> followObserver = followRequest();
        g_2<PageList<RoomHome>> roomObserver = roomPageRequest(page);
        g_2<PageList<VoiceOnline>> voiceListObserver = voiceListRequest(1, voiceFlag);
        g_2<List<RoomHome>> voiceAnchorObserver = voiceAnchorRequest();
        g_2<?> mergedRequest = g_2.a(followObserver, roomObserver, voiceListObserver);
        subscribeLoad(mergedRequest, followData, voiceAnchorObserver);
    }

    private g_2<PageList<RoomHome>> followRequest() {
        return RxHttp.get("/live/get_userfollowOnline.aspx").setDomainToLiveIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asResponsePageList(RoomHome.class)
                .onErrorResumeNext(new ErrorFallback());
    }

    private g_2<List<RoomHome>> voiceAnchorRequest() {
       return RxHttp.get("http://api.example/live/GetAllVoiceAnchorOnlineList.aspx")
               .asResponseList(RoomHome.class)
               .onErrorResumeNext(new ErrorFallback());
    }

    private g_2<PageList<RoomHome>> roomPageRequest(int page1) {
        return RxHttp.get("/live/part_list_11.aspx").setDomainToLiveIfAbsent()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("page", page1)
                .add("part", 0).asResponsePageList(RoomHome.class)
                .onErrorResumeNext(new ErrorFallback());
    }

    private g_2<PageList<VoiceOnline>> voiceListRequest(int page, int voiceFlag) {
        return RxHttp.get("/live/GetVoiceOnlineList.aspx").setDomainToLiveIfAbsent()
                .add("level", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("part", voiceFlag)
                .add("pagenum", page)
                .asResponsePageList(VoiceOnline.class)
                .onErrorResumeNext(new ErrorFallback());
    }

    private boolean subscribeLoad(g_2<?> mergedRequest, final FollowData followData, g_2<List<RoomHome>> voiceAnchorObserver) {
        clearDisposables();
        b_2 voiceDisposable = voiceAnchorObserver
                .a(io.a.a.b.a_2.a())
                .a(voiceAnchors -> applyVoiceAnchors(followData, voiceAnchors),
                        (ErrorConsumer) e -> onVoiceError(followData, e),
                        () -> onVoiceComplete(followData));
        b_2 followDisposable = mergedRequest
                .a(io.a.a.b.a_2.a())
                .a(o -> applyPage(followData, o),
                        (ErrorConsumer) e -> onFollowError(followData, e),
                        () -> onFollowComplete(followData));
        return addDisposable(followDisposable) || addDisposable(voiceDisposable);
    }

    private void applyVoiceAnchors(FollowData followData, List voiceAnchors) throws Exception {
        markVoiceAnchors(voiceAnchors, followData);
    }

    private boolean onVoiceError(FollowData followData, Throwable e) throws Exception {
        updateLoadState(false, followData);
        return false;
    }

    private void onVoiceComplete(FollowData followData) throws Exception {
        updateLoadState(true, followData);
    }

    private void applyPage(FollowData followData, Object page) throws Exception {
        applyPageData(page, followData);
    }

    private boolean onFollowError(FollowData followData, Throwable e) throws Exception {
        updateLoadState(false, followData);
        return false;
    }

    private void onFollowComplete(FollowData followData) throws Exception {
        updateLoadState(true, followData);
    }

    private void markVoiceAnchors(List<RoomHome> anchors, FollowData followData) {
        for (int position = 0; position < anchors.size(); ++position) {
            RoomHome voice = anchors.get(position);
            voice.setType(1);
        }
        followData.setVoiceAnchorList(anchors);
    }

    private void applyPageData(Object pageList, FollowData followData) {
        PageList plist = ((PageList) pageList);
        List data = plist.getList();
        if (data.size() > 0) {
            Object o = data.get(0);
            if (o instanceof RoomHome) {
                int state = ((RoomHome) o).getOnlineState();
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    followData.setRoomHomeFollowList(plist);
                } else {
                    pageCount = plist.getTotalPage();
                    followData.setRoomHomeList(plist);
                }
            } else if (o instanceof VoiceOnline) {
                followData.setVoiceOnlinePageList(plist);
            }
        }

    }

    private void updateLoadState(boolean completed, FollowData followData) {
        this.followData.a(followData);
        if (!completed) {
            return;
        }
        page++;
    }
}
