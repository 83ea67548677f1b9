/*
 * Fills a save request with the id, name and shares read from activity.device at construction
 * time; activity.device and its inner device must be non-null.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.device.message.SaveManagedDeviceRequestVO;

class ManagedDeviceSaveRequest extends SaveManagedDeviceRequestVO {

    final DeviceManagerDetailsActivity activity;

    ManagedDeviceSaveRequest(DeviceManagerDetailsActivity activity) {
        super();
        this.activity = activity;
        setDeviceId(activity.device.getDevice().getId());
        setName(activity.device.getDevice().getName());
        setShares(activity.device.getShares());
    }
}
