package com.dalretra.decoration;

/**
 * A plain mutable holder. The constructor leaves radius at 0 and colors null, which gives a solid
 * color with square corners.
 */
public class SideDividerStyle {
    public boolean enabled = false;
    public int color;
    /**
     * Thickness in dp, which is also the space reserved on that side when enabled.
     */
    public float size;
    // start offset in dp; values <= 0 extend the line by its size
    public float offset;
    // end inset in dp; values <= 0 extend the line by its size
    public float inset;

    // corner radius in dp and optional gradient colors (start, end)
    public int radius;
    public int[] colors;

    public SideDividerStyle(boolean enabled, int color, float size, float offset, float inset) {
        this.enabled = enabled;
        this.color = color;
        this.size = size;
        this.offset = offset;
        this.inset = inset;
    }

    public float getOffset() {
        return offset;
    }

    public float getInset() {
        return inset;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }
}
