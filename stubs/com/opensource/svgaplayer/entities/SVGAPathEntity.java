/*
 * Stand-in for SVGAPlayer's SVG path entity (not served by the registry). It keeps the path text
 * and parses nothing of it, so its path is empty.
 */
package com.opensource.svgaplayer.entities;

import android.graphics.Path;

public class SVGAPathEntity {

    private final String originValue;

    public SVGAPathEntity(String originValue) {
        this.originValue = originValue;
    }

    public String getOriginValue() {
        return originValue;
    }

    /**
     * Leaves the path empty: the stand-in does not read SVG path data.
     */
    public void buildPath(Path toPath) {
        toPath.reset();
    }
}
