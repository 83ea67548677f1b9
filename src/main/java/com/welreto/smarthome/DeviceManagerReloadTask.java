package com.welreto.smarthome;

/**
 * Calls access$700 with no catch, so a failure propagates to whatever runs this Runnable.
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
        DeviceManagerActivity_.access$700(activity);
    }
}
