/*
 * Holds an account-destroy result: an int success flag, a user index and a tip text, all under
 * capitalised field names.
 */
package com.tg.live.entity.event;

public class EventAccountDestroy {

    private int IsSuc;
    private int Useridx;
    private String Tip;

    public int getIsSuc() {
        return IsSuc;
    }

    public void setIsSuc(int isSuc) {
        IsSuc = isSuc;
    }

    public int getUseridx() {
        return Useridx;
    }

    public void setUseridx(int useridx) {
        Useridx = useridx;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

}
