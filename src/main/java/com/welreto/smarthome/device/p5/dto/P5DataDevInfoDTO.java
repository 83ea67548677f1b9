/*
 * Groups device settings as plain ints, with cmdId inherited; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString.
 */
package com.welreto.smarthome.device.p5.dto;

import lombok.Data;

@Data
public class P5DataDevInfoDTO extends P5DataDTO{
    private int talkVol;
    private int micVolume;
    private int ringVolume;
    private int audioSwitchRing;
    private int ledSwitch;
    private int removeAlarm;
    private int timeZone;
    private int timeDst;

}
