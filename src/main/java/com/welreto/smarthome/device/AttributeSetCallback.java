/*
 * Handles the server's reply to one attribute write. On success it copies the name and value that
 * were sent into the owning screen's cached device through updateLocalAttribute, so the local copy
 * matches what the server accepted.
 */
package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.SetAttributeResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * updates the locally cached attribute once the server accepted the change
 */
class AttributeSetCallback extends DeviceRestServiceWrapper.SetAttributeCallback {

    final DeviceBaseActivity owner;

    final String attributeName;

    final String attributeValue;

    AttributeSetCallback(DeviceBaseActivity owner, String attributeName, String attributeValue) {
        this.owner = owner;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
    }

    @Override
    public void onSuccess(SetAttributeResponseVO response) {
        owner.updateLocalAttribute(attributeName, attributeValue);
    }

    @Override
    public void rollback() {
        // not rollback
    }

    /**
     * Errors leave the cached attribute unchanged and are not reported here.
     */
    @Override
    public void onError(CommonException e) {
    }
}
