/*
 * Calls connectToNetwork for the target SSID on a background thread and sleeps 30 seconds after
 * the attempt. It checks the fragment's targetSsid before and after the attempt and stops as soon
 * as it is null.
 */
package com.welreto.smarthome.bind;

import android.util.Log;

class WifiConnectRetryTask
        implements Runnable
{
    final String ssid;
    final DeviceSetupFragment fragment;

    WifiConnectRetryTask(DeviceSetupFragment parent, String ssid)
    {
        fragment = parent;
        this.ssid = ssid;
    }


    @Override
    public void run()
    {

        // long sleeps are OK, because running outside the UI thread
        for (int i = 0; i < 1; ++i)
        {
            // targetSsid is null once onConnectionSuccessful has run, so no further connection
            // attempt is made.
            if (fragment.targetSsid == null)
                return;

            Log.e("SmartSetup", (i + 1) + ". try");
            fragment.connectToNetwork(ssid);

            if (fragment.targetSsid == null)
                return;

            if (i + 1 > 0)
            {
                try
                {
                    Thread.sleep(30000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
