/*
 * Stand-in for Luban's OnCompressListener (the Luban image compressor is not served by the
 * registry).
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Compression of the loaded images starts. */
    void onStart();

    /** One image is done: its compressed file, or the original when it was left as it was. */
    void onSuccess(File file);

    void onError(Throwable e);
}
