/*
 * Builds intents for taking a photo with a camera app and for opening a video in a viewer. In
 * both, the way the given path becomes a Uri depends on the platform level.
 */
package com.zalveren.album.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraIntentHelper {

  public static Intent createCaptureIntent(Activity activity, String imagePath) {
    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    captureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    Uri uri = null;
    // From Q on, the path must already be a Uri string, such as the one MediaQuery.createImageUri
    // returns. Below N, a file Uri is used. In between, the path is inserted into MediaStore and
    // the returned Uri is used, which is null if the insert fails.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      uri = Uri.parse(imagePath);
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      uri = Uri.fromFile(new File(imagePath));
    } else {
      ContentValues values = new ContentValues(1);
      values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
      uri = activity.getContentResolver()
          .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

    return captureIntent;
  }

  public static Intent createViewIntent(Context context, String filePath) {
    Intent viewIntent = new Intent();
    viewIntent.setAction(Intent.ACTION_VIEW);

    Uri videoUri = null;
    // From Q on, the string is parsed as a Uri. From N on, a FileProvider Uri under the package's
    // fileprovider authority is used with read permission granted. Earlier versions use a file Uri
    // and the new-task flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
      videoUri = Uri.parse(filePath);
    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      File file = new File(filePath);
      viewIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // getUriForFile throws if the file lies outside the paths the provider declares.
      videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    } else {
      videoUri = Uri.fromFile(new File(filePath));
      viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    viewIntent.setDataAndType(videoUri, "video/*");
    return viewIntent;
  }
}
