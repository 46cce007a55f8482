/*
 * Pairs one search hit's user with that user's room details.
 */
package com.tg.live.entity;

public class SearchUserResult {

    private SearchUser user;
    private SearchUserRoom room;

    public SearchUser getUser() {
        return user;
    }

    public void setUser(SearchUser user) {
        this.user = user;
    }

    public SearchUserRoom getRoom() {
        return room;
    }

    public void setRoom(SearchUserRoom room) {
        this.room = room;
    }
}
