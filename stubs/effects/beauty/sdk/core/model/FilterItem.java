/*
 * Stand-in for the beauty SDK's filter model (the camera beauty SDK is not served): a colour
 * filter's name, the path of its data and its preview picture.
 */
package effects.beauty.sdk.core.model;

import android.graphics.Bitmap;

public class FilterItem {

    public final String name;
    public final String path;
    public final Bitmap thumbnail;

    public FilterItem(String name, String path, Bitmap thumbnail) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
    }
}
