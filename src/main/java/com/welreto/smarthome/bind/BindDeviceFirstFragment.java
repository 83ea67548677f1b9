/*
 * Wires the first binding step, where the user picks how to supply a serial number, to the logic
 * in BindDeviceMethodFragment. onCreate injects the progress overlay, toast helper and device
 * service while this fragment's own notifier is installed. onCreateView provides the layout.
 * onViewCreated fires onViewChanged, which binds the root layout and bind button, attaches the
 * manual-input and camera listeners, and calls onFirstStepShown; onDestroyView releases the view
 * references.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * First fragment intended for device serial number retrieval during binding process.
 *
 */
public final class BindDeviceFirstFragment extends BindDeviceMethodFragment implements HasViews, OnViewChangedListener {
    private View rootView;

    /**
     * Collects this fragment as a listener during onCreate and later calls its onViewChanged from
     * onViewCreated.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dialogHelper = ProgressOverlayHelper_.create(getActivity());
        messageHelper = AppToastHelper.create(getActivity());
        deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
    }

    public static BindDeviceFirstFragmentFactory createFactory() {
        return new BindDeviceFirstFragmentFactory();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, either before onCreateView or after onDestroyView.
        if (rootView == null) return null;
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rootLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.bind_device_fragment);
        bindDeviceButton = (Button) hasViews.internalFindViewById(R.id.bind_device_button);
        // These two buttons are kept as locals, not fields, since only their click listeners are
        // needed.
        View manualInputButton = hasViews.internalFindViewById(R.id.manual_input_button);
        View openCameraButton = hasViews.internalFindViewById(R.id.open_camera_button);
        if (manualInputButton != null) {
            manualInputButton.setOnClickListener(new ManualInputClickListener(this));
        }
        if (openCameraButton != null) {
            openCameraButton.setOnClickListener(new OpenCameraClickListener(this));
        }
        // Called after fields and listeners are in place; the base implementation does nothing.
        onFirstStepShown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens between installing and restoring the notifier, so
        // registerOnViewChangedListener targets lifecycleHelper. It also happens before
        // super.onCreate, so the helper fields are already set.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback inflation with attachToRoot false; the container attaches the view.
            rootView = inflater.inflate(R.layout.fragment_bind_device_first, container, false);
        }
        return rootView;
    }

    /**
     * Clears attached fields view references.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references avoids holding on to the destroyed view tree; the two listener
        // buttons were never stored in fields.
        rootView = null;
        rootLayout = null;
        bindDeviceButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the root view from onCreateView is available.
        lifecycleHelper.notifyViewChanged(this);
    }

    public static class BindDeviceFirstFragmentFactory extends FragmentBuilder<BindDeviceFirstFragmentFactory, BindDeviceMethodFragment> {
        public BindDeviceMethodFragment build() {
            BindDeviceFirstFragment f = new BindDeviceFirstFragment();
            f.setArguments(this.args);
            return f;
        }
    }
}
