/*
 * Loads the follow screen's data into one FollowData and publishes it through a LiveData. Each
 * load resets page to 1, merges three paged requests into one stream, and runs the voice-anchor
 * list as a second stream; both deliver on the main thread. Merged pages arrive in no fixed order,
 * so applyPageData files each page by its first element, while anchors are tagged with type 1
 * before being stored. Whenever either stream ends, by success or by error, the same FollowData
 * object is posted, so observers can receive it more than once per load.
 */
package com.tg.live.ui.module.home.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.AppHolder;
import com.tg.live.base.BasePagedViewModel;
import com.tg.live.entity.FollowData;
import com.tg.live.entity.PageList;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.VoiceOnline;
import com.tg.live.net.errors.ErrorConsumer;
import com.tg.live.net.errors.ErrorFallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import rxhttp.wrapper.param.RxHttp;

public class FollowViewModel extends BasePagedViewModel {
    private MutableLiveData<FollowData> followData = new MutableLiveData<>();

    public FollowViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<FollowData> getFollowData() {
        return followData;
    }

    public boolean hasMore() {
        return false;
    }

    /**
     * Builds a FollowData with the argument 1, whereas refreshFollows uses 2; otherwise the two
     * methods run identical requests.
     */
    public void loadFollows(int voiceFlag, int part) {
        page = 1;
        FollowData followData = new FollowData(1);
        Observable<PageList<RoomHome>> followObserver = followRequest();
        Observable<PageList<RoomHome>> roomObserver = roomPageRequest(page);
        Observable<PageList<VoiceOnline>> voiceListObserver = voiceListRequest(1, voiceFlag);
        Observable<List<RoomHome>> voiceAnchorObserver = voiceAnchorRequest();
        // merge subscribes to all three requests at once and emits each page as it arrives,
        // interleaved in no fixed order.
        Observable<?> mergedRequest = Observable.merge(followObserver, roomObserver, voiceListObserver);
        subscribeLoad(mergedRequest, followData, voiceAnchorObserver);
    }

    public void refreshFollows(int voiceFlag) {
        page = 1;
        FollowData followData = new FollowData(2);
        Observable<PageList<RoomHome>> followObserver = followRequest();
        Observable<PageList<RoomHome>> roomObserver = roomPageRequest(page);
        Observable<PageList<VoiceOnline>> voiceListObserver = voiceListRequest(1, voiceFlag);
        Observable<List<RoomHome>> voiceAnchorObserver = voiceAnchorRequest();
        Observable<?> mergedRequest = Observable.merge(followObserver, roomObserver, voiceListObserver);
        subscribeLoad(mergedRequest, followData, voiceAnchorObserver);
    }

    private Observable<PageList<RoomHome>> followRequest() {
        return RxHttp.get("/live/get_userfollowOnline.aspx").setDomainToLiveIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .asResponsePageList(RoomHome.class)
                .onErrorResumeNext(new ErrorFallback());
    }

    private Observable<List<RoomHome>> voiceAnchorRequest() {
       return RxHttp.get("http://api.example/live/GetAllVoiceAnchorOnlineList.aspx")
               .asResponseList(RoomHome.class)
               .onErrorResumeNext(new ErrorFallback());
    }

    /**
     * page1 is sent as the page number, and part is fixed at 0 here, unlike voiceListRequest,
     * which sends the caller's voiceFlag.
     */
    private Observable<PageList<RoomHome>> roomPageRequest(int page1) {
        return RxHttp.get("/live/part_list_11.aspx").setDomainToLiveIfAbsent()
                .add("viplevel", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("page", page1)
                .add("part", 0).asResponsePageList(RoomHome.class)
                .onErrorResumeNext(new ErrorFallback());
    }

    private Observable<PageList<VoiceOnline>> voiceListRequest(int page, int voiceFlag) {
        return RxHttp.get("/live/GetVoiceOnlineList.aspx").setDomainToLiveIfAbsent()
                .add("level", AppHolder.getInstance().userInfo.getLevel())
                .add("grade", AppHolder.getInstance().userInfo.getGradeLevel())
                .add("part", voiceFlag)
                .add("pagenum", page)
                .asResponsePageList(VoiceOnline.class)
                .onErrorResumeNext(new ErrorFallback());
    }

    private boolean subscribeLoad(Observable<?> mergedRequest, final FollowData followData, Observable<List<RoomHome>> voiceAnchorObserver) {
        clearDisposables();
        // The anchor stream subscribes first and runs alongside the merged stream. The terminal
        // callbacks of each stream report through updateLoadState.
        Disposable voiceDisposable = voiceAnchorObserver
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voiceAnchors -> applyVoiceAnchors(followData, voiceAnchors),
                        (ErrorConsumer) e -> onVoiceError(followData, e),
                        () -> onVoiceComplete(followData));
        Disposable followDisposable = mergedRequest
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> applyPage(followData, o),
                        (ErrorConsumer) e -> onFollowError(followData, e),
                        () -> onFollowComplete(followData));
        return addDisposable(followDisposable) || addDisposable(voiceDisposable);
    }

    private void applyVoiceAnchors(FollowData followData, List voiceAnchors) throws Exception {
        markVoiceAnchors(voiceAnchors, followData);
    }

    /**
     * Error handlers post the partly filled FollowData without advancing page, so the screen still
     * gets whatever arrived before the failure.
     */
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

    /**
     * Every anchor is set to type 1, which FollowAdapter maps to view type 3 and its follow-voice
     * layout. The list is then stored as given, even when it is empty.
     */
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
        // An empty page sets nothing, which leaves the matching FollowData field untouched.
        if (data.size() > 0) {
            Object o = data.get(0);
            if (o instanceof RoomHome) {
                int state = ((RoomHome) o).getOnlineState();
                // Example: if the first room has online state 3, the whole page is stored as the
                // followed list. If it has state 0, the page is stored as the room page and
                // pageCount is taken from its total pages.
                if (state == 1 || state == 2 || state == 3 || state == 4) {
                    followData.setRoomHomeFollowList(plist);
                } else {
                    pageCount = plist.getTotalPage();
                    followData.setRoomHomeList(plist);
                }
            } else if (o instanceof VoiceOnline) {
                // VoiceOnline pages are stored without updating pageCount.
                followData.setVoiceOnlinePageList(plist);
            }
        }

    }

    /**
     * Posts the shared FollowData on every call, but only a completed stream increments page. A
     * load in which both streams complete therefore leaves page at 3.
     */
    private void updateLoadState(boolean completed, FollowData followData) {
        this.followData.postValue(followData);
        if (!completed) {
            return;
        }
        page++;
    }
}
