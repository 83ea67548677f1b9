/*
 * Parses a device-info JSON string into the audio and LED activity's devInfo and copies its three
 * volumes and LED flag into the matching controls. On an IOException nothing is assigned or set,
 * and onLoadFinished runs in both cases.
 */
package com.welreto.smarthome.device.p5;

import com.welreto.smarthome.device.p5.dto.P5DataDevInfoDTO;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

class P5AudioLedDevInfoApplier implements Runnable {
    final P5SettingsAudioAndLedActivity activity;
    final String json;

    P5AudioLedDevInfoApplier(P5SettingsAudioAndLedActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // JSON fields that the DTO lacks are skipped instead of failing the whole parse.
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            activity.devInfo = mapper.readValue(json, P5DataDevInfoDTO.class);

            activity.micVolumeBar.setProgress(activity.devInfo.getMicVolume());
            activity.ringVolumeBar.setProgress(activity.devInfo.getRingVolume());
            activity.talkVolumeBar.setProgress(activity.devInfo.getTalkVol());

            // Any value other than 1, such as 0 or 2, leaves the switch off.
            activity.ledSwitch.setChecked(activity.devInfo.getLedSwitch() == 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        activity.onLoadFinished();
    }
}
