package com.welreto.smarthome.routines;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.smarthome.R;

import g.a.a.b.a_2;
import g.a.a.b.b_2;
import g.a.a.b.c_2;

public final class TaskListItemView extends TaskItemView
        implements a_2, b_2 {
    private boolean inflated;
    private final c_2 injector;

    public TaskListItemView(Context context) {
        super(context);
        this.inflated = false;
        this.injector = new c_2();
        registerInjector();
    }

    /**
     * Views built in code never receive the framework's onFinishInflate, so it is called here; the
     * inflated flag stops a later call from inflating twice.
     */
    public static TaskItemView create(Context context) {
        TaskListItemView view = new TaskListItemView(context);
        view.onFinishInflate();
        return view;
    }

    // Registers this view as listener while its own notifier is the current one
    private void registerInjector() {
        // The returned value is put back afterwards, so the swap only lasts for the registration.
        c_2 oldViewInjector = c_2.a(this.injector);
        c_2.a((b_2) this);
        c_2.a(oldViewInjector);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(a_2 views) {
        this.name = (TextView) views.a(R.id.taskName);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // This must come before the injector call, or the R.id.taskName lookup finds nothing.
            RelativeLayout.inflate(getContext(), R.layout.tasks_list_item, this);
            this.injector.a((a_2) this);
        }
        super.onFinishInflate();
    }

}
