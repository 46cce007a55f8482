/*
 * Wraps the app's HTTP calls to the live and mobile servers as RxJava Observables, plus one
 * blocking stream download. The follow call builds its RxHttp request on the caller's thread and
 * runs it on the io scheduler. It then updates the socket session and FollowManager so local
 * follow state matches what was sent, and delivers the reply on the Android main thread. The
 * lookup calls return parsed entities. openStream is a plain synchronous HttpURLConnection helper,
 * so it must not be called on the main thread.
 */
package com.tg.live.net;

import com.tg.live.AppHolder;
import com.tg.live.entity.IPLocation;
import com.tg.live.entity.PageList;
import com.tg.live.entity.ResponseT;
import com.tg.live.entity.RoomHome;
import com.tg.live.entity.Update;
import com.tg.live.manager.FollowManager;
import com.tg.live.net.converter.ObjectConverter;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DomainConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.parse.SimpleParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiClient {

    /**
     * @param followedIdx 关注人的id
     * @param type        1 关注，其他 取消关注
     */
    public static Observable<String> followUser2(int followedIdx, int type, boolean isMonitor) {
        RxHttp provider = RxHttp.get("/live/userFollow.aspx")
                .setDomainToLiveIfAbsent()
                .add("useridx", AppHolder.getInstance().getUserIdx())
                .add("touseridx", followedIdx)
                .add("type", type);

        // fromCallable defers the request until subscription, so nothing is sent and no follow
        // state changes unless the Observable is subscribed; the blocking execute then runs on an
        // io thread.
        return Observable.fromCallable(() -> doFollowRequest(provider, type, isMonitor, followedIdx))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String doFollowRequest(RxHttp provider, int type, boolean isMonitor, int followedIdx) throws Exception {
        // Runs synchronously. If it throws, the follow bookkeeping below is skipped and the
        // exception reaches the subscriber's onError.
        String result = provider.execute(ObjectConverter.create(String.class));
        FollowManager followManager = FollowManager.getInstance();
        // Any type other than 1 takes the unfollow branch, so 0 and 2 both remove the user from
        // FollowManager.
        if (type == 1) {
            if (isMonitor) {
                BaseSocket.getInstance().sendMsg(60067, 12, AppHolder.getInstance().getUserIdx(), followedIdx);
            }
            BaseSocket.getInstance().followUser(followedIdx);
            followManager.addFollow(followedIdx);
        } else {
            followManager.removeFollow(followedIdx);
        }
        // Runs after either branch, so the manager is re-enabled after every request that returned
        // without throwing.
        followManager.setEnabled(true);
        return result;
    }

    public static Observable<String> followUser3(int followedIdx, int type) {
        // Same request and bookkeeping, without the extra socket message sent only when isMonitor
        // is true.
        return followUser2(followedIdx, type, false);
    }

    /**
     * 查询IP地址
     */
    public static Observable<IPLocation> getIpLocation(String ipv4) {
        String url = "" + ipv4;
        // The anonymous subclass keeps the full generic type ResponseT<IPLocation> so the parser
        // can deserialize the wrapper; map then unwraps it to its data payload.
        return RxHttp.get(url).asParser(new SimpleParser<ResponseT<IPLocation>>() {
        })
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<ResponseT<IPLocation>, IPLocation>) ResponseT::getData);
    }

    /**
     * 房主 推荐
     */
    public static Observable<PageList<RoomHome>> searchRooms() {
        String url = "/live/search_tui.aspx";
        return RxHttp.get(url)
                .setDomainToLiveIfAbsent()
                .asResponsePageList(RoomHome.class)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * APP更新
     */
    public static Observable<Update> getAppVersion() {
        String url = DomainConfig.buildMobileUrl("Api/Version/getAppVersion.aspx?ptype=3");

        // There is no observeOn here, so subscribers get the result on whatever thread RxHttp
        // emits on and must switch threads themselves before touching views.
        return RxHttp.get(url)
                .asObject(Update.class);
    }

    /**
     * Returns the open response body only for HTTP 200. Any other status or an IOException yields
     * null, so callers must null-check the result and close the stream. Only a connect timeout of
     * 10 seconds (1000 * 10 ms) is set.
     */
    public static InputStream openStream(String path) {
        InputStream inputStream = null;
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(1000 * 10);
            int code = conn.getResponseCode();
            if (code == 200) {
                inputStream = conn.getInputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }

}
