/*
 * Runnable that passes its activity to P5CameraDeviceActivity_.callSuperOnLoadStart on whichever
 * thread runs it, so that call can be posted.
 */
package com.welreto.smarthome.device;

class LoadStartRunnable implements Runnable
{
    final P5CameraDeviceActivity_ activity;

    LoadStartRunnable(P5CameraDeviceActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        P5CameraDeviceActivity_.callSuperOnLoadStart(activity);
    }
}
