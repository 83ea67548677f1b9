/*
 * A single 64-bit bitmap value alongside the inherited command id.
 */
package com.welreto.smarthome.device.p5.dto;

import lombok.Data;

@Data
public class P5DataRecordMonthBitmapDTO extends P5DataDTO {
    private long bitmap;
}
