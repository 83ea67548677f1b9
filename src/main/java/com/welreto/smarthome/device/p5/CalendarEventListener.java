/*
 * Forwards calendar widget events to the playback listing screen. Scrolling to a month reloads
 * that month's recording markers and relabels the header as year and month. Tapping a day loads
 * that day's recording list.
 */
package com.welreto.smarthome.device.p5;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalendarEventListener implements CompactCalendarView.CompactCalendarViewListener {
    final PlaybackListingActivity activity;

    CalendarEventListener(final PlaybackListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthScroll(final Date date) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM");
        activity.loadMonthRecords();
        activity.monthLabel.setText(simpleDateFormat.format(date));
    }

	@Override
	public void onDayClick(final Date date) {
        activity.loadDayRecords(date);
	}
}
