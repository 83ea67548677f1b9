package com.welreto.smarthome.device;

/**
 * Wraps hideLoading as a Runnable so it can be posted.
 */
class StreamFirstFrameHideLoadingRunnable implements Runnable
{
    final CameraStreamFragment controller;
    StreamFirstFrameHideLoadingRunnable(CameraStreamFragment controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller.hideLoading();
    }
}
