/*
 * Robolectric checks of VideoTrimmerActivity. Each test writes a small file, tells the Robolectric
 * shadows of MediaMetadataRetriever and MediaExtractor what to report for it, and opens the page
 * with the file's path under "video-file-path". It then taps finish and waits with Looping.until
 * for the page to finish. The success case reads the clip path and cover from the result intent.
 * The failure case checks the progress dialog, the toast, and that the dialog was closed.
 */
package com.zalveren.album.trim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;

import com.tg.album.R;
import com.tg.live.AppHolder;
import com.tg.live.start.Looping;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Trimming a video: the trimmer writes the chosen part of the video, the cover is taken from a
 * frame of it, the transcoder stand-in hands the clip on, and the page returns the clip's path
 * and the cover; a trim that fails closes its progress and the page. The device's media decoders are Robolectric's: the test gives them the video's
 * length, its one track and the frame the page asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTrimTest {

    /**
     * Ten bytes used both as the file's contents and as the extractor track's sample data.
     */
    private static final byte[] SAMPLES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set before the activity is built.
        AppHolder.firstLaunch = false;
    }

    @Test
    public void trimmingReturnsTheClipsPathAndACover() throws IOException {
        File video = new File(app.getCacheDir(), "Movies/waves.mp4");
        // mkdirs is false when the folder already exists; the second check covers that.
        assertTrue(video.getParentFile().mkdirs() || video.getParentFile().isDirectory());
        try (OutputStream out = new FileOutputStream(video)) {
            out.write(SAMPLES);
        }
        String source = video.getAbsolutePath();
        // A 3000 ms length gives the starting range 00:00 to 00:03.
        ShadowMediaMetadataRetriever.addMetadata(source,
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // One 320 x 240 AVC track, keyed by the source path, whose samples are SAMPLES.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), SAMPLES);

        // Where the test expects the clip: "trim_" plus the source name, under video-cache-delete
        // in the cache folder.
        File clip = new File(cacheDir(), "video-cache-delete/trim_waves.mp4");
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF336699);
        // The page takes its cover from 501 ms into the clip.
        ShadowMediaMetadataRetriever.addFrame(app, Uri.fromFile(clip), 501_000, frame);
        // The clip's width and height, which the retriever reports when asked about the clip.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");

        Intent intent = new Intent(app, VideoTrimmerActivity.class).putExtra("video-file-path", source);
        Activity page = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
        // The whole video is chosen at first.
        assertEquals(app.getString(R.string.trim_range, "00:00", "00:03"),
                ((TextView) page.findViewById(R.id.range_text)).getText().toString());

        page.findViewById(R.id.finish_button).performClick();
        Looping.until("the trimmed video", page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        File returned = new File(result.getStringExtra("videoPath"));
        assertTrue(returned.isFile());
        // The returned file may differ from the clip file, but it must hold the same bytes.
        assertArrayEquals("the clip holds the video's samples", Files.readAllBytes(clip.toPath()),
                Files.readAllBytes(returned.toPath()));
        Bitmap cover;
        try (InputStream in = new FileInputStream(result.getStringExtra("cover"))) {
            cover = BitmapFactory.decodeStream(in);
        }
        // The cover's width of 32 shows it came from the registered frame.
        assertEquals(32, cover.getWidth());
    }

    @Test
    public void aFailedTrimClosesItsProgressAndThePage() throws IOException {
        // a video the decoders know the length of but find no track in
        File video = new File(app.getCacheDir(), "broken.mp4");
        // A length is registered but no extractor track, so trimming this file fails.
        Files.write(video.toPath(), SAMPLES);
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Intent intent = new Intent(app, VideoTrimmerActivity.class).putExtra("video-file-path", video.getAbsolutePath());
        Activity page = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();

        page.findViewById(R.id.finish_button).performClick();
        // The progress dialog is already up right after the tap, before any queued work runs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Looping.until("the trim's end", page::isFinishing);
        // The failure reaches the user as the trim_failed toast text.
        assertEquals(app.getString(R.string.trim_failed), ShadowToast.getTextOfLatestToast());
        // The same dialog is closed by the time the page finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private File cacheDir() {
        // getExternalCacheDir can return null when external storage is unavailable; the internal
        // cache is the fallback.
        File cache = app.getExternalCacheDir();
        return cache != null ? cache : app.getCacheDir();
    }
}
