package com.welreto.smarthome.bind;

import android.view.View;

class NextClickListener2
        implements View.OnClickListener
{
    final FindDeviceFragment fragment;

    NextClickListener2(FindDeviceFragment parent)
    {
        fragment = parent;
    }


    @Override
    public void onClick(View v)
    {
        fragment.goNext();
    }
}
