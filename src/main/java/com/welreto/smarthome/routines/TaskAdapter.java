/*
 * Feeds the task list to the recycler view, one row per TaskDTO.
 */
package com.welreto.smarthome.routines;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;

import java.util.List;

class TaskAdapter extends BaseListAdapter<TaskDTO, TaskItemView> {

    final RoutinesFragment fragment;

    TaskAdapter(RoutinesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder<TaskItemView> holder, int position) {
        // position indexes the same getTasks list that TaskItemClickListener reads on a tap.
        holder.getView().bind(getItems().get(position));
    }

    @Override
    protected TaskItemView createItemView(ViewGroup parent, int viewType) {
        return TaskListItemView.create(fragment.getContext());
    }

    /**
     * Asks the store on every call and keeps no list of its own, so notifyDataSetChanged after a
     * store refresh shows the new tasks.
     */
    @Override
    protected List<TaskDTO> getItems() {
        return fragment.taskStore.getTasks();
    }
}
