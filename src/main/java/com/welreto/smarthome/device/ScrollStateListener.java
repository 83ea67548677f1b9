/*
 * Timeline scroll listener for PlaybackFragment. A drag sets scrolling, and coming to rest clears
 * it, records lastIdleTime and seeks playback to the time now at the screen's centre. Every real
 * movement updates the date label.
 */
package com.welreto.smarthome.device;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.Date;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final PlaybackFragment playback;

    ScrollStateListener(PlaybackFragment owner) {

        this.playback = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.e("asdasd", "state: " + newState);
        super.onScrollStateChanged(recyclerView, newState);

        // The end of a fling also arrives here as IDLE, so seeking waits until the timeline has
        // fully stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playback.scrolling = false;
            playback.lastIdleTime = new Date();

            Date newTime = playback.currentTime();
            playback.seekTo(newTime);
        }

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            playback.scrolling = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (dx == 0 && dy == 0) {
            return;
        }

        // programmatic scrolls from scrollToTime do not update the label here
        if (playback.ignoreScroll) {
            return;
        }
        playback.currentTime();

        playback.updateTimeDisplay();
    }
}
