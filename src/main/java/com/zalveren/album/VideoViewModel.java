/*
 * Holds the video-picking state for the album screen. The constructor queries albums on an IO
 * thread. Back on the main thread, it stores them, copies the album whose id matches selectedIndex
 * into the current album, and marks videos that are already in the selection list. The current
 * album is one VideoAlbum instance: selectAlbum and the loader overwrite it in place and post it
 * through albumLiveData. The selection list lives in videosLiveData and is edited and re-posted by
 * toggleSelection. Both LiveData start with empty values, so their getters return objects before
 * loading finishes.
 */
package com.zalveren.album;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.tg.album.R;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;
import com.zalveren.album.util.VideoLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoViewModel extends AndroidViewModel {
  private int selectedIndex = -1;
  private ArrayList<VideoAlbum> albums;
  private MutableLiveData<VideoAlbum> albumLiveData;
  private MutableLiveData<ArrayList<Video>> videosLiveData;
  private Disposable disposable;

  public VideoViewModel(Application application) {
    super(application);
    albums = new ArrayList<>();

    albumLiveData = new MutableLiveData<>();
    albumLiveData.setValue(new VideoAlbum());

    videosLiveData = new MutableLiveData<>();
    videosLiveData.setValue(new ArrayList<>());

    // The subscription is kept so that onCleared can dispose of it if the ViewModel is cleared
    // before the query returns.
    disposable = Observable.fromCallable(this::loadVideos)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onAlbumsLoaded);
  }

  public void selectAlbum(VideoAlbum newAlbum) {
    VideoAlbum current = getCurrentAlbum();
    // Copying into the existing object keeps references already taken from getCurrentAlbum
    // pointing at the newly chosen album.
    current.copyFrom(newAlbum);
    // The id is remembered so that a later load picks the same album again.
    selectedIndex = newAlbum.getId();

    albumLiveData.postValue(current);
  }

  private List<VideoAlbum> loadVideos() throws Exception {
    return VideoLoader.queryVideos(getApplication());
  }

  private void onAlbumsLoaded(List<VideoAlbum> albums) {
    // On an empty result, a toast is shown and the current album stays the empty placeholder.
    if (albums.isEmpty()) {
      CommonUtils.showToast(getApplication(), getApplication().getString(R.string.no_video_info));
      return;
    }

    VideoAlbum current = getCurrentAlbum();
    this.albums.addAll(albums);

    // If no id matches, for example while selectedIndex is still -1, the current album is left as
    // it was before marking.
    for (VideoAlbum album : albums) {
      if (album.getId() == selectedIndex) {
        current.copyFrom(album);
        break;
      }
    }

    markSelectedVideos(current);

    albumLiveData.postValue(current);
  }

  private void markSelectedVideos(VideoAlbum current) {
    ArrayList<Video> videos = current.getVideos();
    ArrayList<Video> selectedVideos = getSelectedVideos();
    if (selectedVideos.size() == 0) return;

    for (Video video : videos) {
      // Matching relies on contains, and so on how Video defines equality.
      if (selectedVideos.contains(video)) {
        video.setSelected(true);
      }
    }
  }

  public void toggleSelection(int position) {
    Video selectedVideo = getVideo(position);
    ArrayList<Video> selectedVideos = getSelectedVideos();
    // The flag is flipped first and the list then follows it: the video is added when it becomes
    // selected and removed when it becomes unselected. The same list instance is then posted
    // again.
    selectedVideo.setSelected(!selectedVideo.isSelected());

    boolean isSelected = selectedVideo.isSelected();
    if (selectedVideos.contains(selectedVideo) && !isSelected) {
      selectedVideos.remove(selectedVideo);

    } else if (isSelected) {
      selectedVideos.add(selectedVideo);
    }

    getVideosLiveData().postValue(selectedVideos);
  }

  public VideoAlbum getCurrentAlbum() {
    return albumLiveData.getValue();
  }

  public MutableLiveData<VideoAlbum> getAlbumLiveData() {
    return albumLiveData;
  }

  public ArrayList<Video> getSelectedVideos() {
    return videosLiveData.getValue();
  }

  public MutableLiveData<ArrayList<Video>> getVideosLiveData() {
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
    // Disposing here stops onAlbumsLoaded from running after the ViewModel is cleared.
    CommonUtils.disposeAll(disposable);
  }
}
