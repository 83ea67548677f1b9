/*
 * A fragment that wraps the cloud file list screen, filling in fields and moving chosen base
 * methods onto threads. onCreate injects the shared settings, file list and cloud service.
 * onCreateView inflates the layout, and onViewCreated fires onViewChanged, which binds the list,
 * swipe and empty views, attaches the click listeners and then calls setup. From there,
 * startRefresh and updateViews run the base code on the UI thread, and loadFiles runs the base
 * search request on a background thread. onDestroyView drops the view references so they are
 * re-bound when a new view is created.
 */
package com.welreto.smarthome.cloudfiles;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;

public final class CloudFilesFragment extends CloudFilesFragmentBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Creates the concrete fragment and attaches the builder's argument bundle; callers get it
     * typed as the base class.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, CloudFilesFragmentBase> {

        @Override
        public CloudFilesFragmentBase build() {
            CloudFilesFragment fragment_ = new CloudFilesFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    private View rootView;

    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Registers this fragment with whichever notifier is current, which onCreate has swapped to
     * this fragment's own injector. It then takes the app-wide singletons from the activity.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toastHelper = AppToastHelper.create(getActivity());
        this.settings = SharedClientSettings.getInstance(getActivity());
        this.files = SharedStreamController.getInstance( getActivity());
        this.cloudService = CloudRestServiceWrapper_.getInstance_(getActivity());
    }

    /**
     * Returns null before onCreateView has run or after onDestroyView, so view lookups then find
     * nothing.
     */
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    /**
     * The views must be bound before setup runs, because setup uses the swipe and list views right
     * away. The null checks let the listeners be skipped if the layout lacks those ids.
     */
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        listView = (ListView) finder.internalFindViewById(R.id.cloud_files_list);
        swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.cloud_files_swipe_refresh);
        emptyView = (TextView) finder.internalFindViewById(R.id.no_cloud_files);
        View view0 = finder.internalFindViewById(R.id.devices_floating_add_button);
        if (view0!= null) {
            view0.setOnClickListener( new AddButtonClickListener(this));
        }
        if (listView!= null) {
            listView.setOnItemClickListener( new ItemClickListener(this));
        }
        setup();
    }

    // Runs the base implementation on the UI thread
    @Override
    public void startRefresh() {
        // Posting to the UI thread lets the swipe listener or other callers start a refresh from
        // any thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CloudFilesFragment.super.startRefresh();
            }
        }, 0L);
    }

    // Runs the base implementation in the background
    @Override
    public void loadFiles() {
        // Failures in the background task go to the default uncaught handler instead of being lost
        // inside the executor.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CloudFilesFragment.super.loadFiles();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Runs the base implementation on the UI thread
    @Override
    public void updateViews() {
        // The search callback may arrive off the UI thread, so the list redraw is posted back to
        // it.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CloudFilesFragment.super.updateViews();
            }
        }, 0L);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in injectDependencies land on this fragment's injector.
        // The previous notifier is restored afterward so other components are not affected.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fragment's default onCreateView returns null, so the layout is inflated here and kept
        // for later view lookups.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_cloud_files, container, false);
        }
        return this.rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets onViewChanged bind fresh views when the fragment's view is
        // created again.
        this.rootView = null;
        this.listView = null;
        this.swipeRefresh = null;
        this.emptyView = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view exists, so view binding and setup always follow
        // view creation.
        this.injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }
}
