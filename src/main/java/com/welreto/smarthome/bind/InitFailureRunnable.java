/*
 * Posted to the UI thread when the device host never becomes reachable, to report the failure in
 * the detail text.
 */
package com.welreto.smarthome.bind;

class InitFailureRunnable
        implements Runnable
{
    final DeviceSetupFragment fragment;

    InitFailureRunnable(DeviceSetupFragment parent)
    {
        fragment = parent;
    }


    @Override
    public void run()
    {
        fragment.detailText.setText("Configuration failed at the initialization.");
    }
}
