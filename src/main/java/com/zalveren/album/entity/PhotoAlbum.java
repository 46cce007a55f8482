package com.zalveren.album.entity;

import java.util.ArrayList;

/**
 * A folder of pictures (a MediaStore bucket): its id, name, folder path and pictures, newest
 * first. The album of every picture has the id -1.
 */
public class PhotoAlbum {

  /** The camera's folder name. */
  private static final String CAMERA = "Camera";

  /**
   * The album of every picture uses -1.
   */
  private int id;
  private String name;
  private String path;
  private final ArrayList<PhotoItem> photos = new ArrayList<>();

  public PhotoAlbum(int id, String name) {
    this.id = id;
    this.name = name;
  }

  public PhotoAlbum(int id, String name, String path) {
    this(id, name);
    this.path = path;
  }

  public String getName() {
    return name;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void addPhoto(PhotoItem photo) {
    photos.add(photo);
  }

  /**
   * The live list, not a copy; showAlbum copies its content into the grid's list.
   */
  public ArrayList<PhotoItem> getPhotos() {
    return photos;
  }

  public int getCount() {
    return photos.size();
  }

  /** The album is the camera's folder (named "Camera"). */
  public boolean isCamera() {
    // Case is ignored, so "camera" also counts.
    return CAMERA.equalsIgnoreCase(name);
  }
}
