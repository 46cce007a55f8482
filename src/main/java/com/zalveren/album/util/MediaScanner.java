/*
 * Asks the system media scanner to index files. scanFiles stores the paths and MIME type and then
 * connects. ScanClient starts one scan per path once connected and clears the pending batch. The
 * connection closes after the last scan completes.
 */
package com.zalveren.album.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public class MediaScanner {
  private MediaScannerConnection connection;
  private String[] pendingPaths;
  private String pendingMimeType;
  private final AtomicInteger remainingScans = new AtomicInteger();

  public MediaScanner(Context context) {
    if (connection == null) {
      connection = new MediaScannerConnection(context, new ScanClient());
    }
  }

  public void scanFile(String path, String mimeType) {
    scanFiles(new String[] { path }, mimeType);
  }

  public void scanFiles(String[] paths, String mimeType) {
    // A second call before the connection comes up replaces the batch that is waiting.
    pendingPaths = paths;
    pendingMimeType = mimeType;
    connection.connect();
  }

  public void disconnect() {
    connection.disconnect();
  }

  class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public void onMediaScannerConnected() {
      if (pendingPaths != null) {
        // The counter is set before any scan starts; for example, three paths set it to 3, and the
        // third completion brings it to zero.
        remainingScans.set(pendingPaths.length);
        for (String path : pendingPaths) {
          connection.scanFile(path, pendingMimeType);
        }
      }

      pendingMimeType = null;
      pendingPaths = null;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
      // Disconnects once every file in the batch has completed scanning.
      if (remainingScans.decrementAndGet() <= 0) {
        connection.disconnect();
      }
    }
  }
}
