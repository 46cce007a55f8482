/*
 * Stand-in for SVGAPlayer's callback interface (the SVGAPlayer library is not served by the
 * registry). Only the members the app calls or overrides.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
