package com.tg.live.net;

import b.a.d.r;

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

import io.a.d.e_2;
import io.a.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApiClient {

    /**
     * @param followedIdx 关注人的id
     * @param type        1 关注，其他 取消关注
     */
    public static g_2<String> followUser2(int followedIdx, int type, boolean isMonitor) {
        r provider = r.a("/live/userFollow.aspx")
                .b()
                .a("useridx", AppHolder.getInstance().getUserIdx())
                .a("touseridx", followedIdx)
                .a("type", type);

        return g_2.b(() -> doFollowRequest(provider, type, isMonitor, followedIdx))
                .b(io.a.h.a_2.b())
                .a(io.a.a.b.a_2.a());
    }

    private static String doFollowRequest(r provider, int type, boolean isMonitor, int followedIdx) throws Exception {
        String result = provider.a(ObjectConverter.create(String.class));
        FollowManager followManager = FollowManager.getInstance();
        if (type == 1) {
            if (isMonitor) {
                BaseSocket.getInstance().sendMsg(60067, 12, AppHolder.getInstance().getUserIdx(), followedIdx);
            }
            BaseSocket.getInstance().followUser(followedIdx);
            followManager.addFollow(followedIdx);
        } else {
            followManager.removeFollow(followedIdx);
        }
        followManager.setEnabled(true);
        return result;
    }

    public static g_2<String> followUser3(int followedIdx, int type) {
        return followUser2(followedIdx, type, false);
    }

    /**
     * 查询IP地址
     */
    public static g_2<IPLocation> getIpLocation(String ipv4) {
        String url = "" + ipv4;
        return b.a_2.a(url, new b.a.e.c_2<ResponseT<IPLocation>>() {
        })
                .a(io.a.a.b.a_2.a())
                .b((e_2<ResponseT<IPLocation>, IPLocation>) ResponseT::getData);
    }

    /**
     * 房主 推荐
     */
    public static g_2<PageList<RoomHome>> searchRooms() {
        String url = "/live/search_tui.aspx";
        return r.a(url)
                .b()
                .c(RoomHome.class)
                .a(io.a.a.b.a_2.a());
    }

    /**
     * APP更新
     */
    public static g_2<Update> getAppVersion() {
        String url = DomainConfig.buildMobileUrl("Api/Version/getAppVersion.aspx?ptype=3");

        return r.a(url)
                .a(Update.class);
    }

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
