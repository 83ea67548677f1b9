/*
 * Runnable that hides the loading view of the given camera stream fragment when it runs.
 */
package com.welreto.smarthome.device;

class StreamFirstFrameHideLoadingRunnable implements Runnable
{
    final CameraStreamFragment fragment;
    StreamFirstFrameHideLoadingRunnable(CameraStreamFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.hideLoading();
    }
}
