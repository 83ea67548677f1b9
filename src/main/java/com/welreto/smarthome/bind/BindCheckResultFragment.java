/*
 * Wires the bind-device check-result screen to the inherited logic of BindDeviceFragment and puts
 * each step on the right thread. checkDevice and bindDevice queue a task on BackgroundExecutor.
 * showCheckResult and onBindResult post a runnable to the main thread. Each task or runnable comes
 * back through a static callSuper method to run the inherited version. onCreate injects the
 * progress overlay, toast helper and device service before the inherited onCreate runs.
 * onViewCreated then fires onViewChanged, which binds the view fields, attaches click listeners
 * and restarts the check, and onDestroyView drops every view reference again.
 */
package com.welreto.smarthome.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.device.shared.CheckedDeviceStatus;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment for showing bind device check result state.
 *
 */
public final class BindCheckResultFragment extends BindDeviceFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout. It is set in onCreateView, cleared in onDestroyView, and it is
     * the only place internalFindViewById searches.
     */
    private View rootView;

    /**
     * Per-instance notifier that collects this fragment as an OnViewChangedListener during
     * onCreate and later fires onViewChanged from onViewCreated.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    /**
     * Must run while lifecycleHelper is the installed notifier (see onCreate), so the registration
     * lands on this fragment's own notifier. getActivity() is non-null here because onCreate runs
     * after the fragment is attached.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadingDialog = ProgressOverlayHelper_.create(getActivity());
        messenger = AppToastHelper.create(getActivity());
        deviceService = DeviceRestServiceWrapper_.getInstance_(getActivity());
    }

    // Let the helper tasks and runnables reach the inherited implementations.
    static void callSuperCheckDevice(BindCheckResultFragment fragment, String serialNumber) {
        fragment.superCheckDevice(serialNumber);
    }

    static void callSuperShowCheckResult(BindCheckResultFragment fragment, String serialNumber, boolean bound,
                                         CheckedDeviceStatus checkedDeviceStatus, Boolean result) {
        fragment.superShowCheckResult(serialNumber, bound, checkedDeviceStatus, result);
    }

    static void callSuperBindDevice(BindCheckResultFragment fragment, boolean configure) {
        fragment.superBindDevice(configure);
    }

    static void callSuperOnBindResult(BindCheckResultFragment fragment, boolean isConfigured, boolean result) {
        fragment.superOnBindResult(isConfigured, result);
    }

    /**
     * Returns a fresh builder on each call; arguments put on it are handed to the fragment by
     * build.
     */
    public static BindCheckResultFragmentFactory createFactory() {
        return new BindCheckResultFragmentFactory();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView and after onDestroyView, so lookups then return
        // null instead of throwing.
        if (rootView == null) return null;
        // Unchecked cast: a wrong view type shows up as a ClassCastException where the result is
        // assigned, not here.
        return (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id missing from the layout leaves its field null, which the checks below tolerate.
        instructionView = (TextView) hasViews.internalFindViewById(R.id.found_device_text);
        statusView = (TextView) hasViews.internalFindViewById(R.id.found_device_status);
        bindButton = (Button) hasViews.internalFindViewById(R.id.bind_device_button);
        configureButton = (Button) hasViews.internalFindViewById(R.id.bind_device_start_configuration_button);
        rescanButton = (Button) hasViews.internalFindViewById(R.id.scan_again_button);
        skipButton = (Button) hasViews.internalFindViewById(R.id.check_network_connection_button);
        secondaryButton = (Button) hasViews.internalFindViewById(R.id.bind_device_reconfigure_button);
        closeButton = (Button) hasViews.internalFindViewById(R.id.close_button);
        qrImageView = (ImageView) hasViews.internalFindViewById(R.id.qrImage);
        // Listeners are attached only to buttons the layout actually contains.
        if(rescanButton != null) {
            rescanButton.setOnClickListener(new ScanButtonListener(this));
        }
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(new RetryClickListener(this));
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(new ReadyClickListener(this));
        }
        if (configureButton != null) {
            configureButton.setOnClickListener(new ConfirmClickListener(this));
        }
        if (bindButton != null) {
            bindButton.setOnClickListener(new StartBindClickListener(this));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new CheckResultCloseClickListener(this));
        }
        // Runs last, after every view field is bound and every listener attached.
        restartCheck();
    }

    @Override
    public void checkDevice(String serialNumber) {
        // Returns at once. The inherited check runs later on a BackgroundExecutor thread with zero
        // delay, so callers cannot rely on its outcome when this returns.
        BackgroundExecutor.execute(new CheckDeviceTask(this, "", 0L, "", serialNumber));
    }

    /**
     * Show device check result.
     *
     * @param serialNumber device serial number
     * @param bound checked device is already bound to this or another account
     * @param checkedDeviceStatus device check status
     * @param result result
     */
    @Override
    public void showCheckResult(String serialNumber, boolean bound,
                                CheckedDeviceStatus checkedDeviceStatus, Boolean result) {
        // Posted to the main thread through UiThreadExecutor, so results arriving from the
        // background check can touch views; the inherited showCheckResult runs there, not on the
        // caller's thread.
        UiThreadExecutor.runTask("", new CheckResultRunnable(this, serialNumber, bound, checkedDeviceStatus, result), 0L);
    }

    @Override
    public void bindDevice(boolean configure) {
        // Same hand-off as checkDevice: the inherited bind runs on a background thread with the
        // configure flag captured in the task.
        BackgroundExecutor.execute(new BindDeviceTask(this, "", 0L, "", configure));
    }

    /**
     * Handles bind result.
     *
     * @param isConfigured did bind result resulted from triggering device configuration or just binding an already
     *                     configured device
     * @param result bind success flag
     */
    @Override
    public void onBindResult(boolean isConfigured, boolean result) {
        // Moves the bind outcome to the main thread before the inherited handler updates the UI.
        UiThreadExecutor.runTask("", new BindResultRunnable(this, isConfigured, result), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier, injects, runs the inherited onCreate, then restores
        // the previous notifier. Injecting first means the fields are set before super.onCreate
        // runs, and restoring keeps other fragments' registrations off this notifier.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view from the inherited onCreateView. Only when that is null is the
        // check-result layout inflated, with attachToRoot false because the fragment manager
        // attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bind_device_check_result, container, false);
        }
        return rootView;
    }

    /**
     * Clears attached fields view references.
     */
    @Override
    public void onDestroyView() {
        // Clearing the references lets the old view tree be collected while the fragment instance
        // lives on, for example on the back stack. onViewChanged binds them again when a new view
        // is created.
        super.onDestroyView();
        rootView = null;
        instructionView = null;
        statusView = null;
        bindButton = null;
        configureButton = null;
        rescanButton = null;
        skipButton = null;
        secondaryButton = null;
        closeButton = null;
        qrImageView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set by onCreateView at this point, so onViewChanged can resolve
        // every id.
        lifecycleHelper.notifyViewChanged(this);
    }

    public static class BindCheckResultFragmentFactory extends FragmentBuilder<BindCheckResultFragmentFactory, BindDeviceFragment> {
        public BindDeviceFragment build() {
            // The fragment gets its arguments from the builder's bundle; the declared return type
            // is the base class.
            BindCheckResultFragment f = new BindCheckResultFragment();
            f.setArguments(this.args);
            return f;
        }
    }

    /**
     * Java allows super calls only inside the class itself. These private methods expose the
     * inherited versions to the static callSuper entry points.
     */
    private void superCheckDevice(String serialNumber) {
        super.checkDevice(serialNumber);
    }

    private void superShowCheckResult(String serialNumber, boolean bound,
                                      CheckedDeviceStatus checkedDeviceStatus, Boolean result) {
        super.showCheckResult(serialNumber, bound, checkedDeviceStatus, result);
    }

    private void superBindDevice(boolean configure) {
        super.bindDevice(configure);
    }

    private void superOnBindResult(boolean isConfigured, boolean result) {
        super.onBindResult(isConfigured, result);
    }
}
