/*
 * Runs one MediaStore query over all external videos, newest added first, and walks the cursor
 * once. Each row becomes a Video that goes into its folder's album and into the leading all-videos
 * album. The cursor is closed before the list is built. A null cursor or a query with no rows
 * gives an empty list.
 */
package com.zalveren.album.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.tg.album.R;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds video albums from MediaStore, newest first: a leading "all videos" album (id -1) with
 * every video, then one album per folder, in the order their newest videos were added.
 */
public class VideoLoader {

  public static ArrayList<VideoAlbum> queryVideos(Context context) {
    ArrayList<VideoAlbum> albums = new ArrayList<>();
    String[] columns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME };
    // No selection is given, so every row comes back. The descending date order is what makes each
    // album list its videos newest first.
    Cursor cursor = context.getContentResolver()
        .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Video.Media.DATE_ADDED + " desc");
    if (cursor == null) {
      return albums;
    }

    VideoAlbum all = new VideoAlbum(-1, context.getString(R.string.all_videos));
    // The map keeps insertion order, and rows arrive newest first, so a folder is inserted when
    // its newest video is read. A null bucket id is a valid key here, so all such videos share one
    // album.
    Map<String, VideoAlbum> folders = new LinkedHashMap<>();
    try {
      while (cursor.moveToNext()) {
        // Column indexes 0 to 6 follow the order of the columns array above.
        int id = cursor.getInt(0);
        String path = cursor.getString(1);
        // From Android Q on, files are reached through their content uri, as MediaQuery does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
          path = uri.toString();
        }
        Video video = new Video(id, path, cursor.getString(2), cursor.getLong(3),
            cursor.getLong(4));
        String bucketId = cursor.getString(5);

        VideoAlbum folder = folders.get(bucketId);
        if (folder == null) {
          folder = new VideoAlbum(parseId(bucketId), cursor.getString(6));
          folders.put(bucketId, folder);
        }
        folder.addVideo(video);
        all.addVideo(video);
      }
    } finally {
      cursor.close();
    }

    // With no rows, not even the all-videos album is returned.
    if (all.getCount() == 0) {
      return albums;
    }
    albums.add(all);
    albums.addAll(folders.values());
    return albums;
  }

  /**
   * Bucket ids are read as strings. A numeric one such as "123" becomes 123, any other text
   * becomes its hash code, and null becomes 0.
   */
  private static int parseId(String bucketId) {
    try {
      return Integer.parseInt(bucketId);
    } catch (NumberFormatException e) {
      return bucketId == null ? 0 : bucketId.hashCode();
    }
  }
}
