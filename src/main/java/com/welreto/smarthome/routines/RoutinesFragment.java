/*
 * Drives the routines screen. It lists the tasks held in UserDataCache, reloads them when they are
 * stale or when the user pulls to refresh, and lets a tapped task be started or switched on or off
 * through TaskRestServiceWrapper. RoutinesFragmentImpl fills in the views and services before
 * setupViews runs. setupViews then wires the refresh gesture, the one-column list with its spacing
 * and tap handler, and asks for a refresh. Replies come back through callback objects, which hide
 * the progress overlay and call refreshIfStale or updateViews.
 */
package com.welreto.smarthome.routines;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.StartTaskRequestVO;
import com.welreto.server.api.mobile.routine.service.interfaces.TaskRestServiceWrapper;
import com.welreto.server.api.mobile.routine.shared.TaskVO;
import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.smarthome.BindDeviceActivity_;
import com.welreto.smarthome.HomeActivity;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;
import com.welreto.smarthome.devicestore.UserDataCache;

import java.util.ArrayList;
import java.util.List;

public class RoutinesFragment extends Fragment {

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    TextView emptyView;

    ViewVisibilityHelper loader;

    ToastHelper messages;

    ClientSettings settings;

    TaskRestServiceWrapper taskService;

    /**
     * The shared source of the task list: TaskAdapter and TaskItemClickListener both index into
     * getTasks, so list positions match store positions.
     */
    UserDataCache taskStore;

    private final List<TaskVO> taskList = new ArrayList<>();

    public void openAddDevice() {
        BindDeviceActivity_.createBuilder(this).startForResult(1);
    }

    public void startTask(TaskDTO task, DialogInterface dialog) {
        StartTaskRequestVO request = new StartTaskRequestVO();
        request.setTaskId(task.getId());
        taskService.startTask(request, new StartTaskCallbackImpl(this, dialog));
    }

    public void setTaskEnabled(TaskDTO task, boolean active, DialogInterface dialog) {
        SetTaskEnabledRequestVO request = new SetTaskEnabledRequestVO();
        request.setTaskId(task.getId());
        request.setEnabled(active);
        taskService.setTaskEnabled(request, new SetTaskEnabledCallbackImpl(this, request, dialog));
    }

    public HomeActivity getMainActivity() {
        return (HomeActivity) this.getActivity();
    }

    /**
     * maxAge goes straight to the store's staleness check. Fresh data is just redrawn, while stale
     * data turns on the spinner and reloads, and updateViews turns the spinner off once the load
     * answers.
     */
    public void refreshIfStale(int maxAge) {
        if (!taskStore.isStale(maxAge)) {
            updateViews();
            return;
        }
        refreshLayout.setRefreshing(true);
        loadTasks(); // also hide refresh
    }

    public void setupViews() {
        getMainActivity().getSupportActionBar().setTitle(R.string.routines_activity_title);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setDistanceToTriggerSync(99999);
        // 60 * 3 gives a maximum age of 180 for the store's staleness check.
        refreshIfStale(60 * 3);
        final int columns = 1;
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), columns));
        recyclerView.addItemDecoration(new SpacingItemDecoration(this));
        recyclerView.setAdapter(new TaskAdapter(this));
        ItemTouchAttacher
                .attachTo(recyclerView)
                .setOnItemClickListener(new TaskItemClickListener(this));
    }

    public void updateViews() {
        // RoutinesFragmentImpl clears these views in onDestroyView, so a load that answers after
        // the view is gone returns here without touching it.
        if (null == recyclerView || null == emptyView) {
            return;
        }
        recyclerView.getAdapter().notifyDataSetChanged();

        // show the empty hint only when there are no tasks
        emptyView.setVisibility(taskStore.getTasks().isEmpty() ? View.VISIBLE : View.GONE);
        hideRefresh();
    }

    public void loadTasks() {
        taskStore.refresh(new UserDataLoadCallback(this));
    }

    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

}
