/*
 * Extends DeviceManagerActivity with its runtime wiring. Services and helpers are assigned before
 * the base onCreate, the device grid and its container are bound whenever content is set, and the
 * options menu is inflated and routed to close, add and refresh actions. loadDevices is moved onto
 * a background executor and updateEmptyView onto the main thread, so a load can start from the UI
 * and its results can update views. The static callSuper helpers and the private bridges at the
 * end reach the base bodies directly, on the caller's thread.
 */
package com.welreto.smarthome;

import android.view.View;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class DeviceManagerActivity_
    extends DeviceManagerActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static DeviceManagerActivity_.IntentBuilder_ intent(android.content.Context context) {
        return new DeviceManagerActivity_.IntentBuilder_(context);
    }

    // Let the task classes run the base implementations
    static void callSuperUpdateEmptyView(DeviceManagerActivity_ activity) {
        // Goes through the private bridge because a static method cannot use super; the base
        // updateEmptyView then runs on the caller's thread rather than being handed to the main
        // thread.
        activity.superUpdateEmptyView();
    }

    static void callSuperLoadDevices(DeviceManagerActivity_ activity, int index) {
        // Same bridge for loading; index is passed through unchanged and the base runs
        // synchronously on the caller's thread.
        activity.superLoadDevices(index);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The swap captures the listener registered in initFields, and initFields precedes
        // super.onCreate so the base sees the services; the previous notifier is restored after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds deviceGrid and deviceListBox and
        // then calls setupViews.
        setContentView(R.layout.activity_device_manager);
    }

    private void initFields(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        session = SharedClientSettings.getInstance(this);
        loadingIndicator = ProgressOverlayHelper.create(this);
        toastHelper = AppToastHelper.create(this);
        deviceRepository = UserDataRepository.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // The add and refresh ids handled in onOptionsItemSelected come from this menu resource.
        getMenuInflater().inflate(R.menu.device_manager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Each handled id returns true to mark the selection consumed; unknown ids go to the base.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.closeScreen();
                return true;
            case R.id.menu_item_add:
                this.openAddDevice();
                return true;
            case R.id.menu_item_refresh:
                this.reloadDevices();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The cast throws ClassCastException if the view under deviceManagerList is not a
        // RecyclerView; setupViews is called only after both fields are bound.
        deviceGrid = ((android.support.v7.widget.RecyclerView) hasViews.internalFindViewById(R.id.deviceManagerList));
        deviceListBox = hasViews.internalFindViewById(R.id.deviceManagerListBox);
        setupViews();
    }

    // Runs the base implementation on a background thread.
    @Override
    public void loadDevices(final int index) {
        // index is captured by the task, so the base loadDevices receives the same value on the
        // executor thread after this method has returned.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                DeviceManagerActivity_.super.loadDevices(index);
            }

        }
        );
    }

    // Runs the base implementation on the UI thread.
    @Override
    public void updateEmptyView() {
        // The base body is handed to the main thread with zero delay; DeviceLoadCallback.onSuccess
        // calls updateEmptyView, so when its activity is this class the empty-view refresh lands
        // on the main thread whatever thread delivers the callback.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DeviceManagerActivity_.super.updateEmptyView();
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceManagerActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, DeviceManagerActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof android.app.Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

    private void superUpdateEmptyView() {
        super.updateEmptyView();
    }

    private void superLoadDevices(int index) {
        super.loadDevices(index);
    }

}
