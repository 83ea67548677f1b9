/*
 * Start-recording request whose id is set once, at construction, from the given video activity's
 * device; that device must be non-null then.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.StartRecordingRequestVO;

class RecordingRequest extends StartRecordingRequestVO
{

    final DeviceVideoActivity activity;

    RecordingRequest(DeviceVideoActivity devicevideoactivity)
    {
        activity = devicevideoactivity;
        setId(devicevideoactivity.device.getId());
    }
}
