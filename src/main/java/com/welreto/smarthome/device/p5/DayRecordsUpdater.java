/*
 * Replaces the listing adapter's file names with one day's records on the UI thread, then shows
 * the empty view only when the list ends up empty.
 */
package com.welreto.smarthome.device.p5;

import android.view.View;

import com.welreto.smarthome.device.p5.dto.P5DataRecordDayDTO;

import java.util.Collections;

class DayRecordsUpdater implements Runnable {
    final PlaybackListingActivity activity;
    final P5DataRecordDayDTO dayDto;

    DayRecordsUpdater(final PlaybackListingActivity activity, final P5DataRecordDayDTO dayDto) {
        this.activity = activity;
        this.dayDto = dayDto;
    }

    @Override
    public void run() {
        activity.adapter.getFileNames().clear();
        // A null record list counts as no records, so the cleared adapter stays empty and the
        // empty view shows. Otherwise the DTO's own list is reversed in place before it is copied.
        if (dayDto.getRecordList() != null) {
            Collections.reverse(dayDto.getRecordList());
            activity.adapter.getFileNames().addAll(dayDto.getRecordList());
        }
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.adapter.getFileNames().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
