/*
 * Builds a camera preview and audio and video encoders inside a host view and hands their encoded
 * frames to a FrameDeliver that streams them to RTMP URLs. The listener reaches the deliverer only
 * if setDeliver() runs before startCapture(), and startPushing() starts encoding only once the
 * setup posted by startCapture() has created mediaEngine. The audioClient and videoClient
 * callbacks copy each encoded buffer and queue it on deliver, dropping data while state is
 * STATE_IDLE. release() leaves deliver null and only startCapture() creates a new one, so pushing
 * after release needs a fresh capture.
 */
package com.zalveren.push;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.tiange.encoder.AudioAACEncoder;

import com.zalveren.config.StreamConfig;

import media.live.sdk.core.camera.CameraEngine;
import media.live.sdk.core.camera.VideoClient;
import media.live.sdk.core.util.LicenseChecker;
import media.live.sdk.core.util.PreviewHelper;
import media.live.sdk.core.util.SdkInitializer;

import java.util.Collections;
import java.util.List;

public class LivePusher {

    /**
     * state turns STATE_LIVE only when the posted setup in startCapture() finishes; the encoder
     * callbacks drop data only in STATE_IDLE.
     */
    private int STATE_IDLE = 0;
    private int STATE_LIVE = 1;
    private int STATE_PAUSED = 2;
    private int channelId;
    private List<String> urls;
    private Activity activity = null;
    private AudioAACEncoder audioEncoder;
    private GLSurfaceView surfaceView = null;
    private FrameLayout container;
    private PreviewHelper previewHelper = null;
    private CameraEngine mediaEngine;


    private ViewGroup parent;
    private long startTime = 0, audioBytes = 0;
    private long elapsedTime = 0;
    private int videoBitrate = 600;
    private int frameRate = 20;
    private int state = STATE_IDLE;

    /**
     * Set to null by release() and recreated by startCapture().
     */
    private FrameDeliver deliver = new FrameDeliver();
    private StatusListener statusListener;

    private int cameraId = 0;
    private int cameraMode = 0;

    private StreamConfig config = null;

    private String serverIp = "0.0.0.0";
    private boolean hasVideo = false;

    private String primaryUrl = "0.0.0.0", secondaryUrl = "0.0.0.0";
    private int retryCount = 3;
    private String extraUrl = null;

    public LivePusher(Activity activity, ViewGroup container, int cameraId, int mode, int bitrate, int framerate) {
        this.cameraId = cameraId;
        this.cameraMode = mode;
        this.activity = activity;
        this.parent = container;
        videoBitrate = bitrate;
        frameRate = framerate;
    }

