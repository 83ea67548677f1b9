package com.welreto.smarthome;

/**
 * Calls callSuperUpdateEmptyView with no catch, so a failure propagates to whatever runs this Runnable.
 */
class DeviceManagerReloadTask
    implements Runnable
{

    final DeviceManagerActivity_ activity;

    DeviceManagerReloadTask(DeviceManagerActivity_ devicemanageractivity_)
    {
        activity = devicemanageractivity_;
    }

    @Override
    public void run()
    {
        DeviceManagerActivity_.callSuperUpdateEmptyView(activity);
    }
}
