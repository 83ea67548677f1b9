/*
 * Parses the device-info reply on the UI thread and stores it in the activity's devInfo for a
 * later save. It turns the switch on only when removeAlarm equals 1. A parse failure shows the
 * load error and closes the screen.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.p5.dto.P5DataDevInfoDTO;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

class TamperAlarmInfoUpdater implements Runnable {
    final TamperAlarmSettingsActivity activity;
    final String json;

    TamperAlarmInfoUpdater(final TamperAlarmSettingsActivity activity, final String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            final ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            activity.devInfo = objectMapper.readValue(json, P5DataDevInfoDTO.class);
            activity.alarmSwitch.setChecked(activity.devInfo.getRemoveAlarm() == 1);
        } catch (IOException e) {
            e.printStackTrace();
            // Runs inline rather than posted, since loadSettings already posts this updater to the
            // UI thread.
            new TamperAlarmLoadErrorRunnable(activity).run();
        }
    }
}
