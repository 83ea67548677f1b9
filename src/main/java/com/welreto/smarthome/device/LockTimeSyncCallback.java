package com.welreto.smarthome.device;

import com.welreto.server.api.mobile.device.message.SyncTimeResponseVO;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

/**
 * Callback for a lock time sync. An error and rollback only end the owner's loading state.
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
        owner.stopLoading();
    }

    @Override
    public void onSuccess(SyncTimeResponseVO response) {
        // Writes the time frame built by the server to the lock.
        owner.sendCommand(owner.hexStringToBytes(response.getData()));
    }

    @Override
    public void rollback() {
        owner.stopLoading();
    }

}
