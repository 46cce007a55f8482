/*
 * Downloads an update package with the system DownloadManager into the app's "update" cache
 * directory, then passes the finished file to ApkInstaller.install. download checks that the
 * filename stays inside that directory and deletes any old file of that name. It then registers a
 * completion receiver, enqueues the request and stores the returned id in downloadId. The receiver
 * compares each completion broadcast with downloadId, so only this instance's download is
 * installed, and it unregisters itself once that broadcast is handled. targetFile is set during
 * download and read later by the receiver.
 */
package com.tg.live.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.tg.live.AppHolder;

import java.io.File;
import java.io.IOException;

public class ApkDownloader {

    /**
     * Set by setDestination and read by the receiver when installing; it is null until download
     * reaches that step.
     */
    private File targetFile;

    /**
     * Id returned by enqueue; it stays -1 until a request has been enqueued.
     */
    private long downloadId = -1;

    public void download(Activity activity, String url, String title, String filename) {
        File downloadDir = FileUtils.getCacheFile(AppHolder.getInstance(), "update");
        // Rejects names that resolve outside the directory, such as "../x.apk". The method then
        // returns before anything is registered or enqueued.
        if (!isInsideDir(downloadDir, new File(downloadDir, filename))) {
            return;
        }
        // Removes a leftover file of the same name before the new download is written to that
        // path.
        prepareTargetFile(filename);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered before enqueue, so a completion broadcast cannot arrive before the receiver
        // is listening.
        AppHolder.getInstance().registerReceiver(downloadReceiver, filter);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        configureRequest(request, title);
        setDestination(request, filename);
        request.setVisibleInDownloadsUi(true);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Keeps the id so the receiver can ignore completions that belong to other downloads.
        downloadId = manager.enqueue(request);
    }

    private void configureRequest(DownloadManager.Request request, String title) {
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    private void setDestination(DownloadManager.Request request, String filename) {
        File downloadDir = FileUtils.getCacheFile(AppHolder.getInstance(), "update");
        File targetFile = new File(downloadDir, filename);
        this.targetFile = targetFile;
        request.setDestinationUri(Uri.fromFile(targetFile));
    }

    /**
     * Compares canonical paths, which resolve ".." and symlinks. The trailing separator stops a
     * sibling such as "update2/x" from matching the prefix "update". An IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Looks up the download's row by id. It returns false when the cursor is null or empty, or
     * when the status is anything other than STATUS_SUCCESSFUL. The cursor is closed on every
     * path.
     */
    private static boolean isSuccessful(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    private void prepareTargetFile(String filename) {
        File downloadDir = FileUtils.getCacheFile(AppHolder.getInstance(), "update");
        // mkdirs creates the directory if it is absent, so the destination set later has a parent.
        downloadDir.mkdirs();
        File targetFile = new File(downloadDir, filename);
        if (targetFile.exists() && targetFile.isFile()) {
            targetFile.delete();
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completions for other downloads are ignored, and the receiver stays registered
                // for its own.
                if (id != downloadId) {
                    return;
                }
                if (isSuccessful(context, id)) {
                    ApkInstaller.install(context, targetFile);
                }
                // Unregisters after the matching broadcast whether the download succeeded or not.
                AppHolder.getInstance().unregisterReceiver(this);
            }
        }
    };


}
