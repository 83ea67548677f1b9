/*
 * Builds a task list row by inflating tasks_list_item into this layout the first time
 * onFinishInflate runs, then binding the inherited name field to the taskName view. At
 * construction the view registers itself as a listener on its own notifier, so notifyViewChanged
 * after inflation calls back onViewChanged.
 */
package com.welreto.smarthome.routines;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskListItemView extends TaskItemView
        implements HasViews, OnViewChangedListener {
    private boolean inflated;
    private final OnViewChangedNotifier injector;

    public TaskListItemView(Context context) {
        super(context);
        this.inflated = false;
        this.injector = new OnViewChangedNotifier();
        registerInjector();
    }

    public static TaskItemView create(Context context) {
        TaskListItemView view = new TaskListItemView(context);
        // Constructing a view in code never triggers onFinishInflate, so it is called here to
        // inflate and bind.
        view.onFinishInflate();
        return view;
    }

    // Registers this view as listener while its own notifier is the current one
    private void registerInjector() {
        OnViewChangedNotifier oldViewInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.name = (TextView) views.internalFindViewById(R.id.taskName);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout being inflated twice if onFinishInflate runs again.
        if (!this.inflated) {
            this.inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.tasks_list_item, this);
            // This must follow inflation, since onViewChanged looks for taskName among the
            // children just added.
            this.injector.notifyViewChanged((HasViews) this);
        }
        super.onFinishInflate();
    }

}
