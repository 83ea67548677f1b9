/*
 * Parses the device-info reply and stores it in the activity's devInfo. It then selects the
 * spinner entry whose zone matches the device's raw offset and daylight saving amount. A parse
 * failure only logs, leaving the spinner where it was.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.p5.dto.P5DataDevInfoDTO;

import java.io.IOException;
import java.util.TimeZone;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

class TimeZoneLoadRunnable implements Runnable {
    final P5SettingsTimeActivity activity;
    final String json;

    TimeZoneLoadRunnable(final P5SettingsTimeActivity activity, final String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            activity.devInfo = objectMapper.readValue(json, P5DataDevInfoDTO.class);

            // getTimeZone is scaled by 1000 and getTimeDst by 60000 to match TimeZone's
            // millisecond values, so 3600 and 60 both become 3600000.
            final int rawOffset = activity.devInfo.getTimeZone() * 1000;
            final int dstSavings = activity.devInfo.getTimeDst() * 1000 * 60;
            // The loop doesn't stop at a match, so when several zones match, the last one stays
            // selected.
            for (int i = 0; i < P5SettingsTimeActivity.availableTimeZones.size(); ++i) {
                final TimeZone timeZone = TimeZone.getTimeZone(P5SettingsTimeActivity.availableTimeZones.get(i).get(0));
                if (timeZone.getRawOffset() == rawOffset && timeZone.getDSTSavings() == dstSavings) {
                    activity.timeZoneSpinner.setSelection(i);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
