/*
 * SVGACallback with pause, repeat and step defaulted to no-ops, leaving onFinished to implement.
 */
package com.tg.live.callback;

import com.opensource.svgaplayer.SVGACallback;

public interface SvgaPlayListener extends SVGACallback {
  @Override
  default void onPause() {
  }

  @Override
  default void onRepeat() {
  }

  @Override
  default void onStep(int frame, double percentage) {
  }
}
