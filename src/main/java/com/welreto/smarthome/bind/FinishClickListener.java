/*
 * Dialog button handler that finishes the fragment's host activity. It is the "No" choice when
 * location services are off.
 */
package com.welreto.smarthome.bind;

import android.content.DialogInterface;

class FinishClickListener
        implements DialogInterface.OnClickListener
{
    final DeviceSetupFragment fragment;

    FinishClickListener(DeviceSetupFragment parent)
    {
        fragment = parent;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.getActivity().finish();
    }
}
