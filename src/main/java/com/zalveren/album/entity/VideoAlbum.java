package com.zalveren.album.entity;

import java.util.ArrayList;

/**
 * A folder of videos (a MediaStore bucket): its id, name and videos, newest first. A new album
 * is empty, with the id -1, and takes another album's content through copyFrom.
 */
public class VideoAlbum {

  /**
   * Stays -1 until copyFrom or the two-argument constructor sets it.
   */
  private int id = -1;
  private String name;
  private final ArrayList<Video> videos = new ArrayList<>();

  public VideoAlbum() {
  }

  public VideoAlbum(int id, String name) {
    this.id = id;
    this.name = name;
  }

  /** Takes the other album's id, name and videos (the video list is copied, not shared). */
  public void copyFrom(VideoAlbum other) {
    id = other.id;
    name = other.name;
    videos.clear();
    // Later changes to the other album's list don't show here.
    videos.addAll(other.videos);
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void addVideo(Video video) {
    videos.add(video);
  }

  public ArrayList<Video> getVideos() {
    // The live list: adding to it changes getCount and getCoverPath.
    return videos;
  }

  public int getCount() {
    return videos.size();
  }

  /** The first (newest) video's path, or null for an empty album. */
  public String getCoverPath() {
    return videos.isEmpty() ? null : videos.get(0).getPath();
  }
}