    public void startCapture() {

        // A failed license check only shows a toast; setup continues.
        boolean check = LicenseChecker.check(activity);
        if (!check) {
            Toast.makeText(activity, "Check License！", 0).show();
        }
        SdkInitializer.init(activity);
        surfaceView = new GLSurfaceView(activity);
        container = new FrameLayout(activity);
        if (parent != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the container fills its parent.
            parent.addView(container, new ViewGroup.LayoutParams(-1, -1));
        } else {
            activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        }

        audioEncoder = new AudioAACEncoder(audioClient);
        if (deliver == null) {
            deliver = new FrameDeliver();
        }

        // Posted so the container has been laid out and getWidth()/getHeight() return its real
        // size.
        container.post(new Runnable() {
            @Override
            public void run() {
                float cWidth = container.getWidth();
                float cHeight = container.getHeight();
                // short side divided by long side
                float ratio = cWidth < cHeight ? cWidth / cHeight : cHeight / cWidth;
                // 0.5625 is 720/1280, the capture size given to CameraEngine below; the surface is
                // grown along one axis so its short-to-long ratio matches.
                float factor = 0.5625f;
                float vWidth;
                float vHeight;

                // When the container is squarer than 0.5625 the height is stretched instead;
                // vHeight then exceeds cHeight, so the vertical shift below is not applied.
                if (ratio - factor > 1e-05) {
                    vHeight = (int) (ratio / factor * cHeight);
                    vWidth = cWidth;
                } else {
                    // Example: a 1080x2340 portrait container gives ratio about 0.4615, so vWidth
                    // = 0.5625/0.4615*1080 = 1316 and vHeight = 2340; translationX becomes
                    // (1080-1316)/2 = -118, centring the overflow.
                    if (factor - ratio > 1e-05) {
                        vWidth = (int) (factor / ratio * cWidth);
                    } else {
                        vWidth = cWidth;
                    }
                    vHeight = cHeight;
                }

                container.addView(surfaceView, new ViewGroup.LayoutParams((int) (vWidth), (int) (vHeight)));
                if (vHeight < cHeight) {
                    surfaceView.setTranslationY((cHeight - vHeight) / 2);
                }
                if (vWidth > cWidth) {
                    surfaceView.setTranslationX((cWidth - vWidth) / 2);
                }

                previewHelper = new PreviewHelper(activity.getApplicationContext());

                mediaEngine = new CameraEngine(activity, null, surfaceView, videoClient, cameraId, cameraMode, 1280, 720, videoBitrate, frameRate);
                mediaEngine.setHandler(new Handler());
                mediaEngine.setPreviewEnabled(true);
                mediaEngine.setEncoderEnabled(true);
                mediaEngine.startPreview();
                previewHelper.start();
                // Set only after the engine is running, which lets the encoder callbacks start
                // forwarding data.
                state = STATE_LIVE;

            }

        });

        // Runs before the posted setup, and only if a listener was already set; a listener set
        // later never reaches this deliver.
        if (statusListener != null) {
            deliver.setListener(statusListener);
        }
    }

    public void startAudio() {
        if (audioEncoder != null) {
            audioEncoder.start();
        }
    }


    public void startWithUrl(String url) {
        startPushing(Collections.singletonList(url));
    }

    /**
     * Encoding starts only if mediaEngine exists yet; the deliverer always restarts from the first
     * URL, and is skipped if already connected or nulled by release().
     */
    public void startPushing(List<String> urls) {

        this.urls = urls;

        if (mediaEngine != null) {
            mediaEngine.startEncoding();
        }

        if ((deliver != null) && (!deliver.isConnected())) {
            deliver.setUrlIndex(0);
            deliver.start(this.urls);
        }

    }

    /**
     * deliver.stop() runs only while connected; encoding is stopped regardless.
     */
    public void stopPushing() {
        if (mediaEngine != null) {
            mediaEngine.stopEncoding();
        }

        if ((deliver != null) && deliver.isConnected()) {
            deliver.stop();
        }
    }

    /**
     * Views and engine are torn down through post() on the UI thread; container is cleared at once
     * so a repeated call returns early, while the runnable works on its captured layout.
     */
    public void stopCapture() {

        final FrameLayout layout = container;
        if (layout == null) {
            return;
        }

        layout.post(new Runnable() {

            @Override
            public void run() {

                layout.removeAllViews();
                ((ViewGroup) layout.getParent()).removeView(layout);
                if (mediaEngine != null) {
                    mediaEngine.stopPreview();
                    mediaEngine.release();
                }
                mediaEngine = null;
                container = null;

            }
        });

        container = null;
    }

    public int getFrameCount() {
        if (mediaEngine != null) {
            return (int) mediaEngine.getFrameCount();
        }
        return 0;
    }

    private AudioAACEncoder.AudioClient audioClient = new AudioAACEncoder.AudioClient() {
        @Override
        public void OnAACData(byte[] data, int pts) {
            if (state == STATE_IDLE) {
                return;
            }
            FrameDeliver holder = deliver;
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            byte[] audio = new byte[pts];
            System.arraycopy(data, 0, audio, 0, audio.length);
            holder.addAudioFrame(audio, audio.length, System.currentTimeMillis());
            audioBytes += 23;
        }

        @Override
        public void OnAudioStatus(int status) {
            reset();
            stopCapture();
            if (statusListener != null) {
                statusListener.onAudioStatus(status);
            }
        }
    };

