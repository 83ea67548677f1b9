/*
 * Starts the chosen task when the dialog's start button is pressed, showing the progress overlay
 * first; StartTaskCallbackImpl hides it again.
 */
package com.welreto.smarthome.routines;

import android.content.DialogInterface;

import com.welreto.server.api.mobile.user.shared.TaskDTO;

class StartTaskClickListener implements DialogInterface.OnClickListener {
    final TaskItemClickListener outer;

    final TaskDTO task;

    StartTaskClickListener(TaskItemClickListener outer, TaskDTO task) {
        this.outer = outer;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.fragment.loader.show();
        outer.fragment.startTask(task, dialog);
    }

}
