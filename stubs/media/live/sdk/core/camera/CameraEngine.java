package media.live.sdk.core.camera;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

/**
 * Stand-in for the camera/push SDK's engine (a vendor device and renderer SDK that is not
 * served: camera capture, beauty rendering into the GLSurfaceView and H.264 encoding). Here there
 * is no camera: the engine keeps its settings and states (preview, encoding, video on/off, filter,
 * zoom) and delivers no frames, so the frame count stays 0.
 */
public class CameraEngine {

    /** Told of camera failures; may be null. */
    public interface StateListener {
        void onCameraError(int code);
    }

    private final Activity activity;
    private final StateListener stateListener;
    private final GLSurfaceView surfaceView;
    private final VideoClient videoClient;
    private int cameraId;
    private final int cameraMode;
    private final int width;
    private final int height;
    private final int bitrate;
    private final int frameRate;

    private Handler handler;
    private boolean previewEnabled;
    private boolean encoderEnabled;
    private boolean previewing;
    private boolean encoding;
    private boolean videoEnabled = true;
    private boolean released;
    private long frameCount;
    private String filter = "";
    private float zoom = 1f;
    private final float[] filterParams = new float[32];

    public CameraEngine(Activity activity, StateListener stateListener, GLSurfaceView surfaceView, VideoClient videoClient,
                        int cameraId, int cameraMode, int width, int height, int bitrate, int frameRate) {
        this.activity = activity;
        this.stateListener = stateListener;
        this.surfaceView = surfaceView;
        this.videoClient = videoClient;
        this.cameraId = cameraId;
        this.cameraMode = cameraMode;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    public void setEncoderEnabled(boolean enabled) {
        encoderEnabled = enabled;
    }

    public void startPreview() {
        if (!released && previewEnabled) {
            previewing = true;
        }
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void startEncoding() {
        if (!released && encoderEnabled) {
            encoding = true;
        }
    }

    public void stopEncoding() {
        encoding = false;
    }

    public boolean isEncoding() {
        return encoding;
    }

    public void release() {
        previewing = false;
        encoding = false;
        released = true;
    }

    public long getFrameCount() {
        return frameCount;
    }

    /** Restarts the preview after the surface was lost (back from the background). */
    public void refresh() {
        if (!released && previewEnabled) {
            previewing = true;
        }
    }

    /** Video off sends black frames in the real SDK; here it is only the flag. */
    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setFilterParam(int type, float value) {
        if (type >= 0 && type < filterParams.length) {
            filterParams[type] = value;
        }
    }

    public float getFilterParam(int type) {
        return type >= 0 && type < filterParams.length ? filterParams[type] : 0f;
    }

    public void setFilter(String name) {
        filter = name == null ? "" : name;
    }

    public String getFilter() {
        return filter;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return zoom;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
