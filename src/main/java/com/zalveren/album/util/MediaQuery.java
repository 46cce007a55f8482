/*
 * Reads every image from MediaStore, newest first by date taken, and groups the images into albums
 * by bucket. A leading all-photos album with id -1 holds every image. Each bucket's album is
 * created the first time its bucket id appears and then collects that bucket's photos in query
 * order. The all-photos album takes its path from a bucket whose album reports isCamera, or else
 * from the DCIM Camera directory. createImageUri makes an empty image row whose Uri string a
 * camera intent can write into.
 */
package com.zalveren.album.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tg.album.R;
import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaQuery {

  public static ArrayList<PhotoAlbum> queryPhotoAlbums(Context context) {
    ArrayList<PhotoAlbum> photoAlbums = new ArrayList<>();
    String[] columns =
        { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
    Cursor cursor = context.getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
            MediaStore.Images.Media.DATE_TAKEN + " desc");

    Map<String, PhotoAlbum> albumMap = new HashMap<>();
    PhotoAlbum albumAll = new PhotoAlbum(-1, context.getString(R.string.all_photos));

    // A null cursor yields an empty list, without even the all-photos album.
    if (cursor != null) {
      while (cursor.moveToNext()) {
        int id = cursor.getInt(0);
        String path = cursor.getString(1);
        String dateTaken = cursor.getString(2);
        String bucketId = cursor.getString(3);
        String bucketName = cursor.getString(4);

        //兼容android Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // From Q on, the path becomes the row's content Uri, for example id 42 appended to the
          // images table Uri, instead of a file path.
          Uri uri =
              ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
          path = uri.toString();
        }

        PhotoAlbum albumItem;
        if (!albumMap.containsKey(bucketId)) {
          // The album path is the text before the last slash: the directory for a file path, or
          // the table Uri for a content Uri. The photo itself keeps its full path.
          String firstImagePath = path.substring(0, path.lastIndexOf("/"));
          albumItem = new PhotoAlbum(Integer.parseInt(bucketId), bucketName, firstImagePath);
          albumMap.put(bucketId, albumItem);
          if (albumItem.isCamera()) albumAll.setPath(firstImagePath);

        } else {
          albumItem = albumMap.get(bucketId);
        }

        PhotoItem photoItem = new PhotoItem(id, path, dateTaken);
        if (albumItem != null) albumItem.addPhoto(photoItem);
        albumAll.addPhoto(photoItem);
      }
      cursor.close();

      //没有相机目录时，在DCIM下创建Camera目录
      if (TextUtils.isEmpty(albumAll.getPath())) {
        File cameraDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "Camera");
        if (cameraDir.exists() || cameraDir.mkdirs()) {
          albumAll.setPath(cameraDir.getPath());
        }
      }

      // The all-photos album comes first, followed by the bucket albums in HashMap order, which
      // need not follow the query order.
      photoAlbums.add(albumAll);

      for (String id : albumMap.keySet()) {
        photoAlbums.add(albumMap.get(id));
      }
    }

    return photoAlbums;
  }

  /**
   * 创建相册照片Uri
   */
  public static String createImageUri(Context context) {
    Uri imageUri;
    String state = Environment.getExternalStorageState();
    // Inserts into external storage when it is mounted and into internal storage otherwise;
    // returns null when the insert gives no Uri.
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          new ContentValues());
    } else {
      imageUri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
          new ContentValues());
    }
    if (imageUri != null)
      return imageUri.toString();
    return null;
  }
}
