/*
 * Runnable that calls P5CameraDeviceActivity_.callSuperUpdateBatteryIcon for the given activity,
 * so that the battery icon update can be handed over as a Runnable.
 */
package com.welreto.smarthome.device;

class UpdateBatteryIconRunnable implements Runnable
{
    final P5CameraDeviceActivity_ activity;

    /**
     * Constructor.
     *
     * @param activity an instance of {@link P5CameraDeviceActivity_}
     */
    UpdateBatteryIconRunnable(P5CameraDeviceActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        P5CameraDeviceActivity_.callSuperUpdateBatteryIcon(activity);
    }
}
