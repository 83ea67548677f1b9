package com.welreto.smarthome.bind;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class EnableLocationClickListener
        implements DialogInterface.OnClickListener
{
    final DeviceSetupFragment fragment;

    EnableLocationClickListener(DeviceSetupFragment parent)
    {
        fragment = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Opens the system location settings; the scan runs again in onResume on return.
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
