package com.zalveren.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The size in pixels a picked picture is cropped to: the largest centred part of the picture
 * with this shape, scaled to width x height.
 */
public class Crop implements Parcelable {

  /**
   * Both sizes must be above zero: cropPhoto divides by each, and the scaled bitmap needs a
   * positive size.
   */
  private final int width;
  private final int height;

  public Crop(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Reads in the order writeToParcel writes, width then height; change both together.
   */
  protected Crop(Parcel in) {
    width = in.readInt();
    height = in.readInt();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(width);
    dest.writeInt(height);
  }

  public static final Creator<Crop> CREATOR = new Creator<Crop>() {
    @Override
    public Crop createFromParcel(Parcel in) {
      return new Crop(in);
    }

    @Override
    public Crop[] newArray(int size) {
      return new Crop[size];
    }
  };
}
