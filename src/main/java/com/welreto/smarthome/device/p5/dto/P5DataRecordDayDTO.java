/*
 * Result of a recording list request, holding string entries, a page number, a total count and two
 * return codes.
 */
package com.welreto.smarthome.device.p5.dto;

import java.util.List;

import lombok.Data;

@Data
public class P5DataRecordDayDTO extends P5DataDTO{
    private List<String> recordList;
    private int getRecordListRet;
    private int recordPage;
    private int recordTotalNums;
    private int result;
}
