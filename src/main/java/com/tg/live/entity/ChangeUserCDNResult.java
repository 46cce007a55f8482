/*
 * Holds the reply to a CDN change for one user: a return code, user index, RTMPID and position,
 * then three stream address strings. The @Struct order values 0 to 6 give the field sequence, and
 * each string declares a length of 256, so reordering or resizing changes the layout the
 * annotations describe.
 */
package com.tg.live.entity;

import com.zalveren.struct.Struct;

public class ChangeUserCDNResult {
  @Struct(order = 0) private int ret;
  @Struct(order = 1) private int useridx;
  @Struct(order = 2) private int RTMPID;
  @Struct(order = 3) private int pos;
  @Struct(order = 4, length = 256) private String szFLV;
  @Struct(order = 5, length = 256) private String szRTMP;
  @Struct(order = 6, length = 256) private String szPush;

  public int getRet() {
    return ret;
  }

  public int getUseridx() {
    return useridx;
  }

  public int getRTMPID() {
    return RTMPID;
  }

  public int getPos() {
    return pos;
  }

  public void setRet(int ret) {
    this.ret = ret;
  }

  public void setUseridx(int useridx) {
    this.useridx = useridx;
  }

  public void setRTMPID(int RTMPID) {
    this.RTMPID = RTMPID;
  }

  public void setPos(int pos) {
    this.pos = pos;
  }

  public void setSzFLV(String szFLV) {
    this.szFLV = szFLV;
  }

  public void setSzRTMP(String szRTMP) {
    this.szRTMP = szRTMP;
  }

  public void setSzPush(String szPush) {
    this.szPush = szPush;
  }

  public String getSzFLV() {
    return szFLV;
  }

  public String getSzRTMP() {
    return szRTMP;
  }

  public String getSzPush() {
    return szPush;
  }
}
