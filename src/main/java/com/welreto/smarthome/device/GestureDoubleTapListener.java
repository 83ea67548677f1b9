/*
 * Gesture listener for a video touch handler whose double-tap returns the default
 * SimpleOnGestureListener result, which is false.
 */
package com.welreto.smarthome.device;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
  final VideoTouchListener owner;

  GestureDoubleTapListener(VideoTouchListener owner) {
    this.owner = owner;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    return super.onDoubleTap(e);
  }
}
