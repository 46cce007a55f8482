/*
 * Holds one win record with plain getters and setters and no logic of its own. All amounts are
 * ints and the win time stays a raw string, so any sorting or formatting by time is left to
 * callers.
 */
package com.tg.live.entity;

public class VoiceLuck {
	private int fromidx;
	private int toidx;
	private int giftindex;
	/**
	 * multi and addcash are stored separately; nothing here works one out from the other.
	 */
	private int multi;
	private int addcash;
	private int num;
	private String wintime;

	//fromidx 送礼物用户ID，toidx 主播ID  giftindex 礼物ID  multi 倍数  addcash 中奖金币  num 总收益  wintime 时间

	public int getFromidx() {
		return fromidx;
	}

	public void setFromidx(int fromidx) {
		this.fromidx = fromidx;
	}

	public int getToidx() {
		return toidx;
	}

	public void setToidx(int toidx) {
		this.toidx = toidx;
	}

	public int getGiftindex() {
		return giftindex;
	}

	public void setGiftindex(int giftindex) {
		this.giftindex = giftindex;
	}

	public int getMulti() {
		return multi;
	}

	public void setMulti(int multi) {
		this.multi = multi;
	}

	public int getAddcash() {
		return addcash;
	}

	public void setAddcash(int addcash) {
		this.addcash = addcash;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getWintime() {
		return wintime;
	}

	public void setWintime(String wintime) {
		this.wintime = wintime;
	}
}
