/*
 * Switches the chosen task to the opposite of its current enabled state, showing the progress
 * overlay first; SetTaskEnabledCallbackImpl hides it.
 */
package com.welreto.smarthome.routines;

import android.content.DialogInterface;

import com.welreto.server.api.mobile.user.shared.TaskDTO;

class ToggleTaskListener implements DialogInterface.OnClickListener {
    final TaskItemClickListener outer;

    final TaskDTO task;

    ToggleTaskListener(TaskItemClickListener outer, TaskDTO task) {
        this.outer = outer;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.fragment.loader.show();
        // For example, an enabled task sends false.
        outer.fragment.setTaskEnabled(task, !task.getEnabled(), dialog);
    }

}
