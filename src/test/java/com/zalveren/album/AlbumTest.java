/*
 * End-to-end Robolectric checks of the album screens over a real folder in the app's cache. setUp
 * writes two solid-colour JPEGs with different modification times and a short mp4 file. It hands
 * the folder to FolderMediaProvider, installs the provider under the "media" authority, and
 * registers each file's content uri with the shadow content resolver so that opening the uri reads
 * the file. The tests then drive PhotoListActivity and VideoViewModel, wait with Looping.until for
 * their background loading, and read the result intent or the model.
 */
package com.zalveren.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tg.album.R;
import com.tg.live.start.Looping;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album over a folder the test makes (two pictures and a video, seen through the device's
 * media index): the picture picker lists the pictures and returns the picked one, cropped when
 * asked; the video model lists the videos and keeps the picked ones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    private Application app;
    private File folder;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so every page in the tests opens directly.
        com.tg.live.AppHolder.firstLaunch = false;
        folder = new File(app.getCacheDir(), "DCIM/Trip");
        // mkdirs is false when the folder already exists; the second check keeps a rerun passing.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // The hill picture gets the later time, so it sorts first under newest-first order; beach
        // is 400 x 300 and blue, hill is 300 x 400 and green.
        picture(new File(folder, "beach.jpg"), 400, 300, Color.BLUE, 1_000);
        picture(new File(folder, "hill.jpg"), 300, 400, Color.GREEN, 2_000);
        try (OutputStream out = new FileOutputStream(new File(folder, "waves.mp4"))) {
            // Only a few header bytes; the video's length the model reports comes from the
            // provider's duration column, not from this file.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The provider's folder list is static and outlives a test, so it is emptied before the
        // folder is added again.
        FolderMediaProvider.clear();
        FolderMediaProvider.addFolder(folder);
        // Creating the provider under "media" makes MediaStore queries from the app reach it.
        Robolectric.buildContentProvider(FolderMediaProvider.class).create("media");
        // Robolectric's content resolver reads a content uri's bytes from what is registered.
        for (File file : folder.listFiles()) {
            // The uri ends with the same id the provider returns in its _ID column, so a uri the
            // app builds from a row matches the one registered here.
            Uri uri = ContentUris.withAppendedId(file.getName().endsWith(".mp4")
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FolderMediaProvider.id(file));
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> open(file));
        }
    }

    /**
     * Wraps the checked exception because the stream supplier cannot throw it.
     */
    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void thePickerListsTheFoldersPicturesAndReturnsThePickedOne() {
        Activity picker = Robolectric.buildActivity(PhotoListActivity.class,
                PhotoListActivity.newIntent(app)).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_list);
        // Two rows means both JPEGs were found and the mp4 was left out.
        Looping.until("the pictures", () -> grid.getAdapter().getItemCount() == 2);

        // The grid has no window, so it is measured and laid out by hand to get child views to
        // click.
        layout(grid);
        // Child 0 is the newest picture, the hill.
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.tv_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<PhotoItem> picked = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(PhotoListActivity.RESULT_PHOTOS);
        assertEquals(1, picked.size());
        // Newest first: the hill was taken last. From Android Q on a picture is its content uri.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"
                + FolderMediaProvider.id(new File(folder, "hill.jpg")), picked.get(0).getPath());
    }

    @Test
    public void aPickedPictureComesBackCroppedToTheAskedSize() throws IOException {
        Intent intent = PhotoListActivity.createIntent(app, new Crop(120, 120));
        Activity picker = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_list);
        Looping.until("the pictures", () -> grid.getAdapter().getItemCount() == 2);

        layout(grid);
        // Child 1 is the older picture, the blue beach shot.
        grid.getChildAt(1).performClick();
        picker.findViewById(R.id.tv_done).performClick();
        // The crop runs in the background; the page finishes once the cropped file is ready.
        Looping.until("the crop", picker::isFinishing);

        ArrayList<PhotoItem> picked = shadowOf(picker).getResultIntent()
                .getParcelableArrayListExtra(PhotoListActivity.RESULT_PHOTOS);
        Bitmap cropped;
        // Unlike the uncropped case, the returned path is opened here as a plain file.
        try (InputStream in = new FileInputStream(picked.get(0).getPath())) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertNotNull(cropped);
        assertEquals(120, cropped.getWidth());
        assertEquals(120, cropped.getHeight());
        // The beach picture is blue all over; its centre stays blue.
        int centre = cropped.getPixel(60, 60);
        assertTrue(Color.blue(centre) > 200 && Color.red(centre) < 60 && Color.green(centre) < 60);
    }

    @Test
    public void theVideoModelListsTheFoldersVideosAndKeepsThePickedOnes() {
        VideoViewModel model = new VideoViewModel(app);
        // One video in the current list means loading has finished.
        Looping.until("the videos", () -> model.getCurrentVideos().size() == 1);

        assertEquals(2, model.getAlbums().size());
        // The folder's own album is the second entry of the two.
        VideoAlbum folderAlbum = model.getAlbums().get(1);
        assertEquals("Trip", folderAlbum.getName());
        assertEquals(1, folderAlbum.getCount());

        // Toggling position 0 selects the only video.
        model.toggleSelection(0);
        Video picked = model.getSelectedVideos().get(0);
        assertTrue(picked.isSelected());
        // 3000 is the duration the provider reports for every video.
        assertEquals(3000, picked.getDuration());

        // A second toggle on the same position deselects it and empties the selection.
        model.toggleSelection(0);
        assertTrue(model.getSelectedVideos().isEmpty());
    }

    /**
     * An exact 1080 x 1920 size, enough for the grid to lay out both pictures.
     */
    private static void layout(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    /**
     * Writes a single-colour JPEG at quality 95 and sets its modification time, which the provider
     * uses for order and date columns.
     */
    private static void picture(File file, int width, int height, int color, long time)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        assertTrue(file.setLastModified(time));
    }
}
