package com.zalveren.album.trim;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tg.album.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a video with two handles for the start and the end of the clip to keep, and writes that
 * clip (the video's own samples, not re-encoded) to a file of the cache folder
 * "video-cache-delete", named after the video with the prefix "trim_". The listener hears when
 * the trim starts, gets the clip on the main thread, or is told the user gave up.
 */
public class VideoTrimmerView extends FrameLayout {

  private static final String TAG = "VideoTrimmerView";
  /** The handles move in steps of a tenth of a second. */
  private static final int STEP_MS = 100;
  /**
   * The sample buffer is at least 1 MiB, and bigger when a track's KEY_MAX_INPUT_SIZE asks for
   * more.
   */
  private static final int BUFFER_SIZE = 1024 * 1024;

  private VideoView videoView;
  private SeekBar startBar;
  private SeekBar endBar;
  private TextView rangeText;

  private OnTrimVideoListener listener;
  private Uri sourceUri;
  private long durationMs;
  private long startMs;
  private long endMs;
  private int pausedPosition;
  private boolean restoreState;

  /**
   * The trim result is posted through this handler onto the main thread; release drops anything
   * still queued.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private ExecutorService worker;

  public VideoTrimmerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true);
    videoView = findViewById(R.id.video_view);
    startBar = findViewById(R.id.start_bar);
    endBar = findViewById(R.id.end_bar);
    rangeText = findViewById(R.id.range_text);
    findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClicked);
    findViewById(R.id.finish_button).setOnClickListener(this::onFinishClicked);
    startBar.setOnSeekBarChangeListener(new RangeListener(true));
    endBar.setOnSeekBarChangeListener(new RangeListener(false));
  }

  public void setOnTrimVideoListener(OnTrimVideoListener listener) {
    this.listener = listener;
  }

  /**
   * Shows the video (a file path or a content uri) and selects all of it.
   */
  public void loadVideo(Uri uri) {
    sourceUri = uri;
    durationMs = readDuration(uri);
    startMs = 0;
    endMs = durationMs;
    // Example: 65432 ms gives 654 steps. The end starts at 65432, but moving its handle can only
    // reach 65400.
    int steps = (int) (durationMs / STEP_MS);
    startBar.setMax(steps);
    endBar.setMax(steps);
    startBar.setProgress(0);
    endBar.setProgress(steps);
    showRange();
    videoView.setVideoURI(uri);
    videoView.setOnPreparedListener(mp -> videoView.start());
  }

  /** Pauses the preview, keeping its place. */
  public void pauseVideo() {
    if (videoView.isPlaying()) {
      // Remembered for onWindowVisibilityChanged; a paused preview keeps its old value.
      pausedPosition = videoView.getCurrentPosition();
      videoView.pause();
    }
  }

  /**
   * Whether the preview goes back to the start of the clip the next time the view shows (set when
   * the host leaves the screen).
   */
  public void setRestoreState(boolean restoreState) {
    this.restoreState = restoreState;
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    // Runs once for each setRestoreState(true). Playback resumes at the later of the paused place
    // and the clip start.
    if (visibility == VISIBLE && restoreState && sourceUri != null) {
      restoreState = false;
      videoView.seekTo(Math.max(pausedPosition, (int) startMs));
      videoView.start();
    }
  }

  /** Stops the preview and any trim still running. */
  public void release() {
    videoView.stopPlayback();
    mainHandler.removeCallbacksAndMessages(null);
    if (worker != null) {
      // shutdownNow interrupts a running trim; the next finish click makes a new worker.
      worker.shutdownNow();
      worker = null;
    }
  }

  private void onCancelClicked(View view) {
    if (listener != null) {
      listener.onTrimCancel();
    }
  }

  private void onFinishClicked(View view) {
    // No video or an empty clip does nothing; this also covers a duration that could not be read.
    if (sourceUri == null || endMs <= startMs) {
      return;
    }
    pauseVideo();
    if (listener != null) {
      listener.onTrimStart();
    }
    final String origin = sourcePath(sourceUri);
    // Copied here, so moving a handle during the trim does not change the clip being written.
    final long start = startMs;
    final long end = endMs;
    // A single thread runs trims one after another.
    if (worker == null) {
      worker = Executors.newSingleThreadExecutor();
    }
    worker.execute(() -> {
      try {
        File clip = trim(origin, start, end);
        mainHandler.post(() -> onTrimmed(origin, clip, start, end));
      } catch (IOException | RuntimeException e) {
        Log.e(TAG, "trim failed", e);
        mainHandler.post(this::onTrimFailed);
      }
    });
  }

  private void onTrimmed(String origin, File clip, long start, long end) {
    if (listener != null) {
      listener.onFinishTrim(origin, clip, start, end);
    }
  }

  private void onTrimFailed() {
    Toast.makeText(getContext(), R.string.trim_failed, Toast.LENGTH_SHORT).show();
    if (listener != null) {
      listener.onTrimCancel();
    }
  }

  /**
   * Copies the samples of every track from the last sync frame before start up to end into a new
   * MPEG-4 file; times in the clip start at 0.
   */
  private File trim(String origin, long start, long end) throws IOException {
    File clip = clipFile(origin);
    MediaExtractor extractor = new MediaExtractor();
    MediaMuxer muxer = null;
    try {
      if (origin.startsWith("content://")) {
        extractor.setDataSource(getContext(), Uri.parse(origin), null);
      } else {
        extractor.setDataSource(origin);
      }
      int trackCount = extractor.getTrackCount();
      if (trackCount == 0) {
        throw new IOException("No track in " + origin);
      }
      muxer = new MediaMuxer(clip.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
      int[] clipTracks = new int[trackCount];
      int bufferSize = BUFFER_SIZE;
      for (int i = 0; i < trackCount; i++) {
        MediaFormat format = extractor.getTrackFormat(i);
        // Every track is selected, so readSampleData returns their samples interleaved in time
        // order.
        extractor.selectTrack(i);
        // The muxer's track index can differ from the extractor's; clipTracks maps one to the
        // other.
        clipTracks[i] = muxer.addTrack(format);
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
          bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
        }
      }
      // Milliseconds become microseconds. Seeking to the previous sync frame lets the clip start
      // decodable, even if that is a little before start.
      extractor.seekTo(start * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
      // Every addTrack must come before start; the muxer takes no tracks afterwards.
      muxer.start();

      ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
      long firstTimeUs = -1;
      while (true) {
        int size = extractor.readSampleData(buffer, 0);
        if (size < 0) {
          break;
        }
        long timeUs = extractor.getSampleTime();
        // The first sample past the end, of any track, ends the clip.
        if (timeUs > end * 1000) {
          break;
        }
        if (firstTimeUs < 0) {
          firstTimeUs = timeUs;
        }
        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        // A sample of another track from before the first one read is left out, so no time in
        // the clip is negative.
        if (timeUs >= firstTimeUs) {
          info.set(0, size, timeUs - firstTimeUs, flags);
          muxer.writeSampleData(clipTracks[extractor.getSampleTrackIndex()], buffer, info);
        }
        if (!extractor.advance()) {
          break;
        }
      }
      // stop finishes the file; release in finally runs even when writing fails.
      muxer.stop();
    } finally {
      extractor.release();
      if (muxer != null) {
        muxer.release();
      }
    }
    return clip;
  }

  private File clipFile(String origin) throws IOException {
    // External storage may be unavailable, giving null; the internal cache is used then.
    File cache = getContext().getExternalCacheDir();
    if (cache == null) {
      cache = getContext().getCacheDir();
    }
    File folder = new File(cache, "video-cache-delete");
    if (!folder.isDirectory() && !folder.mkdirs()) {
      throw new IOException("Cannot create " + folder);
    }
    String name = Uri.parse(origin).getLastPathSegment();
    if (TextUtils.isEmpty(name)) {
      name = "video";
    }
    if (!name.contains(".")) {
      name = name + ".mp4";
    }
    return new File(folder, "trim_" + name);
  }

  /** A content uri as it is; anything else is a file path. */
  private static String sourcePath(Uri uri) {
    if ("content".equals(uri.getScheme())) {
      return uri.toString();
    }
    // A file uri gives its path; a uri without a path is used whole.
    return uri.getPath() != null ? uri.getPath() : uri.toString();
  }

  private long readDuration(Uri uri) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      if ("content".equals(uri.getScheme())) {
        retriever.setDataSource(getContext(), uri);
      } else {
        retriever.setDataSource(sourcePath(uri));
      }
      String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      // The duration is milliseconds as text. Missing metadata gives 0, so both bars max out at 0
      // and finish does nothing.
      return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
    } catch (RuntimeException e) {
      Log.e(TAG, "cannot read " + uri, e);
      return 0;
    } finally {
      try {
        // release can throw; the duration already read is kept.
        retriever.release();
      } catch (IOException | RuntimeException ignored) {
        // Nothing is left to free.
      }
    }
  }

  private void showRange() {
    rangeText.setText(getContext().getString(R.string.trim_range,
        DurationFormatter.format(startMs / 1000, false),
        DurationFormatter.format(endMs / 1000, false)));
  }

  /** Moves one end of the clip; the start stays before the end. */
  private class RangeListener implements SeekBar.OnSeekBarChangeListener {

    private final boolean start;

    RangeListener(boolean start) {
      this.start = start;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Capped at the duration, as the last step can pass it.
      long time = Math.min((long) progress * STEP_MS, durationMs);
      if (start) {
        // The bars can cross, but the times cannot: the start never goes past the end, nor the end
        // before the start.
        startMs = Math.min(time, endMs);
      } else {
        endMs = Math.max(time, startMs);
      }
      showRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      // Only letting go of the start handle moves the preview.
      if (!start) {
        return;
      }
      videoView.seekTo((int) startMs);
    }
  }
}
