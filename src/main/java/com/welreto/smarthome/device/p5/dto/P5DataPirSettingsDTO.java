/*
 * PIR settings as public int fields that Lombok also wraps in accessors, with an enable flag,
 * sensitivity, area, week bitmap, durations and version.
 */
package com.welreto.smarthome.device.p5.dto;

import lombok.Data;

@Data
public class P5DataPirSettingsDTO extends P5DataDTO{
    public int enable;
    public int sensitivity;
    public int weekBitmap;
    public int area;
    /**
     * Seven detection-time fields, one per weekday, starting from Sunday.
     */
    public int detectTimeSun;
    public int detectTimeMon;
    public int detectTimeTue;
    public int detectTimeWed;
    public int detectTimeThu;
    public int detectTimeFri;
    public int detectTimeSat;
    public int recordDuration;
    public int loiteringTime;
    public int pirSettingVersion;
}
