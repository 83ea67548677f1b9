/*
 * Concrete page fragment for one port, built through DeviceCloningFragmentBuilder with the
 * arguments CloningOptionsFragment reads. onCreate injects services from the host activity, and
 * onCreateView inflates the page layout. onViewCreated then triggers onViewChanged, which binds
 * the buttons, texts and list, attaches the four click listeners and runs setupTargetList.
 * saveSelection runs in the background, updateCurrentTargetLabel runs on the UI thread, and
 * onDestroyView drops every view reference.
 */
package com.welreto.smarthome.device.cloning;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DeviceCloningPageFragment extends CloningOptionsFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public static DeviceCloningFragmentBuilder newBuilder() {
        return new DeviceCloningFragmentBuilder();
    }

    private void injectServices(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // getActivity is already set by onCreate, since the fragment is attached before it is
        // created.
        deviceStore = UserDataRepository.getInstance(this.getActivity());
        messenger = AppToastHelper.create(this.getActivity());
        restService = DeviceRestServiceWrapper_.getInstance_(this.getActivity());
        loadingIndicator = ProgressOverlayHelper.create(this.getActivity());
    }

    private View rootView;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups at those times
        // yield null views.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        selectButton = (Button) finder.internalFindViewById(R.id.selectDeviceButton);
        cancelButton = (Button) finder.internalFindViewById(R.id.cancelSelectButton);
        removeButton = (Button) finder.internalFindViewById(R.id.removeCloningButton);
        saveButton = (Button) finder.internalFindViewById(R.id.saveButton);
        infoText = (TextView) finder.internalFindViewById(R.id.info);
        currentTargetName = (TextView) finder.internalFindViewById(R.id.currentTargetDeviceName);
        cloningFromLabel = (TextView) finder.internalFindViewById(R.id.labelCloningFrom);
        targetList = (RecyclerView) finder.internalFindViewById(R.id.deviceCloningOptionsList);
        // A layout that lacks a button just skips that listener; targetList has no such check,
        // because setupTargetList uses it at once.
        if (selectButton != null) {
            selectButton.setOnClickListener(new SelectClickListener(this));
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }
        if (removeButton != null) {
            removeButton.setOnClickListener(new ClearClickListener(this));
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new SaveClickListener(this));
        }
        // This runs on every view recreation and re-reads the arguments, so selectedTarget goes
        // back to the stored "currentCloning" and any unsaved pick is lost.
        setupTargetList();
    }

    // Runs the save request in the background
    @Override
    public void saveSelection() {
        // Runs with zero delay; a Throwable from building or sending the request goes to the
        // default uncaught-exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    DeviceCloningPageFragment.super.saveSelection();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Updates the labels on the UI thread
    @Override
    public void updateCurrentTargetLabel() {
        // Callers such as clearSelection and setupTargetList reach the label views through here,
        // on the UI thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeviceCloningPageFragment.super.updateCurrentTargetLabel();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as in the activity: injectServices registers on this fragment's
        // notifier, then the previous notifier is restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public View onCreateView(final LayoutInflater _inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from super if it supplies one; otherwise it inflates the page layout without
        // attaching it, because the fragment manager adds it to the container.
        rootView = super.onCreateView(_inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = _inflater.inflate(R.layout.fragment_device_cloning_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager adapter can destroy a page's view while keeping the fragment, so stale views
        // must not be held; a new view rebinds them through onViewCreated.
        rootView = null;
        selectButton = null;
        cancelButton = null;
        removeButton = null;
        saveButton = null;
        infoText = null;
        currentTargetName = null;
        cloningFromLabel = null;
        targetList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view exists, so internalFindViewById can search
        // rootView.
        annotationHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static class DeviceCloningFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<DeviceCloningFragmentBuilder, CloningOptionsFragment> {

        public CloningOptionsFragment build() {
            // args holds the values set through arg, such as "device" and "targets".
            CloningOptionsFragment fragment_ = new DeviceCloningPageFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
