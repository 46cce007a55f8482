/*
 * Holds one record of numeric and text fields, each exposed through a getter and setter pair that
 * stores and returns the value as given, with no checks or derived values. Until set, int fields
 * are 0 and String fields are null.
 */
package com.tg.live.entity;

public class BeautyNum {
    private int idx;//编号

    /**
     * The field name starts with a capital letter while its accessors use getShowidx and
     * setShowidx. The setter assigns it without this, which works because the parameter name
     * differs in case.
     */
    private String Showidx;//显示编号

    /**
     * Kept as a plain String; nothing here parses or checks its format.
     */
    private String ndate;

    private int ntype;

    private int nstate;

    private int ptype;

    /**
     * An int, unlike AnchorMainInfo's long useridx, so converting between the two needs a
     * narrowing cast.
     */
    private int useridx;//用户编号

    private int payid;

    private int updown;

    private int ctype;

    private int ltype;

    private String lname;

    private int lmoney;

    private String lcontent;

    private int lhavecoin;

    private int llevel;

    private int lstate;

    /**
     * Kept as text like ndate and not parsed here.
     */
    private String ltime;

    /**
     * Declared apart from the other fields and reached only through getPos and setPos.
     */
    private int pos;


    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getShowidx() {
        return Showidx;
    }

    public void setShowidx(String showidx) {
        Showidx = showidx;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public int getNstate() {
        return nstate;
    }

    public void setNstate(int nstate) {
        this.nstate = nstate;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getUseridx() {
        return useridx;
    }

    public void setUseridx(int useridx) {
        this.useridx = useridx;
    }

    public int getPayid() {
        return payid;
    }

    public void setPayid(int payid) {
        this.payid = payid;
    }

    public int getUpdown() {
        return updown;
    }

    public void setUpdown(int updown) {
        this.updown = updown;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public int getLtype() {
        return ltype;
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public int getLmoney() {
        return lmoney;
    }

    public void setLmoney(int lmoney) {
        this.lmoney = lmoney;
    }

    public String getLcontent() {
        return lcontent;
    }

    public void setLcontent(String lcontent) {
        this.lcontent = lcontent;
    }

    public int getLhavecoin() {
        return lhavecoin;
    }

    public void setLhavecoin(int lhavecoin) {
        this.lhavecoin = lhavecoin;
    }

    public int getLlevel() {
        return llevel;
    }

    public void setLlevel(int llevel) {
        this.llevel = llevel;
    }

    public int getLstate() {
        return lstate;
    }

    public void setLstate(int lstate) {
        this.lstate = lstate;
    }

    public String getLtime() {
        return ltime;
    }

    public void setLtime(String ltime) {
        this.ltime = ltime;
    }


}
