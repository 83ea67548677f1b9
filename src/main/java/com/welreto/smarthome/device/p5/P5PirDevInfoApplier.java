/*
 * Parses a PIR settings JSON string into the motion activity's pirSettings and applies the
 * sensitivity, the enable flag and an in-range loitering time to its controls. A failed parse only
 * prints a stack trace, and onReady runs in both cases.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.p5.dto.P5DataPirSettingsDTO;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

class P5PirDevInfoApplier implements Runnable {
    final PirMotionSettingsActivity activity;
    final String json;

    P5PirDevInfoApplier(PirMotionSettingsActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Unknown JSON fields are ignored rather than failing the parse.
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            activity.pirSettings = mapper.readValue(json, P5DataPirSettingsDTO.class);

            activity.sensitivitySeekBar.setProgress(activity.pirSettings.getSensitivity());
            activity.enableSwitch.setChecked(activity.pirSettings.getEnable() == 1);

            // only values 1..10 map onto a spinner entry
            if (activity.pirSettings.getLoiteringTime() >= 1 && activity.pirSettings.getLoiteringTime() <= 10) {
                // Example: a loitering time of 3 selects spinner position 2, while 0 or 11 leaves
                // the current selection unchanged.
                activity.loiteringSpinner.setSelection(activity.pirSettings.getLoiteringTime() - 1);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        activity.onReady();
    }
}
