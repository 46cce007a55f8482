/*
 * Stand-in for SVGAPlayer's vector shape entity (not served by the registry). It keeps the shape
 * kind and reads nothing else of the shape.
 */
package com.opensource.svgaplayer.entities;

import com.opensource.svgaplayer.proto.ShapeEntity;

import org.json.JSONObject;

public class SVGAVideoShapeEntity {

    private final int type;

    public SVGAVideoShapeEntity(ShapeEntity obj) {
        this.type = obj.type == null ? 0 : obj.type;
    }

    public SVGAVideoShapeEntity(JSONObject obj) {
        this.type = obj.optInt("type", 0);
    }

    public int getType() {
        return type;
    }
}
