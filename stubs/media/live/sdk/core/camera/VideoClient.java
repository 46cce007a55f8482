package media.live.sdk.core.camera;

/**
 * Stand-in for the camera/push SDK's encoded-video sink (a vendor device SDK that is not served):
 * one encoded frame, its length, whether it is a key frame (1) and its capture time in ms.
 */
public interface VideoClient {

    void onVideoData(byte[] data, int length, int keyFrame, long timestamp);
}