    private VideoClient videoClient = new VideoClient() {
        long lastReportTime = 0;
        int reportCount = 0;

        @Override
        public void onVideoData(byte[] data, int pts, int frame, long time) {
            if (state == STATE_IDLE) {
                return;
            }
            // mark that video has been received.
            hasVideo = true;

            FrameDeliver holder = deliver;

            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            } else {
                elapsedTime = System.currentTimeMillis() - startTime;
            }

            // count frames per second.
            if (lastReportTime == 0) {
                lastReportTime = startTime;
            }

            // Counts frames since lastReportTime and resets the count once 1000 ms or more have
            // passed; the first window starts at startTime.
            reportCount++;

            long now = System.currentTimeMillis();
            long timeSpan = now - lastReportTime;

            if ((lastReportTime != 0) && (timeSpan >= 1000)) {
                reportCount = 0;
                lastReportTime = now;
            }

            byte[] video = new byte[pts];
            System.arraycopy(data, 0, video, 0, video.length);
            holder.addVideoFrame(video, video.length, time, frame);
        }
    };

    public void reset() {
        release();
    }

    public void refresh() {
        if (mediaEngine != null) {
            mediaEngine.refresh();
        }
    }

    public void toggleMute() {
        if (audioEncoder != null) {
            audioEncoder.toggleMute();
        }
    }

    /**
     * Stops audio, the helper and preview, but the callbacks ignore data only in STATE_IDLE, so
     * anything still encoded while paused is queued.
     */
    public void pause() {
        if (audioEncoder != null) {
            audioEncoder.Pause();
        }
        if (previewHelper != null) {
            previewHelper.stop();
        }
        if (mediaEngine != null) {
            mediaEngine.stopPreview();
        }
        state = STATE_PAUSED;
    }

    /**
     * Sets state to idle first so later encoder callbacks drop their data, then stops encoder,
     * engine and deliverer; mediaEngine is released but its field keeps the object.
     */
    public void release() {

        state = STATE_IDLE;
        audioBytes = 0;
        startTime = 0;
        elapsedTime = 0;

        if (audioEncoder != null) {
            audioEncoder.stop();
        }

        if (mediaEngine != null) {
            mediaEngine.stopPreview();
            mediaEngine.release();
        }

        if (this.deliver != null) {
            deliver.stop();
            // deliver stays null until startCapture() creates a new one.
            deliver = null;
        }
    }

    public void setVideoEnabled(boolean enable) {
        if (mediaEngine != null) {
            mediaEngine.setVideoEnabled(enable);
        }
    }

    public void setDeliver(StatusListener listener) {

        this.statusListener = listener;
    }

    public void setFilterParam(int type, float value) {
        if (mediaEngine != null) {
            mediaEngine.setFilterParam(type, value);
        }
    }

    public void setFilterName(String name) {
        if (mediaEngine != null) {
            mediaEngine.setFilter(name);
        }
    }

    public void setZoom(float factor) {
        if (mediaEngine != null) {
            mediaEngine.setZoom(factor);
        }
    }

    /**
     * Null strings leave the earlier values in place; channelId and retryCount are always
     * overwritten.
     */
    public void configure(int channelId, String primaryUrl, String backupUrl, int retryCount, String extraUrl) {
        this.channelId = channelId;
        if (primaryUrl != null) {
            this.primaryUrl = primaryUrl;
        }

        if (backupUrl != null) {
            this.secondaryUrl = backupUrl;
        }

        this.retryCount = retryCount;

        if (extraUrl != null) {
            this.extraUrl = extraUrl;
        }
    }

    /**
     * Message 2 stores the string form of msg.obj as serverIp; all other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    break;
                case 2:
                    serverIp = msg.obj.toString();
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * Codes sent by FrameDeliver: 3 connect failed, 4 connected, 5 send failed, 6 when urlIndex
     * has passed the last of several URLs.
     */
    public static interface StatusListener {
        public void onStatus(int statusCode);

        public void onAudioStatus(int statusCode);
    }

}
