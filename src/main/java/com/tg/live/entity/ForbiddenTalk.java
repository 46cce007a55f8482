/*
 * Carries the outcome of a mute action between two users: the mute flag, a result code, and the
 * source and target user indices, all public fields filled by the constructor. toString prints all
 * four inside brackets.
 */
package com.tg.live.entity;

public class ForbiddenTalk {
    public boolean isForbidden;
    public int res;
    public int fromUserIdx;
    public int toUserIdx;

    public ForbiddenTalk(boolean isForbidden, int res, int from, int to) {
        this.isForbidden = isForbidden;
        this.res = res;
        this.fromUserIdx = from;
        this.toUserIdx = to;
    }

    @Override
    public String toString() {
        return "ForbiddenTalk [isForbidden=" + isForbidden
                + ", res=" + res
                + ", fromUserIdx=" + fromUserIdx
                + ", toUserIdx=" + toUserIdx + "]";
    }
}
