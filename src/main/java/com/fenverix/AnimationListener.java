package com.fenverix;

import android.view.View;

/**
 * An interface for listening to start, ending and cancelling events for an animation.
 */
public interface AnimationListener {

  /**
   * Notifies the start of the animation.
   */
  void onAnimationStart(View view);

  /**
   * Notifies the end of the animation.
   */
  void onAnimationEnd(View view);

  /**
   * Notifies the cancellation of the animation.
   */
  void onAnimationCancel(View view);
}
