/*
 * Holds the four side styles that getDividers returns for one position, and each getter returns
 * its field as set. An instance from SideDividersBuilder.build has no null side, which lets the
 * decoration call isEnabled on every side directly.
 */
package com.dalretra.decoration;

public class SideDividers {

    public SideDividerStyle left;
    public SideDividerStyle top;
    public SideDividerStyle right;
    public SideDividerStyle bottom;

    public SideDividers(
            SideDividerStyle left,
            SideDividerStyle top,
            SideDividerStyle right,
            SideDividerStyle bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public SideDividerStyle getLeft() {
        return left;
    }

    public SideDividerStyle getTop() {
        return top;
    }

    public SideDividerStyle getRight() {
        return right;
    }

    public SideDividerStyle getBottom() {
        return bottom;
    }
}
