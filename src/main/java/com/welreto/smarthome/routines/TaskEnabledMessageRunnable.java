/*
 * Runs on the main thread after a successful enable or disable, announcing the new state and
 * closing the task dialog.
 */
package com.welreto.smarthome.routines;

import com.welreto.smarthome.R;

class TaskEnabledMessageRunnable implements Runnable {
    final SetTaskEnabledCallbackImpl outer;

    TaskEnabledMessageRunnable(SetTaskEnabledCallbackImpl outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        final int messageCode;
        // The request's flag is the state just set: true gives the enabled message, false the
        // disabled one.
        if (outer.request.getEnabled()) {
            messageCode = R.string.task_message_enabled;
            outer.fragment.messages.showInfoResource(messageCode);
        } else {
            messageCode = R.string.task_message_disabled;
            outer.fragment.messages.showInfoResource(messageCode);
        }
        outer.dialog.dismiss();
    }

}
