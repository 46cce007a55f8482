package com.zalveren.album.trim;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a picture to a JPEG file, making its folder first.
 */
public class BitmapFileSaver {

  /**
   * JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
   */
  private static final int QUALITY = 90;

  private BitmapFileSaver() {
  }

  /**
   * @return the written file
   * @throws IOException when the folder can't be made or the file can't be written
   */
  public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
    File file = new File(path);
    File folder = file.getParentFile();
    // An existing folder is kept; mkdirs also makes missing parent folders.
    if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
      throw new IOException("Cannot create " + folder);
    }
    try (OutputStream out = new FileOutputStream(file)) {
      // compress returns false when it cannot encode; the stream closes in either case.
      if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
        throw new IOException("Cannot write " + file);
      }
    }
    return file;
  }
}
