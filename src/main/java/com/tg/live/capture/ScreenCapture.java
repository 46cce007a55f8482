/*
 * Takes one half-resolution screenshot through MediaProjection and hands it to the host, composed
 * into a share image when that succeeds. start() builds a one-image ImageReader and launches the
 * system capture-consent screen from the host. The host passes the consent Intent to
 * onPermissionGranted, which mirrors the display into the reader and grabs the latest frame 500 ms
 * later. ScreenshotTask shows a loading dialog, converts and saves the frame on a pool thread,
 * then dismisses the dialog. The stopped flag is checked at each stage, so setting it midway
 * abandons the rest of the chain.
 */
package com.tg.live.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.charm.live.R;
import com.tg.live.entity.MobileRoom;
import com.tg.live.ui.fragment.TopLayerFragment;
import com.tg.live.ui.view.LoadingDialog;
import com.tg.live.util.DomainConfig;
import com.tg.live.util.FileUtils;
import com.tg.live.util.ShareImageBuilder;
import com.tg.live.util.SystemUtils;
import com.tg.live.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ScreenCapture {

    /**
     * Request code for the consent activity; the host's activity-result handler receives it
     * together with the Intent that onPermissionGranted needs.
     */
    private static final int REQUEST_CAPTURE = 1012;
    /**
     * Created from the first granted Intent and reused by later virtual displays.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    /**
     * Fragment or Activity that launches the consent screen; it must also implement
     * ScreenshotCallback.
     */
    private Object host;
    private Context context;
    private MobileRoom room;

    private MediaProjectionManager projectionManager;
    private ImageReader imageReader;
    private ScreenshotCallback callback;
    private LoadingDialog progressDialog;
    /**
     * Once true, the start, permission, capture and conversion stages each return early.
     */
    private boolean stopped = false;

    private ScreenCapture(Object host, MobileRoom room) {
        this.host = host;
        this.room = room;
        context = ContextHelper.getContext(host);
        // Half the physical size keeps buffers small, so a 1080x2340 screen gives a 540x1170
        // capture, while density stays at full value.
        screenWidth = SystemUtils.getScreenWidth(context) / 2;
        screenHeight = SystemUtils.getScreenHeight(context) / 2;
        screenDensity = SystemUtils.getScreenDensityDpi(context);
        // Throws ClassCastException if the host does not implement ScreenshotCallback.
        callback = (ScreenshotCallback) host;
    }

    /**
     * The only public factory accepts an androidx Fragment, which must implement
     * ScreenshotCallback.
     */
    public static ScreenCapture create(Fragment fragment, MobileRoom room) {
        return new ScreenCapture(fragment, room);
    }

    /**
     * Lets the host close the loading dialog early; clearing the field makes dismissProgress skip
     * its own dismiss.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Each call allocates a fresh ImageReader because handleImage closes the previous one after
     * its single frame; maxImages of 1 means only the newest frame is held.
     */
    public void start() {
        if (stopped) {
            return;
        }
        if (!ContextHelper.isSupported()) {
            return;
        }
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        projectionManager = (MediaProjectionManager) ContextHelper
                .getContext(host).getApplicationContext()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        requestPermission(host);
    }

    /**
     * The Intent is only used when no projection exists yet; any earlier VirtualDisplay is
     * released before a new one is pointed at the reader's surface.
     */
    private void createVirtualDisplay(Intent intent) {
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, intent);
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        virtualDisplay = mediaProjection.createVirtualDisplay("screen-mirror",
                screenWidth,
                screenHeight,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);
    }

    /**
     * Receives the consent result. It must run after start(), which creates projectionManager and
     * imageReader, and on a thread with a Looper, because the no-argument Handler constructor
     * needs one.
     */
    public void onPermissionGranted(Intent intent) {
        if (stopped) {
            return;
        }
        if (callback != null) {
            callback.onCaptureStarted();
        }
        Handler handler = new Handler();
        // start virtual display
        createVirtualDisplay(intent);
        // The 500 ms delay gives the new virtual display time to render a frame into the reader
        // before it is read.
        handler.postDelayed(ScreenCapture.this::takeScreenshot, 500);
    }

    private void takeScreenshot() {
        if (stopped) {
            return;
        }
        if (callback != null) {
            callback.onCaptureRequested();
        }
        // acquireLatestImage returns null when no frame has arrived yet; captureImage then skips
        // conversion, so the dialog closes without any callback.
        Image image = imageReader.acquireLatestImage();
        new ScreenshotTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image);
    }

    /**
     * Runs on the pool thread of ScreenshotTask, so onScreenshotSaved is delivered off the main
     * thread.
     */
    private void handleImage(Image image) {
        if (stopped) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows can be wider than the pixels. For example, width 540, pixelStride 4 and rowStride
        // 2176 give a rowPadding of 16, so the temporary bitmap is 544 wide to match the buffer
        // layout.
        int rowPadding = rowStride - pixelStride * width;
        // create bitmap
        Bitmap bmp = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buffer);
        // Cropping to the real width drops the padding columns added above.
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height);
        // Closing the reader ends this capture; another screenshot needs start() again.
        image.close();
        imageReader.close();
        String url = DomainConfig.buildRoomUrl("/Share/fenxiang.aspx") + "?useridx=" + room.getRoom().getAnchorIdx() + "&vediotype=1";
        Bitmap res = ShareImageBuilder.buildShareImage(context, url, bmp);
        // When buildShareImage returns null, the plain cropped frame is saved and reported
        // instead.
        String path = saveBitmap(res == null ? bmp : res);
        if (callback != null) {
            callback.onScreenshotSaved(res == null ? bmp : res, path);
        }
    }

    /**
     * Writes a lossless PNG with an IMG_ prefix and a timestamped name under the cache's
     * screenshot folder, and returns its absolute path, or null if an IOException occurs.
     */
    private String saveBitmap(Bitmap bitmap) {
        String path = null;
        try {
            File f = FileUtils.createTimestampedFile(FileUtils.getCacheFile(ContextHelper.getContext(host), "screenshot"), "IMG_", ".png");
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            path = f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Checks first that the system UI consent activity resolves; if it does not, a toast is shown
     * and no result will ever reach onPermissionGranted.
     */
    private void requestPermission(Object host) {
        Intent intent = new Intent();
        intent.setClassName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity");
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            ToastUtil.showResToast(R.string.can_not_screenshot);
            return;
        }
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        // A host that is not an Activity, an androidx Fragment or a framework Fragment launches
        // nothing.
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(captureIntent, REQUEST_CAPTURE);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(captureIntent, REQUEST_CAPTURE);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(captureIntent, REQUEST_CAPTURE);
        }
    }

    /**
     * One-shot task: it shows a non-cancelable loading dialog on the main thread, converts and
     * saves the frame in the background, then dismisses the dialog.
     */
    private class ScreenshotTask extends AsyncTask<Image, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Context context = ContextHelper.getContext(host);
            // Falls back to the TopLayerFragment's host activity when the helper yields no
            // context.
            if (context == null && host instanceof TopLayerFragment) {
                context = ((TopLayerFragment) host).getHostActivity();
            }
            ScreenCapture.this.progressDialog = LoadingDialog.create(context);
            ScreenCapture.this.progressDialog.setMessage(context.getString(R.string.screenshot));
            ScreenCapture.this.progressDialog.setCancelable(false);
            ScreenCapture.this.progressDialog.show();
        }

        /**
         * Always returns null; the result reaches the host through the callback, not through
         * onPostExecute.
         */
        protected Bitmap captureImage(Image... image) {
            if (image != null && image.length >= 1 && image[0] != null) {
                final Image captureImage = image[0];
                handleImage(captureImage);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            dismissProgress(bitmap);
        }

        @Override
        protected Bitmap doInBackground(Image... image) {
            return captureImage(image);
        }

        /**
         * Dismisses the dialog created in onPreExecute, unless dismissDialog has already
         * cleared the field.
         */
        protected void dismissProgress(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (ScreenCapture.this.progressDialog != null) {
                ScreenCapture.this.progressDialog.dismiss();
            }
        }
    }

}
