package com.tg.live.manager;

import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注（喜欢）
 */
public class FollowManager  {
    private static FollowManager instance;
    private androidx.lifecycle.t<List<Integer>> followIds = new androidx.lifecycle.t<>();
    private boolean enabled;

    private FollowManager() {
        followIds.b(new ArrayList<Integer>());
    }

    /**
     * 单例模式
     *
     * @return 关注管理器
     */
    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }
    /**
     * Gets follow ids.
     *
     * @return the follow ids
     */
    public androidx.lifecycle.t<List<Integer>> getFollowIds() {
        return followIds;
    }

    private List<Integer> currentFollowIds() {
        return followIds.a();
    }
    public void loadFollows(int mUserIdx) {
        b.a.d.r.a("/live/get_userfollow.aspx")
                .b()
                .a("user", mUserIdx)
                .a("page", 1)
                .d(MeFollowList.class)
                .a(io.a.a.b.a_2.a())
                .b((io.a.d.d_2<MeFollowList>) datas -> {
                    List<Integer> ids = new ArrayList<>();
                    for (MeFollow follow : datas.getList()) {
                        ids.add(follow.getUserIdx());
                    }
                    followIds.b(ids);
                });
    }

    /**
     * Is followed boolean.
     *
     * @param roomId the room id
     * @return the boolean
     */
    public boolean isFollowed(int roomId) {
        for (int i : currentFollowIds()) {
            if (i == roomId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Add follow.
     *
     * @param roomId the room id
     */
    public synchronized void addFollow(int roomId) {
        List<Integer> values = currentFollowIds();
        if (!values.contains(roomId)) {
            values.add(0, roomId);
            getFollowIds().a(values);
        }
    }

    /**
     * Remove follow.
     *
     * @param roomId the room id
     */
    public synchronized void removeFollow(int roomId) {
        List<Integer> ids = currentFollowIds();
        if (ids.remove(Integer.valueOf(roomId))) {
            getFollowIds().a(ids);
        }
    }

    public int getFollowCount() {
        return currentFollowIds().size();
    }
    public void clearFollows() {
        getFollowIds().b(new ArrayList<Integer>());
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
