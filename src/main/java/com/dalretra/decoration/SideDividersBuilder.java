/*
 * Collects side styles and turns them into a SideDividers in which every unset side becomes a
 * disabled, zero-size style.
 */
package com.dalretra.decoration;

public class SideDividersBuilder {
    public SideDividerStyle left;
    public SideDividerStyle top;
    public SideDividerStyle right;
    public SideDividerStyle bottom;

    /**
     * Replaces the side with a new style on each call, so its radius and colors start at 0 and
     * null until set on the field.
     */
    public SideDividersBuilder setRight(
            boolean enabled, int color, float size, float offset, float inset) {
        this.right = new SideDividerStyle(enabled, color, size, offset, inset);
        return this;
    }

    public SideDividersBuilder setBottom(
            boolean enabled, int color, float size, float offset, float inset) {
        this.bottom = new SideDividerStyle(enabled, color, size, offset, inset);
        return this;
    }

    /**
     * All unset sides share this one instance, and the defaults are written back into the
     * builder's fields.
     */
    public SideDividers build() {
        SideDividerStyle disabledStyle = new SideDividerStyle(false, 0xff666666, 0f, 0f, 0f);
        this.left = left == null ? disabledStyle : left;
        this.top = top == null ? disabledStyle : top;
        this.right = right == null ? disabledStyle : right;
        this.bottom = bottom == null ? disabledStyle : bottom;
        return new SideDividers(this.left, this.top, this.right, this.bottom);
    }
}
