/*
 * Stand-in for SVGAPlayer's rectangle of a sprite's layout (not served by the registry). Nothing
 * is drawn from it, so it keeps nothing.
 */
package com.opensource.svgaplayer.utils;

public class SVGARect {

    public SVGARect(double x, double y, double width, double height) {
    }
}
