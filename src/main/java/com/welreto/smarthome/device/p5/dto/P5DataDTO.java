/*
 * Holds a command id that the other P5 data DTOs extend and inherit.
 */
package com.welreto.smarthome.device.p5.dto;

public class P5DataDTO {

    protected int cmdId;

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }
}
