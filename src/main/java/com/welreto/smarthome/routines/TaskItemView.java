/*
 * A task row that shows only the task's name; name must point at a text view before bind is
 * called.
 */
package com.welreto.smarthome.routines;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.shared.TaskDTO;

public class TaskItemView extends RelativeLayout {
    TextView name;

    public TaskItemView(Context context) {
        super(context);
    }

    public void bind(TaskDTO task) {
        name.setText(task.getName());
    }

}
