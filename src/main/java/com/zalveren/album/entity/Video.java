package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One video of the album: its MediaStore id, path, name, length in milliseconds and size in
 * bytes, and whether it is picked.
 */
public class Video implements Parcelable {

  private int id;
  private String path;
  private String name;
  private long duration;
  private long size;
  private boolean selected;

  public Video(int id, String path, String name, long duration, long size) {
    this.id = id;
    this.path = path;
    this.name = name;
    this.duration = duration;
    this.size = size;
  }

  /**
   * Reads in the order writeToParcel writes; a new field must go at the same place in both.
   */
  protected Video(Parcel in) {
    id = in.readInt();
    path = in.readString();
    name = in.readString();
    duration = in.readLong();
    size = in.readLong();
    selected = in.readByte() != 0;
  }

  public String getPath() {
    return path;
  }

  /** Length in milliseconds. */
  public long getDuration() {
    return duration;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /** The same video: the same path (the picked state does not count). */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Video)) return false;
    return Objects.equals(path, ((Video) o).path);
  }

  @Override
  public int hashCode() {
    // Hashes the path only, to agree with equals; a null path hashes to 0.
    return Objects.hashCode(path);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(path);
    dest.writeString(name);
    dest.writeLong(duration);
    dest.writeLong(size);
    // The picked state travels with the video, so a parcelled copy keeps it.
    dest.writeByte((byte) (selected ? 1 : 0));
  }

  public static final Creator<Video> CREATOR = new Creator<Video>() {
    @Override
    public Video createFromParcel(Parcel in) {
      return new Video(in);
    }

    @Override
    public Video[] newArray(int size) {
      return new Video[size];
    }
  };
}
