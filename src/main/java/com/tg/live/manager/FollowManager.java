/*
 * Singleton keeping the ids the user follows in a LiveData list, so observers see changes.
 * loadFollows replaces the list with the ids from the first page of the server's follow list.
 * addFollow and removeFollow edit the current list in place and re-post it, while isFollowed and
 * getFollowCount read it directly. Updates go through postValue, so a read right after loadFollows
 * or clearFollows may still see the old list until the main thread applies the post.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.tg.live.entity.MeFollow;
import com.tg.live.entity.MeFollowList;

import java.util.ArrayList;
import java.util.List;
import rxhttp.wrapper.param.RxHttp;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 关注（喜欢）
 */
public class FollowManager  {
    private static FollowManager instance;
    /**
     * Seeded with an empty list, so readers never get null from currentFollowIds.
     */
    private MutableLiveData<List<Integer>> followIds = new MutableLiveData<>(new ArrayList<Integer>());
    private boolean enabled;

    private FollowManager() {
        followIds.postValue(new ArrayList<Integer>());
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
    public MutableLiveData<List<Integer>> getFollowIds() {
        return followIds;
    }

    private List<Integer> currentFollowIds() {
        return followIds.getValue();
    }
    public void loadFollows(int mUserIdx) {
        // Only page 1 is requested, so the ids cover just that page of follows.
        RxHttp.get("/live/get_userfollow.aspx")
                .setDomainToLiveIfAbsent()
                .add("user", mUserIdx)
                .add("page", 1)
                .asResponse(MeFollowList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<MeFollowList>) datas -> {
                    List<Integer> ids = new ArrayList<>();
                    for (MeFollow follow : datas.getList()) {
                        ids.add(follow.getUserIdx());
                    }
                    // A fresh list is posted, which replaces rather than merges with any ids added
                    // locally.
                    followIds.postValue(ids);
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
        // The list is changed in place, so readers see the change at once and postValue then
        // notifies observers; a new id goes to the front and a duplicate is ignored.
        List<Integer> values = currentFollowIds();
        if (!values.contains(roomId)) {
            values.add(0, roomId);
            getFollowIds().postValue(values);
        }
    }

    /**
     * Remove follow.
     *
     * @param roomId the room id
     */
    public synchronized void removeFollow(int roomId) {
        List<Integer> ids = currentFollowIds();
        // Integer.valueOf selects remove(Object); remove(int) would treat the id as an index.
        if (ids.remove(Integer.valueOf(roomId))) {
            getFollowIds().postValue(ids);
        }
    }

    public int getFollowCount() {
        return currentFollowIds().size();
    }
    public void clearFollows() {
        // Posts a new empty list; getValue returns the old one until the post is applied.
        getFollowIds().postValue(new ArrayList<Integer>());
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
