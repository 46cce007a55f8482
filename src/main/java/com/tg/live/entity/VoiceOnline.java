/*
 * Describes one voice room in an online list: ids, names, photos, lock flag, type name and a
 * participant count kept as text. It implements Serializable. Its only logic is in getAllnum,
 * which falls back to "0" for a blank count.
 */
package com.tg.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class VoiceOnline implements Serializable {

	//roomid：房间号(用户ID)，roomname：房间名，roomphoto：房间图片地址，mastername：房主昵称

	private int roomid;
	private String roomname;
	private String roomphoto;
	private String roomphoto2;
	private String masterphoto;
	/**
	 * Starts as "0", so getAllnum has text to trim even if the setter never runs.
	 */
	private String allnum = "0";
	private int serverid;
	private int islock;
	private String typename;
	private String mastername;


	public VoiceOnline() {
	}

	/**
	 * Builds a room handle from only its id and server id; names and photos stay null and allnum
	 * stays "0".
	 */
	public VoiceOnline(int roomid, int serverid) {
		this.roomid = roomid;
		this.serverid = serverid;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getRoomname() {
		return roomname;
	}

	public void setRoomname(String roomname) {
		this.roomname = roomname;
	}

	public String getRoomphoto() {
		return roomphoto;
	}

	public void setRoomphoto(String roomphoto) {
		this.roomphoto = roomphoto;
	}

	public int getIslock() {
		return islock;
	}

	public void setIslock(int islock) {
		this.islock = islock;
	}

	public int getServerid() {
		return serverid;
	}

	public void setServerid(int serverid) {
		this.serverid = serverid;
	}

	public String getAllnum() {
		// The trim only tests for blankness: "" or "  " gives "0", while " 12 " is returned
		// untrimmed.
		return TextUtils.isEmpty(allnum.trim()) ? "0" : allnum;
	}

	public void setAllnum(String allnum) {
		this.allnum = allnum;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getRoomphoto2() {
		return roomphoto2;
	}

	public void setRoomphoto2(String roomphoto2) {
		this.roomphoto2 = roomphoto2;
	}

	public String getMasterphoto() {
		return masterphoto;
	}

	public void setMasterphoto(String masterphoto) {
		this.masterphoto = masterphoto;
	}

	public String getMastername() {
		return mastername;
	}

	public void setMastername(String mastername) {
		this.mastername = mastername;
	}
}
