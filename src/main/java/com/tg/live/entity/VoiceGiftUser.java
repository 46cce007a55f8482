/*
 * Carries one gift recipient, a target id with a number and a cash amount. It can move between
 * Android components as a Parcel or through Java serialization.
 */
package com.tg.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoiceGiftUser implements Parcelable,Serializable {
	private int toIdx;
	private int toNumber;
	private int addCash;

	public VoiceGiftUser(int toIdx, int toNumber, int addCash) {
		this.toIdx = toIdx;
		this.toNumber = toNumber;
		this.addCash = addCash;
	}

	public int getAddCash() {
		return addCash;
	}

	public void setAddCash(int addCash) {
		this.addCash = addCash;
	}

	public int getToIdx() {
		return toIdx;
	}

	public void setToIdx(int toIdx) {
		this.toIdx = toIdx;
	}

	public int getToNumber() {
		return toNumber;
	}

	public void setToNumber(int toNumber) {
		this.toNumber = toNumber;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest,int flags) {
		// The write order toIdx, toNumber, addCash must match the read order in the Parcel
		// constructor, or values land in the wrong fields.
		dest.writeInt(toIdx);
		dest.writeInt(toNumber);
		dest.writeInt(addCash);
	}


	protected VoiceGiftUser(Parcel in) {
		this.toIdx = in.readInt();
		this.toNumber = in.readInt();
		this.addCash = in.readInt();
	}


	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
	 * allocates an array of nulls.
	 */
	public static final Parcelable.Creator<VoiceGiftUser> CREATOR = new Parcelable.Creator<VoiceGiftUser>() {
		@Override
		public VoiceGiftUser createFromParcel(Parcel source) {return new VoiceGiftUser(source);}

		@Override
		public VoiceGiftUser[] newArray(int size) {return new VoiceGiftUser[size];}
	};
}
