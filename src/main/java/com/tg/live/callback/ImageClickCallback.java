/*
 * Callback reporting an image click with one boolean flag named type.
 */
package com.tg.live.callback;

public interface ImageClickCallback {

    void imgClick(boolean type);
}
