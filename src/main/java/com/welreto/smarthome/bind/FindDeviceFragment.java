/*
 * Concrete find-device screen on DeviceSetupFragment, combining AndroidAnnotations-style view
 * binding with background dispatch. The overrides of sendMqttSettings, sendStationSettings and
 * waitForDevice only queue a task on BackgroundExecutor and return at once. DeviceSearchTask, for
 * one, calls callSuperWaitForDevice, which runs the DeviceSetupFragment version on the executor's
 * thread. onCreate registers this fragment with its own notifier, onViewCreated fires that
 * notifier, and onViewChanged then fills the inherited view fields and wires the retry and skip
 * buttons; onDestroyView clears those fields again.
 */
package com.welreto.smarthome.bind;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welreto.smarthome.R;

public final class FindDeviceFragment extends DeviceSetupFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Must run while viewInjector is the current notifier, because registration attaches this
     * fragment to whichever notifier is current.
     */
    private void injectDependencies(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    // Used by the scheduled tasks to run the base implementations instead of scheduling again.
    static void callSuperSendMqttSettings(FindDeviceFragment fragment) {
        fragment.superSendMqttSettings();
    }

    static void callSuperSendStationSettings(FindDeviceFragment fragment) {
        fragment.superSendStationSettings();
    }

    static void callSuperWaitForDevice(FindDeviceFragment fragment) {
        fragment.superWaitForDevice();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns null before onCreateView stores a root or after onDestroyView clears it, which is
     * why onViewChanged null-checks the buttons.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        statusText = (TextView) hasViews.internalFindViewById(R.id.instruction);
        detailText = (TextView) hasViews.internalFindViewById(R.id.instruction2);
        skipButton = (Button) hasViews.internalFindViewById(R.id.next_button);
        retryButton = (Button) hasViews.internalFindViewById(R.id.scanAgainP6Button);
        View view = retryButton;
        if (view != null) {
            view.setOnClickListener(new StartScanClickListener(this));
        }
        View view2 = skipButton;
        if (view2 != null) {
            view2.setOnClickListener(new FindDeviceNextClickListener(this));
        }
        hideSkipButton();
    }

    @Override
    public void sendMqttSettings() {
        // The task has an empty id and serial and no delay.
        org.androidannotations.api.BackgroundExecutor.execute(new SendMqttSettingsTask(this, "", 0, ""));
    }

    @Override
    public void sendStationSettings() {
        org.androidannotations.api.BackgroundExecutor.execute(new SendStationSettingsTask(this, "", 0, ""));
    }

    @Override
    public void waitForDevice() {
        org.androidannotations.api.BackgroundExecutor.execute(new DeviceSearchTask(this, "", 0, ""));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap makes registrations made during injection and super.onCreate land on
        // viewInjector; restoring the previous notifier leaves other components unaffected.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // fragment_p6_find_device is inflated only when the superclass gives no view; attachToRoot
        // is false because the fragment manager attaches it.
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_p6_find_device, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the fields pointing into a destroyed hierarchy; the next onViewCreated fills them
        // again.
        super.onDestroyView();
        rootView = null;
        statusText = null;
        detailText = null;
        skipButton = null;
        retryButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must follow super.onViewCreated and the rootView assignment, since onViewChanged looks
        // views up through internalFindViewById.
        viewInjector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Callers get the instance typed as DeviceSetupFragment, carrying the builder's arguments.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, DeviceSetupFragment> {
        public DeviceSetupFragment build() {
            FindDeviceFragment findDeviceFragment = new FindDeviceFragment();
            findDeviceFragment.setArguments(args);
            return findDeviceFragment;
        }
    }

    private void superSendMqttSettings() {
        super.sendMqttSettings();
    }

    private void superSendStationSettings() {
        super.sendStationSettings();
    }

    private void superWaitForDevice() {
        super.waitForDevice();
    }

    // Run by SendMqttSettingsTask and SendStationSettingsTask on the background thread.
    void doSendMqttSettings() {
        superSendMqttSettings();
    }

    void doSendStationSettings() {
        superSendStationSettings();
    }
}
