/*
 * Stand-in for SVGAPlayer's SVG path entity (not served by the registry). It parses nothing of the
 * path text.
 */
package com.opensource.svgaplayer.entities;

public class SVGAPathEntity {

    public SVGAPathEntity(String originValue) {
    }
}
