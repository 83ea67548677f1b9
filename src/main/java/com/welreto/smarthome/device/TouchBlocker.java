package com.welreto.smarthome.device;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the timeline still while the fragment is loading, so no new seek starts before the last
 * one is done.
 */
class TouchBlocker implements View.OnTouchListener {
    final PlaybackFragment fragment;

    TouchBlocker(PlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.loading;
    }
}
