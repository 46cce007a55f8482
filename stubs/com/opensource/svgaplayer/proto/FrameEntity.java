/*
 * Stand-in for SVGAPlayer's protobuf message of one sprite frame (not served by the registry):
 * the fields the frame entity reads, all optional as in the protobuf.
 */
package com.opensource.svgaplayer.proto;

import java.util.Collections;
import java.util.List;

public final class FrameEntity {

    public final Float alpha;
    public final Layout layout;
    public final Transform transform;
    public final String clipPath;
    public final List<ShapeEntity> shapes;

    public FrameEntity(Float alpha, Layout layout, Transform transform, String clipPath, List<ShapeEntity> shapes) {
        this.alpha = alpha;
        this.layout = layout;
        this.transform = transform;
        this.clipPath = clipPath;
        this.shapes = shapes == null ? Collections.<ShapeEntity>emptyList() : shapes;
    }

    public static final class Layout {
        public final Float x;
        public final Float y;
        public final Float width;
        public final Float height;

        public Layout(Float x, Float y, Float width, Float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    public static final class Transform {
        public final Float a;
        public final Float b;
        public final Float c;
        public final Float d;
        public final Float tx;
        public final Float ty;

        public Transform(Float a, Float b, Float c, Float d, Float tx, Float ty) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.tx = tx;
            this.ty = ty;
        }
    }
}
