/*
 * Stand-in for Qiniu PLDroidShortVideo's transcoder (the SDK is not served by the registry, and
 * its encoder is native code). Only the members the app calls. It does not re-encode: transcode
 * hands the source file on as it is, copying it to the destination on a worker thread, reporting
 * the copied share as progress, then the destination to the save listener (or a failure code when
 * the source can't be read or the destination written, or cancelled by cancelTranscode). The
 * asked width, height and bitrate do not change the file.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {

    /** The SDK's error codes the stand-in can meet. */
    public static final int ERROR_IO = -3;
    public static final int ERROR_SRC_NOT_FOUND = -2;

    private final String srcFilePath;
    private final String dstFilePath;
    private volatile boolean cancelled;
    private volatile Thread worker;

    public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
        this.srcFilePath = srcFilePath;
        this.dstFilePath = dstFilePath;
    }

    /** Starts the work and returns at once; the listener hears from a worker thread. */
    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        cancelled = false;
        Thread thread = new Thread(() -> copy(listener), "PLShortVideoTranscoder");
        worker = thread;
        thread.start();
        return true;
    }

    /** Stops a transcode still running; its listener is told it was cancelled. */
    public void cancelTranscode() {
        cancelled = true;
        Thread thread = worker;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
    }

    private void copy(PLVideoSaveListener listener) {
        File src = new File(srcFilePath);
        if (!src.isFile()) {
            listener.onSaveVideoFailed(ERROR_SRC_NOT_FOUND);
            return;
        }
        File dst = new File(dstFilePath);
        File folder = dst.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        long total = Math.max(1, src.length());
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    listener.onSaveVideoCanceled();
                    return;
                }
                out.write(buffer, 0, read);
                done += read;
                listener.onProgressUpdate(done / (float) total);
            }
        } catch (IOException e) {
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        } finally {
            worker = null;
        }
        listener.onProgressUpdate(1f);
        listener.onSaveVideoSuccess(dstFilePath);
    }
}
