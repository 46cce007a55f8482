/*
 * Stand-in for SVGAPlayer's protobuf message of a vector shape (not served by the registry). The
 * stand-in parser reads no files, so only the shape's kind is kept.
 */
package com.opensource.svgaplayer.proto;

public final class ShapeEntity {

    public final Integer type;

    public ShapeEntity(Integer type) {
        this.type = type;
    }
}
