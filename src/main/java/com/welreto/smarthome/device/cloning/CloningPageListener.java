package com.welreto.smarthome.device.cloning;

import a.b.g.i.F;

/**
 * Holds the activity that creates it. refreshPages attaches a new instance on every call.
 */
class CloningPageListener implements F.f_2 {
    final DeviceCloningActivityBase activity;

    CloningPageListener(DeviceCloningActivityBase activity) {

        this.activity = activity;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void a(int position, float offset, int offset2) {

    }

    @Override
    public void b(int position) {

    }
}
