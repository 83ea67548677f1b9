/*
 * Parses the device's month reply on the UI thread and adds a green event on the calendar widget
 * for each day with recordings. The month comes from the widget's current month at run time. The
 * Calendar it is given only serves as scratch space for finding that month's last day.
 */
package com.welreto.smarthome.device.p5;

import android.graphics.Color;
import android.util.Log;

import com.welreto.smarthome.device.p5.dto.P5DataRecordMonthBitmapDTO;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

class MonthBitmapUpdater implements Runnable {
    final PlaybackListingActivity activity;
    final String json;
    final Calendar calendar;

    MonthBitmapUpdater(final PlaybackListingActivity activity, final String json, final Calendar calendar) {
        this.activity = activity;
        this.json = json;
        this.calendar = calendar;
    }

    @Override
    public void run() {
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            final P5DataRecordMonthBitmapDTO p5DataRecordMonthBitmapDTO = objectMapper.readValue(json, P5DataRecordMonthBitmapDTO.class);
            // A bitmap of -1 adds no markers at all.
            if (p5DataRecordMonthBitmapDTO.getBitmap() != -1L) {
                // one character per day of the month, '1' marks a day with recordings
                final char[] charArray = Long.toBinaryString(p5DataRecordMonthBitmapDTO.getBitmap()).toCharArray();
                // Long.toBinaryString puts the highest bit first, so reversing makes index 0 the
                // lowest bit, the first day. For example, a bitmap of 6 gives "110", reversed to
                // "011", which marks days 2 and 3.
                org.apache.commons.lang3.ArrayUtils.reverse(charArray);
                final Date date = org.apache.commons.lang3.time.DateUtils.truncate(activity.calendar.getFirstDayOfCurrentMonth(), Calendar.MONTH);
                // Month start plus one month minus one second is the month's last second, so
                // DAY_OF_MONTH is the month's length, e.g. 30. The loop stops there or at the
                // bitmap's highest set bit, whichever comes first.
                calendar.setTime(org.apache.commons.lang3.time.DateUtils.addSeconds(org.apache.commons.lang3.time.DateUtils.addMonths(date, 1), -1));
                for (int i = 0; i < Math.min(calendar.get(Calendar.DAY_OF_MONTH), charArray.length); ++i) {
                    Log.e("CasaLink", "playback day: " + i + " - " + charArray[i]);
                    if (charArray[i] == '1') {
                        Log.e("CasaLink", "playback set event");
                        activity.calendar.addEvent(new com.github.sundeepk.compactcalendarview.domain.Event(Color.GREEN, org.apache.commons.lang3.time.DateUtils.addDays(date, i).getTime()));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
