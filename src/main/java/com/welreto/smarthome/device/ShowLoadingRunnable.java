/*
 * Runs P5CameraDeviceActivity_.callSuperShowLoading on the stored activity when run, so the call
 * can be posted as a Runnable.
 */
package com.welreto.smarthome.device;

class ShowLoadingRunnable implements Runnable
{
    final P5CameraDeviceActivity_ activity;

    ShowLoadingRunnable(P5CameraDeviceActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        P5CameraDeviceActivity_.callSuperShowLoading(activity);
    }
}
