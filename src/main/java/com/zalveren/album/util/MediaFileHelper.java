/*
 * Bridges file paths and MediaStore content Uris, and checks whether media can be read.
 * toContentUri returns a content Uri string as it is. Otherwise it looks the path up in the
 * external images table and returns that row's Uri, inserting a new row only when isMediaPresent
 * confirms the media exists. isMediaPresent uses isUriReadable from Android Q on and a file check
 * before that. copyUriToFile copies a content Uri's bytes into a local file.
 */
package com.zalveren.album.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MediaFileHelper {
  public static Uri toContentUri(Context context, String filePath) {
    // A string already in content Uri form is returned without any query.
    if (filePath.startsWith("content://")) {
      return Uri.parse(filePath);
    }

    Cursor cursor = null;

    try {
      cursor = context.getContentResolver()
          .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              new String[] { MediaStore.Images.Media._ID }, MediaStore.Video.Media.DATA + "=? ",
              new String[] { filePath }, null);

      if (cursor != null && cursor.moveToFirst()) {
        // The row id is appended to the images table Uri; for example, id 42 gives that Uri
        // followed by /42.
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
            .appendPath(id + "")
            .build();
      } else {
        // When no row matches, media that exists gets a new row and its Uri is returned; otherwise
        // the result is null.
        if (isMediaPresent(context, filePath)) {
          ContentValues values = new ContentValues();
          values.put(MediaStore.Images.Media.DATA, filePath);
          return context.getContentResolver()
              .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
          return null;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) cursor.close();
    }
    return null;
  }

  public static void copyUriToFile(Context context, Uri uri, File destination) throws IOException {
    FileChannel in = null;
    FileChannel out = null;

    try {
      ParcelFileDescriptor parcelFileDescriptor =
          context.getContentResolver().openFileDescriptor(uri, "r");
      // A null descriptor makes the method return without creating the destination file.
      if (parcelFileDescriptor == null) return;

      out = new FileOutputStream(destination).getChannel();
      in = new FileInputStream(parcelFileDescriptor.getFileDescriptor()).getChannel();
      // Copies from offset 0 for the source's full size directly between the two channels.
      in.transferTo(0, in.size(), out);
    } catch (Exception e) {
      // Open and copy errors are printed and not rethrown; only closing the channels can throw to
      // the caller.
      e.printStackTrace();
    } finally {
      if (in != null) in.close();
      if (out != null) out.close();
    }
  }

  public static boolean isMediaPresent(Context context, String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return isUriReadable(context, filePath);
    } else {
      File file = new File(filePath);
      // Below Q, the path is a file path, and a file of zero length counts as absent.
      return file.exists() && file.length() != 0;
    }
  }

  /**
   * android q  file适配
   *
   * @param uriStr Uri
   * @return 能以只读方式打开时为 true
   */
  public static boolean isUriReadable(Context context, String uriStr) {
    boolean result = false;
    AssetFileDescriptor descriptor = null;
    try {
      Uri uri = Uri.parse(uriStr);
      ContentResolver resolver = context.getContentResolver();
      // Opening the Uri read-only is the test; the finally block closes the descriptor in every
      // case.
      descriptor = resolver.openAssetFileDescriptor(uri, "r");
      if (descriptor != null) {
        result = true;
      }
    } catch (FileNotFoundException e) {
      result = false;
    } finally {
      closeQuietly(descriptor);
    }
    return result;
  }

  private static void closeQuietly(AssetFileDescriptor descriptor) {
    if (descriptor != null) {
      try {
        descriptor.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
