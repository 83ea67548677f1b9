package com.welreto.smarthome.bind;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welreto.smarthome.R;

/**
 * The setup step that waits for the device to appear. Its three setup calls are queued as tasks,
 * which later run the base implementations.
 */
public final class FindDeviceFragment extends DeviceSetupFragment implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private View rootView;
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    /**
     * The WifiManager comes from the application context, so the system service does not hold the
     * activity. getActivity must be non-null here, which it is during onCreate.
     */
    private void injectDependencies(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService("wifi");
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

    @Override
    public <T extends View> T a(int id) {
        // Returns null before onCreateView and after onDestroyView, so callers must check.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        statusText = (TextView) hasViews.a(R.id.instruction);
        detailText = (TextView) hasViews.a(R.id.instruction2);
        skipButton = (Button) hasViews.a(R.id.next_button);
        retryButton = (Button) hasViews.a(R.id.scanAgainP6Button);
        // Listeners are attached only when the layout contains the view.
        View view = retryButton;
        if (view != null) {
            view.setOnClickListener(new StartScanClickListener(this));
        }
        View view2 = skipButton;
        if (view2 != null) {
            view2.setOnClickListener(new NextClickListener2(this));
        }
        // This runs after the buttons are assigned, so it acts on the current layout's views.
        hideSkipButton();
    }

    @Override
    public void sendMqttSettings() {
        g.a.a.b_2.a(new FirstScheduledTask(this, "", 0, ""));
    }

    @Override
    public void sendStationSettings() {
        g.a.a.b_2.a(new SecondScheduledTask(this, "", 0, ""));
    }

    @Override
    public void waitForDevice() {
        // Queues the work instead of running it. The task reaches the base waitForDevice through
        // callSuperWaitForDevice, so this override does not recurse.
        g.a.a.b_2.a(new DeviceSearchTask(this, "", 0, ""));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Keep injectDependencies and super.onCreate between these two calls. The value saved here
        // is passed back afterwards.
        g.a.a.b.c_2 previous = g.a.a.b.c_2.a(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        g.a.a.b.c_2.a(previous);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A view from the superclass wins, and the layout is inflated only when it returns null.
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_p6_find_device, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view tree be freed. a(int) returns null until
        // the next onCreateView.
        rootView = null;
        statusText = null;
        detailText = null;
        skipButton = null;
        retryButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // rootView is already stored at this point, so lookups through a(int) find views.
        viewInjector.a((g.a.a.b.a_2) this);
    }

    public static class Builder extends g.a.a.a.d_2<Builder, DeviceSetupFragment> {
        /**
         * Returns the concrete fragment, typed as DeviceSetupFragment, with the builder's
         * arguments attached.
         */
        public DeviceSetupFragment a() {
            FindDeviceFragment findDeviceFragment = new FindDeviceFragment();
            findDeviceFragment.setArguments(a);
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
}
