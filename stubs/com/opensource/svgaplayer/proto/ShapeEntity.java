/*
 * Stand-in for SVGAPlayer's protobuf message of a vector shape (not served by the registry). The
 * stand-in parser reads no files, so it holds nothing.
 */
package com.opensource.svgaplayer.proto;

public final class ShapeEntity {
}
