/*
 * Opens a dialog for a tapped task that offers to start it or to switch it on or off.
 */
package com.welreto.smarthome.routines;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ItemTouchAttacher;

class TaskItemClickListener implements ItemTouchAttacher.OnItemClickListener {
    final RoutinesFragment fragment;

    TaskItemClickListener(RoutinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        // position matches the store list because TaskAdapter reads the same list.
        final TaskDTO task = fragment.taskStore.getTasks().get(position);
        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity())
                .setTitle(task.getName());

        // The neutral label offers the opposite of the current state, so an enabled task offers
        // disable; ToggleTaskListener sends that opposite.
        builder.setNeutralButton(task.getEnabled() ? R.string.task_disable : R.string.task_enable, new ToggleTaskListener(this, task));
        builder.setPositiveButton(R.string.task_start, new StartTaskClickListener(this, task));

        builder.create().show();
    }
}
