/*
 * Connects RoutinesFragment to its layout, services and threads. onCreate fills in the services
 * while the fragment's own OnViewChangedNotifier is current, and onCreateView inflates the
 * routines layout. onViewCreated fires that notifier, so onViewChanged looks up the views, wires
 * the add button and calls setupViews. Starting tasks, enabling them and loading them run on
 * BackgroundExecutor, while refreshIfStale and updateViews run on the main thread through
 * UiThreadExecutor, so callbacks can call them from any thread. onDestroyView drops the view
 * references again.
 */
package com.welreto.smarthome.routines;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.routine.service.interfaces.TaskRestServiceWrapper_;
import com.welreto.server.api.mobile.user.shared.TaskDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoutinesFragmentImpl extends RoutinesFragment implements HasViews, OnViewChangedListener {

    /**
     * Is set only between onCreateView and onDestroyView; outside that span, internalFindViewById
     * finds nothing.
     */
    private View rootView;
    private final OnViewChangedNotifier lifecycle = new OnViewChangedNotifier();

    /**
     * Must run while lifecycle is the current notifier, because registerOnViewChangedListener adds
     * this fragment to the current one; onCreate arranges that.
     */
    private void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loader = ProgressOverlayHelper.getInstance(RoutinesFragmentImpl.this.getActivity());
        messages = AppToastHelper.create(RoutinesFragmentImpl.this.getActivity());
        settings = SharedClientSettings.getInstance(RoutinesFragmentImpl.this.getActivity());
        taskService = TaskRestServiceWrapper_.getInstance_(RoutinesFragmentImpl.this.getActivity());
        taskStore = UserDataRepository.getInstance(RoutinesFragmentImpl.this.getActivity());
    }

    
    public static RoutinesFragmentBuilder builder() {
        return new RoutinesFragmentBuilder();
    }
    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (null == rootView)?null:(T)rootView.findViewById(id);
    }

    @Override
    public void startTask(TaskDTO task, DialogInterface dialog) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",0, "") {
            @Override
            public void execute() {
                try {
                    // The base method only builds the request and hands it to taskService; the
                    // reply arrives in StartTaskCallbackImpl.
                    RoutinesFragmentImpl.super.startTask(task, dialog);
                } catch (Throwable e) {
                    // A failure on the background thread goes to the default uncaught exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void setTaskEnabled(TaskDTO task, boolean active, DialogInterface dialog) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",0, "") {
            @Override
            public void execute() {
                try {
                    // The reply to this request goes to SetTaskEnabledCallbackImpl, which keeps
                    // the request for its message.
                    RoutinesFragmentImpl.super.setTaskEnabled(task, active, dialog);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = (RecyclerView)finder.internalFindViewById(R.id.tasksList);
        refreshLayout = (SwipeRefreshLayout)finder.internalFindViewById(R.id.routines_swipe_refresh);
        emptyView = (TextView)finder.internalFindViewById(R.id.no_routines);
        View _temp = finder.internalFindViewById(R.id.devices_floating_add_button);
        if (_temp != null) {
            _temp.setOnClickListener(new AddButtonClickListener(RoutinesFragmentImpl.this));
        }
        // Runs after every view is looked up, because setupViews configures refreshLayout and
        // recyclerView.
        super.setupViews();
    }

    @Override
    public void refreshIfStale(final int maxAge) {
        // Callbacks such as SetTaskEnabledCallbackImpl may call this off the main thread, and the
        // base method changes views, so it runs on the main thread.
        UiThreadExecutor.runTask("",new Runnable() {
            @Override
            public void run() {
                RoutinesFragmentImpl.super.refreshIfStale(maxAge);
            }
        }
        , 0);
    }

    @Override
    public void updateViews() {
        // UserDataLoadCallback calls this when the store answers; the redraw and the spinner
        // change happen on the main thread.
        UiThreadExecutor.runTask("",new Runnable() {
            @Override
            public void run() {
                RoutinesFragmentImpl.super.updateViews();
            }
        }
        , 0);
    }

    @Override
    public void loadTasks() {
        // The store refresh runs on a background thread, and its result comes back through
        // UserDataLoadCallback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",0, "") {
            @Override
            public void execute() {
                try {
                    RoutinesFragmentImpl.super.loadTasks();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in lifecycle so that initServices registers this fragment with it, then restores
        // the previous notifier once the base onCreate has run.
        OnViewChangedNotifier _previous = OnViewChangedNotifier.replaceNotifier(lifecycle);
        initServices(savedInstanceState);
        RoutinesFragmentImpl.super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(_previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_routines when the base class supplies no view, without
        // attaching it to container, as onCreateView requires.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_routines, container, false);
        }
        return rootView;
    }

    public static class RoutinesFragmentBuilder extends FragmentBuilder<RoutinesFragmentBuilder, RoutinesFragment> {

        @Override
        public RoutinesFragment build() {
            RoutinesFragmentImpl fragment_ = new RoutinesFragmentImpl();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the views lets RoutinesFragment.updateViews see that the view is gone and skip
        // late redraws.
        rootView = null;
        recyclerView = null;
        refreshLayout = null;
        emptyView = null;
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing lifecycle here, once the view exists, is what runs onViewChanged and then
        // setupViews.
        lifecycle.notifyViewChanged(RoutinesFragmentImpl.this);
    }

}
