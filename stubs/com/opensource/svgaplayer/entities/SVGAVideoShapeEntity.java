/*
 * Stand-in for SVGAPlayer's vector shape entity (not served by the registry). It reads nothing of
 * the shape.
 */
package com.opensource.svgaplayer.entities;

import com.opensource.svgaplayer.proto.ShapeEntity;

import org.json.JSONObject;

public class SVGAVideoShapeEntity {

    public SVGAVideoShapeEntity(ShapeEntity obj) {
    }

    public SVGAVideoShapeEntity(JSONObject obj) {
    }
}
