/*
 * Animator listener whose start, repeat and cancel callbacks default to no-ops, leaving
 * onAnimationEnd for implementers.
 */
package com.tg.live.callback;

import android.animation.Animator;

public interface AnimatorEventListener extends Animator.AnimatorListener {
  @Override
  default void onAnimationStart(Animator animation) {
  }

  @Override
  default void onAnimationRepeat(Animator animation) {
  }

  @Override
  default void onAnimationCancel(Animator animation) {
  }

}
