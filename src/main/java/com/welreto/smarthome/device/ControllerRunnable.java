package com.welreto.smarthome.device;

/**
 * Wraps hideLoading as a Runnable so it can be posted.
 */
class ControllerRunnable implements Runnable
{
    final CameraStreamFragment controller;
    ControllerRunnable(CameraStreamFragment controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.hideLoading();
    }
}
