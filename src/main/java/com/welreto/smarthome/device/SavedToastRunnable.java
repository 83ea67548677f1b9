package com.welreto.smarthome.device;

/**
 * Holds the activity and the message; run() makes a single call on it, so it can be posted anywhere.
 */
class SavedToastRunnable implements Runnable
{
    final P5CameraDeviceActivity_ activity;
    final int message;

    SavedToastRunnable(P5CameraDeviceActivity_ activity, int message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        P5CameraDeviceActivity_.callSuperShowSaved(activity, message);
    }
}
