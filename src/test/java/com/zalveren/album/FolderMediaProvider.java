/*
 * Answers MediaStore queries for the tests from a static list of folders. A query decides from the
 * uri's path whether it wants videos or pictures, collects the matching files of every folder,
 * sorts them newest first by modification time, and fills a MatrixCursor with the asked columns.
 * openFile finds the file whose id equals the uri's last segment. Tests call clear and addFolder
 * before creating the provider; because the list is static, the instance Robolectric builds sees
 * the same folders.
 */
package com.zalveren.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's media index (MediaStore, authority "media") for the tests: the pictures and videos
 * of the folders the test made, one bucket per folder, newest first. It answers the columns it is
 * asked for and opens a picture or video by its id.
 */
public class FolderMediaProvider extends ContentProvider {

    private static final List<File> folders = new ArrayList<>();

    static void clear() {
        folders.clear();
    }

    static void addFolder(File folder) {
        folders.add(folder);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean isVideo(Uri uri) {
        // Any uri whose path lacks "/video/" is treated as a picture uri.
        return uri.getPath().contains("/video/");
    }

    /** The files of the kind the uri asks for, newest first. */
    private static List<File> files(boolean video) {
        List<File> found = new ArrayList<>();
        for (File folder : folders) {
            File[] children = folder.listFiles();
            // listFiles returns null for a folder that is missing or unreadable; such a folder
            // adds nothing.
            if (children == null) continue;
            for (File file : children) {
                // Lower-cased so upper-case extensions match too.
                String name = file.getName().toLowerCase(Locale.US);
                boolean isVideo = name.endsWith(".mp4");
                boolean isPicture = name.endsWith(".jpg") || name.endsWith(".png");
                if (video ? isVideo : isPicture) found.add(file);
            }
        }
        // Sorted descending by modification time; List.sort is stable, so files with equal times
        // keep listFiles order.
        found.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return found;
    }

    /** A picture's or video's id: a small number that stays the same for the same file. */
    static int id(File file) {
        // floorMod keeps negative hash codes in 0..999999, and the +1 moves the range to
        // 1..1000000, so an id is never 0.
        return Math.floorMod(file.getAbsolutePath().hashCode(), 1_000_000) + 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        boolean video = isVideo(uri);
        // A null projection falls back to just the id and path columns.
        String[] columns = projection != null ? projection
                : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files(video)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = value(columns[i], file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, File file) {
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return id(file);
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return file.getName();
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.Images.ImageColumns.DATE_TAKEN:
                // Both date columns return the modification time in milliseconds, as a string.
                return String.valueOf(file.lastModified());
            case MediaStore.Video.VideoColumns.DURATION:
                // Every video reports 3000 ms, whatever its file holds.
                return 3000L;
            case MediaStore.MediaColumns.BUCKET_ID:
                // Derived from the parent folder's path, so files of one folder share a bucket id.
                return String.valueOf(Math.abs(file.getParentFile().getAbsolutePath().hashCode()));
            case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME:
                return file.getParentFile().getName();
            default:
                // Columns the provider does not know come back as null.
                return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The id is the uri's last segment, as built with ContentUris.withAppendedId.
        long wanted = Long.parseLong(uri.getLastPathSegment());
        for (File file : files(isVideo(uri))) {
            if (id(file) == wanted) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        // No file with that id among files of the uri's kind.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // The mime type depends only on whether the uri is a video uri.
        return isVideo(uri) ? "video/mp4" : "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update change nothing and report nothing done.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
