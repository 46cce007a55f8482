package com.zalveren.album.trim;

import java.io.File;

/**
 * Told by {@link VideoTrimmerView} when a trim starts, when its clip is written (on the main
 * thread) and when the user gives up.
 */
public interface OnTrimVideoListener {

  /**
   * Called on the main thread just before the trim starts on a worker.
   */
  void onTrimStart();

  /**
   * @param originVideoPath the video that was trimmed
   * @param result the file holding the clip from startTimeMs to endTimeMs
   */
  void onFinishTrim(String originVideoPath, File result, long startTimeMs, long endTimeMs);

  /**
   * Also called after a failed trim, once the toast is shown.
   */
  void onTrimCancel();
}
