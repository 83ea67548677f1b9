/*
 * Click handler that forwards any tap on its view to startScan of the FindDeviceFragment given at
 * construction.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class StartScanClickListener
        implements View.OnClickListener
{
    final FindDeviceFragment fragment;

    StartScanClickListener(FindDeviceFragment parent)
    {
        fragment = parent;
    }


    @Override
    public void onClick(View v)
    {
        fragment.startScan();
    }
}
