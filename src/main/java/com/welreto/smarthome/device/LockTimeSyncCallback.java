package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.SyncTimeResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Callback for a lock time sync. It has no error handling of its own, and rollback only ends the
 * owner's loading state.
 */
class LockTimeSyncCallback
        extends DeviceLockRestServiceWrapper.SyncTimeCallback
{

    final BluetoothLockActivity owner;

    LockTimeSyncCallback(BluetoothLockActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(CommonException error) {
    }

    @Override
    public void onSuccess(SyncTimeResponseVO response) {
        // Passes the response's data string to the owner's hexStringToBytes.
        owner.hexStringToBytes(response.getData());
    }

    @Override
    public void rollback() {
        owner.stopLoading();
    }

}
