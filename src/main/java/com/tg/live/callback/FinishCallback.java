/*
 * No-argument callback; DownloadTask calls onFinish after saving the downloaded stream.
 */
package com.tg.live.callback;

public interface FinishCallback {
    void onFinish();
}
