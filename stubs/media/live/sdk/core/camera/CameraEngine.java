package media.live.sdk.core.camera;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

/**
 * Stand-in for the camera/push SDK's engine (a vendor device and renderer SDK that is not
 * served: camera capture, beauty rendering into the GLSurfaceView and H.264 encoding). Here there
 * is no camera: the engine takes its settings and delivers no frames, so the frame count stays 0.
 */
public class CameraEngine {

    /** Told of camera failures, which the stand-in never has; may be null. */
    public interface StateListener {
    }

    public CameraEngine(Activity activity, StateListener stateListener, GLSurfaceView surfaceView, VideoClient videoClient,
                        int cameraId, int cameraMode, int width, int height, int bitrate, int frameRate) {
    }

    public void setHandler(Handler handler) {
    }

    public void setPreviewEnabled(boolean enabled) {
    }

    public void setEncoderEnabled(boolean enabled) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void startEncoding() {
    }

    public void stopEncoding() {
    }

    public void release() {
    }

    public long getFrameCount() {
        return 0;
    }

    /** Restarts the preview after the surface was lost (back from the background). */
    public void refresh() {
    }

    /** Video off sends black frames in the real SDK. */
    public void setVideoEnabled(boolean enabled) {
    }

    public void setFilterParam(int type, float value) {
    }

    public void setFilter(String name) {
    }

    public void setZoom(float zoom) {
    }
}
