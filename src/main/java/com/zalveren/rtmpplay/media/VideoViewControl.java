/*
 * Declares controller operations a video view can drive: showing, timed showing, hiding,
 * anchoring, enabling and binding a MediaPlayerControl.
 */
package com.zalveren.rtmpplay.media;

import android.view.View;
import android.widget.MediaController;

public interface VideoViewControl {
    void show();

    void showWithTimeout(int timeout);

    void setAnchorView(View anchorView);

    void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl);

    void setEnabled(boolean enabled);

    void hide();

}
