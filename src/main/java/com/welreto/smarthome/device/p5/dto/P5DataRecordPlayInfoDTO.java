/*
 * Playback start reply holding a return code, video width and height, frame and time totals, and a
 * result.
 */
package com.welreto.smarthome.device.p5.dto;

import lombok.Data;

@Data
public class P5DataRecordPlayInfoDTO extends P5DataDTO{
    private int startPbRet;
    private int videoWidth;
    private int videoHeight;
    private int totalFrame;
    private int totalTime;
    private int supportSessioNo;
    private int result;
}
