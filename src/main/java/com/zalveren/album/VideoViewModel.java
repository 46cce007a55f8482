package com.zalveren.album;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.t;

import com.tg.album.R;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;
import com.zalveren.album.util.VideoLoader;

import io.a.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds albums, the current album and the cross-album selection list for the video picker, so they
 * survive configuration changes.
 */
public class VideoViewModel extends AndroidViewModel {
  /**
   * -1 means no album has been picked yet, so no loaded album matches it.
   */
  private int selectedIndex = -1;
  private ArrayList<VideoAlbum> albums;
  private t<VideoAlbum> albumLiveData;
  private t<ArrayList<Video>> videosLiveData;
  private io.a.b.b_2 disposable;

  public VideoViewModel(Application application) {
    super(application);
    albums = new ArrayList<>();

    albumLiveData = new t<>();
    // Both live values start non-null, so getCurrentAlbum and getSelectedVideos never return null.
    albumLiveData.b(new VideoAlbum());

    videosLiveData = new t<>();
    videosLiveData.b(new ArrayList<>());

    // Query runs on a background scheduler and the result is delivered on the main thread;
    // onCleared disposes it.
    disposable = g_2.b(this::loadVideos)
        .b(io.a.h.a_2.b())
        .a(io.a.a.b.a_2.a())
        .b(this::onAlbumsLoaded);
  }

  public void selectAlbum(VideoAlbum newAlbum) {
    VideoAlbum current = getCurrentAlbum();
    // The same album object is mutated in place, so observers keep one instance.
    current.copyFrom(newAlbum);
    selectedIndex = newAlbum.getId();

    albumLiveData.a(current);
  }

  private List loadVideos() throws Exception {
    return VideoLoader.queryVideos(getApplication());
  }

  /**
   * On an empty result a toast is shown and the current album and album list stay unchanged.
   */
  private void onAlbumsLoaded(List<VideoAlbum> albums) {
    if (albums.isEmpty()) {
      CommonUtils.showToast(getApplication(), getApplication().getString(R.string.no_video_info));
      return;
    }

    VideoAlbum current = getCurrentAlbum();
    this.albums.addAll(albums);

    // Only the first album whose id equals selectedIndex is copied into the current album.
    for (VideoAlbum album : albums) {
      if (album.getId() == selectedIndex) {
        current.copyFrom(album);
        break;
      }
    }

    // Restores check marks for videos already chosen, since the freshly loaded Video objects start
    // unselected.
    markSelectedVideos(current);

    albumLiveData.a(current);
  }

  private void markSelectedVideos(VideoAlbum current) {
    ArrayList<Video> videos = current.getVideos();
    ArrayList<Video> selectedVideos = getSelectedVideos();
    if (selectedVideos.size() == 0) return;

    for (Video video : videos) {
      // Matching relies on Video's equals, since these are different objects from the ones in the
      // selection list.
      if (selectedVideos.contains(video)) {
        video.setSelected(true);
      }
    }
  }

  public void toggleSelection(int position) {
    Video selectedVideo = getVideo(position);
    ArrayList<Video> selectedVideos = getSelectedVideos();
    selectedVideo.setSelected(!selectedVideo.isSelected());

    boolean isSelected = selectedVideo.isSelected();
    // Adds or removes the video so the list follows its new flag, without adding a duplicate.
    if (selectedVideos.contains(selectedVideo) && !isSelected) {
      selectedVideos.remove(selectedVideo);

    } else if (isSelected) {
      selectedVideos.add(selectedVideo);
    }

    // Posts the same list instance again so observers are told it changed.
    getVideosLiveData().a(selectedVideos);
  }

  public VideoAlbum getCurrentAlbum() {
    return albumLiveData.a();
  }

  public t<VideoAlbum> getAlbumLiveData() {
    return albumLiveData;
  }

  public ArrayList<Video> getSelectedVideos() {
    return videosLiveData.a();
  }

  public t<ArrayList<Video>> getVideosLiveData() {
    return videosLiveData;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public ArrayList<VideoAlbum> getAlbums() {
    return albums;
  }

  public ArrayList<Video> getCurrentVideos() {
    return getCurrentAlbum().getVideos();
  }

  public Video getVideo(int position) {
    return getCurrentVideos().get(position);
  }

  @Override protected void onCleared() {
    CommonUtils.disposeAll(disposable);
  }
}
