/*
 * Stand-in for the beauty SDK's item model (the camera beauty SDK is not served; its renderer is
 * a device library). One adjustable beauty setting: its title, icons and current value.
 */
package effects.beauty.sdk.core.model;

import android.graphics.Bitmap;

public class BeautyItem {

    private final String title;
    private final Bitmap icon;
    private final Bitmap selectedIcon;
    private int value;

    public BeautyItem(String title, Bitmap icon, Bitmap selectedIcon) {
        this.title = title;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getSelectedIcon() {
        return selectedIcon;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
