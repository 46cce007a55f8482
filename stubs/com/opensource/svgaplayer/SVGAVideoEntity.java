/*
 * Stand-in for SVGAPlayer's parsed animation (com.github.yyued:SVGAPlayer-Android, not served by
 * the registry). The stand-in parser parses nothing, so an entity is only a length: frames at a
 * frame rate, which the image view plays through as a placeholder.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final int fps;
    private final int frames;

    public SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFrames() {
        return frames;
    }

    /**
     * The length of one loop in milliseconds.
     */
    public long getDurationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }
}
