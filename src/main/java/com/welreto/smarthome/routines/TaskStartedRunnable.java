/*
 * Runs on the main thread after a task starts, showing the started message and closing the dialog
 * that started it.
 */
package com.welreto.smarthome.routines;

import com.welreto.smarthome.R;

class TaskStartedRunnable implements Runnable {
    final StartTaskCallbackImpl holder;

    TaskStartedRunnable(StartTaskCallbackImpl holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.messages.showInfoResource(R.string.task_message_started);
        holder.dialog.dismiss();
    }

}
