/*
 * Subclass of DashboardEditBaseActivity that injects the dashboard service, toast helper, loading
 * indicator, session store and element store, binds the device list and submit button, and runs
 * saving on a background thread with the saved callback on the UI thread. onCreate makes
 * injectionHelper the current notifier during injection and the base onCreate, restores the
 * previous one, then sets the layout. Every setContentView overload notifies injectionHelper,
 * whose onViewChanged binds the views and calls setupViews. The tasks come back through the static
 * callSuper methods to the base bodies.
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
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;
import com.welreto.smarthome.devicestore.UserDataRepository_;

public final class DashboardEditActivity_ extends DashboardEditBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier injectionHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.dashboardService = DashboardRestServiceWrapper_.getInstance_(this);
        // notifier holds the toast helper, while loadingIndicator holds the progress overlay.
        this.notifier = com.welreto.smarthome.common.AppToastHelper_.getInstance_(this);
        this.loadingIndicator = ProgressOverlayHelper_.getInstance_((Context) this);
        this.sessionStore = SharedClientSettings_.getInstance_(this);
        this.elementStore = UserDataRepository_.getInstance_(this);
    }

    // Let the background and UI-thread tasks run the superclass implementations.
    static void callSuperOnDashboardSaved(DashboardEditActivity_ activity) {
        activity.superOnDashboardSaved();
    }

    /**
     * The fragment must be attached, since its activity becomes the builder's context.
     */
    public static DashboardEditActivity_.IntentBuilder fragmentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new DashboardEditActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Runs the base saveDashboard on whatever thread the task calls it from.
     */
    static void callSuperSaveDashboard(DashboardEditActivity_ activity) {
        activity.superSaveDashboard();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // The view lookups return null for ids missing from the layout.
        this.recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.deviceInRoomList));
        // The submit button is not kept in a field; it only gets a DashboardEditClickListener, and
        // it is skipped when absent.
        View view_editRoomSubmit = finder.internalFindViewById(R.id.editRoomSubmit);
        if (view_editRoomSubmit != null) {
            view_editRoomSubmit.setOnClickListener(new DashboardEditClickListener(this));
        }
        // setupViews runs after recyclerView is bound, and again after each setContentView.
        setupViews();
    }

    @Override
    public void saveDashboard() {
        // The base saveDashboard is not called here; DashboardEditTask is left to reach it.
        org.androidannotations.api.BackgroundExecutor.execute(new DashboardEditTask(this, "", 0L, ""));
    }

    @Override
    public void onDashboardSaved() {
        // Same split for the saved callback, which is handed to DashboardEditFinisher.
        org.androidannotations.api.UiThreadExecutor.runTask("", new DashboardEditFinisher(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored before setContentView, which notifies injectionHelper
        // directly.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjectionHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
        setContentView(R.layout.activity_dashboard_edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home calls closeScreen and is reported handled; other items go to the base class.
        if (id == android.R.id.home) {
            closeScreen();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set before notifying so onViewChanged sees the new views.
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

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DashboardEditActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * Needs an attached fragment, because getActivity supplies the context.
         */
        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DashboardEditActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Because the constructor sets supportFragment, the first branch runs and lastOptions
            // is not passed; the later branches apply only when no support fragment is set.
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
     * Private bridges to the base bodies, called only from the static callSuper methods.
     */
    private void superOnDashboardSaved() {
        super.onDashboardSaved();
    }

    private void superSaveDashboard() {
        super.saveDashboard();
    }

}
