/*
 * Room record whose id, server id and state are stored as strings and turned into ints when read.
 * Name, owner, photo and url are returned as stored.
 */
package com.tg.live.entity;

import android.text.TextUtils;

public class VoiceLive {
	private String roomid;
	private String roomname;
	private String masteridx;
	private String serverid;
	private String state;
	private String url;
	private String roomphoto;

	public int getRoomid() {
		// A null or empty roomid gives 0. Otherwise Integer.parseInt runs, so "123" gives 123, and
		// a non-numeric or space-padded string throws NumberFormatException.
		if (TextUtils.isEmpty(roomid)) {
			return 0;
		}
		return Integer.parseInt(roomid);
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public String getMasteridx() {
		return masteridx;
	}

	public void setMasteridx(String masteridx) {
		this.masteridx = masteridx;
	}

	public int getServerid() {
		// Same rule as getRoomid: null or empty gives 0, and any other string must parse as an
		// int.
		if (TextUtils.isEmpty(serverid)) {
			return 0;
		}
		return Integer.parseInt(serverid);
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getRoomphoto() {
		return roomphoto;
	}

	public void setRoomphoto(String roomphoto) {
		this.roomphoto = roomphoto;
	}

	public int getState() {
		// Same conversion as getRoomid, applied to state.
		if (TextUtils.isEmpty(state)) {
			return 0;
		}
		return Integer.parseInt(state);
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
