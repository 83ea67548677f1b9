/*
 * UI-thread step after a failed unbind: hides the loading indicator, then shows a generic error
 * through the activity's message displayer.
 */
package com.welreto.smarthome;

class UnbindErrorRunnable
    implements Runnable
{

    final RoomUnbindCallback callback;

    UnbindErrorRunnable(RoomUnbindCallback roomunbindcallback)
    {
        callback = roomunbindcallback;
    }

    public void run()
    {
        callback.activity.loadingIndicator.hide();
        callback.activity.messageDisplayer.showErrorMessage("Error");
    }
}
