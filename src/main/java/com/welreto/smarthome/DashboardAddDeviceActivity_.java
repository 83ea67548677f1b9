/*
 * Subclass of DashboardAddDeviceActivityBase that injects the rooms adapter, dashboard service and
 * helpers, binds the device grid, and runs device loading and adding on background threads.
 * onCreate makes injectionHelper the current notifier while injectDependencies registers this
 * activity and the base onCreate runs, then restores the previous one and sets the layout.
 * setContentView notifies injectionHelper, which calls onViewChanged to bind deviceGrid and run
 * initViews. The background tasks come back through the static callSuper methods, which reach the
 * base bodies through the private super* bridges.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.dashboard.service.interfaces.DashboardRestServiceWrapper_;
import com.welreto.server.api.mobile.device.shared.DeviceVO;
import com.welreto.smarthome.rooms.DefaultRoomsAdapter;
import com.welreto.smarthome.common.ProgressOverlayHelper_;

public final class DashboardAddDeviceActivity_ extends DashboardAddDeviceActivityBase
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        // The adapter is built by DefaultRoomsAdapter.create, while the service and the two
        // helpers come from getInstance_ factories on this context.
        this.adapter = DefaultRoomsAdapter.create(this);
        this.dashboardService = DashboardRestServiceWrapper_.getInstance_(this);
        this.toastHelper = com.welreto.smarthome.common.AppToastHelper_.getInstance_(this);
        this.progressHelper = ProgressOverlayHelper_.getInstance_((Context) this);
    }

    // Let the background tasks run the superclass implementations.
    static void callSuperLoadDevices(DashboardAddDeviceActivity_ activity) {
        activity.superLoadDevices();
    }

    /**
     * Hands the device it receives straight to the base addDeviceToDashboard on the calling
     * thread.
     */
    static void callSuperAddDeviceToDashboard(DashboardAddDeviceActivity_ activity, DeviceVO device) {
        activity.superAddDeviceToDashboard(device);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void addDeviceToDashboard(DeviceVO device) {
        // The base body is not called here; DashboardAddDeviceSelectTask receives device and
        // reaches it through callSuperAddDeviceToDashboard.
        org.androidannotations.api.BackgroundExecutor.execute(new DashboardAddDeviceSelectTask(this, "", 0L, "", device));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // initViews runs after deviceGrid is bound, and again whenever setContentView is called; a
        // layout without the list id leaves deviceGrid null.
        this.deviceGrid = ((RecyclerView) finder.internalFindViewById(R.id.dashboardAddDevicesList));
        initViews();
    }

    @Override
    public void loadDevices() {
        // Returns at once; DashboardAddDeviceTask runs on BackgroundExecutor's pool and reaches
        // the base loadDevices through callSuperLoadDevices.
        org.androidannotations.api.BackgroundExecutor.execute(new DashboardAddDeviceTask(this, "", 0L, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in injectionHelper only for injection and the base onCreate, restoring the
        // previous notifier before the layout is set.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjectionHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        setContentView(R.layout.activity_dashboard_add_element);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home calls closeScreen and is reported handled; every other item goes to the base class.
        if (id == android.R.id.home) {
            closeScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set first so the notified onViewChanged finds dashboardAddDevicesList.
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * fragmentBuilder and intent are two entry points that build the same IntentBuilder from an
     * attached support fragment.
     */
    public static DashboardAddDeviceActivity_.IntentBuilder fragmentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new DashboardAddDeviceActivity_.IntentBuilder(supportFragment);
    }

    public static DashboardAddDeviceActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new DashboardAddDeviceActivity_.IntentBuilder(supportFragment);
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DashboardAddDeviceActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DashboardAddDeviceActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // supportFragment is always set by this constructor, so startActivityForResult goes
            // through the support fragment and lastOptions is not passed; the other branches need
            // a builder with no support fragment.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

    /**
     * Private bridges to the base bodies, reachable only through the static callSuper methods
     * above.
     */
    private void superLoadDevices() {
        super.loadDevices();
    }

    private void superAddDeviceToDashboard(DeviceVO device) {
        super.addDeviceToDashboard(device);
    }

}
