/*
 * Parses the JSON PIR settings text fetched by loadSettings into the activity's pirSettings and
 * copies the values into its controls; it is posted to the UI thread because it sets views.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.p5.dto.P5DataPirSettingsDTO;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

class LoadPirSettingsRunnable implements Runnable {

    final P5SettingsMotionDetectonActivity activity;
    final String pirInfo;

    LoadPirSettingsRunnable(P5SettingsMotionDetectonActivity activity, String pirInfo) {
        this.activity = activity;
        this.pirInfo = pirInfo;
    }

    public void run() {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON fields are ignored instead of failing the parse.
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            activity.pirSettings = objectMapper.readValue(pirInfo, P5DataPirSettingsDTO.class);
            activity.sensitivitySeek.setProgress(activity.pirSettings.getSensitivity());
            // Area bit 4 drives the left switch and bit 1 the right; for example, area 7 checks
            // both and area 6 checks only the left.
            activity.leftSwitch.setChecked((activity.pirSettings.getArea() & 4) != 0);
            activity.rightSwitch.setChecked((activity.pirSettings.getArea() & 1) != 0);
            activity.enableSwitch.setChecked(activity.pirSettings.getEnable() != 0);
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        // Runs even when parsing failed, so the preview still matches whatever the controls hold.
        activity.updatePreviewImage();
    }
}
