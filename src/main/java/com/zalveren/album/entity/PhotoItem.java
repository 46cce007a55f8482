package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One picture of the album: its MediaStore id, its path (a content uri from Android Q on) and the
 * time it was taken. Picked pictures go back to the caller as a list of these.
 */
public class PhotoItem implements Parcelable {

  private int id;
  private String path;
  private String dateTaken;
  private boolean selected;

  public PhotoItem(int id, String path, String dateTaken) {
    this.id = id;
    this.path = path;
    this.dateTaken = dateTaken;
  }

  /**
   * Reads in the order writeToParcel writes; a new field must go at the same place in both.
   */
  protected PhotoItem(Parcel in) {
    id = in.readInt();
    path = in.readString();
    dateTaken = in.readString();
    selected = in.readByte() != 0;
  }

  public int getId() {
    return id;
  }

  public String getPath() {
    return path;
  }

  public String getDateTaken() {
    return dateTaken;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /** The same picture: the same path. */
  @Override
  public boolean equals(Object o) {
    // Only the path counts; id, date and picked state are ignored. selected.contains and
    // selected.remove depend on this, and so does matching a picture across albums.
    if (this == o) return true;
    if (!(o instanceof PhotoItem)) return false;
    return Objects.equals(path, ((PhotoItem) o).path);
  }

  @Override
  public int hashCode() {
    // Hashes the path only, to agree with equals.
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
    dest.writeString(dateTaken);
    // The picked state is parcelled too, so returned items arrive marked picked.
    dest.writeByte((byte) (selected ? 1 : 0));
  }

  public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
    @Override
    public PhotoItem createFromParcel(Parcel in) {
      return new PhotoItem(in);
    }

    @Override
    public PhotoItem[] newArray(int size) {
      return new PhotoItem[size];
    }
  };
}
