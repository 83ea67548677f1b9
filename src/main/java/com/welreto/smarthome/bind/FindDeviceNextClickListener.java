/*
 * Sends every click on the attached view to the find-device fragment's goNext, ignoring which view
 * was clicked.
 */
package com.welreto.smarthome.bind;

import android.view.View;

class FindDeviceNextClickListener
        implements View.OnClickListener
{
    final FindDeviceFragment fragment;

    FindDeviceNextClickListener(FindDeviceFragment parent)
    {
        fragment = parent;
    }


    @Override
    public void onClick(View v)
    {
        fragment.goNext();
    }
}
