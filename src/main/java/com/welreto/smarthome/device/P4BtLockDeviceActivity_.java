/*
 * Wires the Bluetooth lock screen onto BluetoothLockActivity. It fills the superclass's REST
 * services, cache, settings and toast helper, binds the battery, status and lock-button views and
 * attaches click listeners to the codes and log buttons. Sending commands, syncing time,
 * refreshing state and opening the lock are overridden to queue a task on BackgroundExecutor.
 * Updating the view, stopping the loading state and the location-permission steps are posted
 * through UiThreadExecutor. Each task is built from this activity, and the static callSuper
 * methods and private super wrappers let those tasks reach the superclass bodies that the
 * overrides shadow.
 */
package com.welreto.smarthome.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper_;
import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P4BtLockDeviceActivity_
    extends BluetoothLockActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers on this notifier during onCreate, and each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static P4BtLockDeviceActivity_.BtLockDeviceIntentBuilder intentFor(
        Context context) {
        return new BtLockDeviceIntentBuilder(context);
    }

    public static P4BtLockDeviceActivity_.BtLockDeviceIntentBuilder intent(
        Context context) {
        return new BtLockDeviceIntentBuilder(context);
    }

    /**
     * Runs only while injectionHelper is current, so the registration lands on it; lockService and
     * messageHelper are also set here, before super.onCreate can use them.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        clientSettings = SharedClientSettings.getInstance(this);
        messageHelper = AppToastHelper.create(this);
        lockService = DeviceLockRestServiceWrapper_.getInstance_(this);
    }

    // Entry points for the background and UI-thread tasks to run the superclass implementations.
    static void callSuperEnsureLocationPermission(P4BtLockDeviceActivity_ activity) {
        activity.superEnsureLocationPermission();
    }

    static void callSuperSendCommand(P4BtLockDeviceActivity_ activity, byte[] data) {
        activity.superSendCommand(data);
    }

    static void callSuperRequestLocationPermission(P4BtLockDeviceActivity_ activity) {
        activity.superRequestLocationPermission();
    }

    static void callSuperUpdateView(P4BtLockDeviceActivity_ activity) {
        activity.superUpdateView();
    }

    static void callSuperStopLoading(P4BtLockDeviceActivity_ activity) {
        activity.superStopLoading();
    }

    static void callSuperRefreshState(P4BtLockDeviceActivity_ activity) {
        activity.superRefreshState();
    }

    static void callSuperOpenLock(P4BtLockDeviceActivity_ activity) {
        activity.superOpenLock();
    }

    static void callSuperSyncTime(P4BtLockDeviceActivity_ activity) {
        activity.superSyncTime();
    }

    @Override
    public void syncTime() {
        // Returns at once. The empty id and serial strings tie the task to no cancel id or serial
        // queue, so two calls close together are not ordered against each other.
        BackgroundExecutor.execute(new SyncTimeTask(this, "", 0L, ""));
    }

    @Override
    public void openLock() {
        // Queues the work and returns before it runs, so when this returns the lock may not be
        // open yet.
        BackgroundExecutor.execute(new OpenLockTask(this, "", 0L, ""));
    }

    @Override
    public void updateView() {
        // Posted to the main thread, so the superclass's view update touches widgets there even
        // when a background task calls it.
        UiThreadExecutor.runTask("", new P4BtLockRefreshTask(this), 0L);
    }

    @SuppressWarnings({
        "UnnecessaryLocalVariable",
        "UnnecessaryCallToSuper"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Only the two buttons below are checked for null; any other field is left null when its
        // id is missing from the layout, and a cast fails when an id names another widget type.
        batteryText = ((TextView) finder.internalFindViewById(R.id.batteryPercentageText));
        lockButton = ((StatusIconView) finder.internalFindViewById(R.id.lockUnlockButton));
        connectedView = finder.internalFindViewById(R.id.lockBatteryInfo);
        connectingView = finder.internalFindViewById(R.id.bluetoothCommunicationInfo);
        statusText = ((TextView) finder.internalFindViewById(R.id.bluetoothCommunicationInfoStatus));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.lastChangeText));
        batteryIcon = ((ImageView) finder.internalFindViewById(R.id.lockBatteryIcon));
        View _viewLockCodesButton = finder.internalFindViewById(R.id.lockCodesButton);
        View _viewLockLogButton = finder.internalFindViewById(R.id.lockLogButton);
        // A layout without one of these buttons just gets no listener for it.
        if (_viewLockCodesButton!= null) {
            _viewLockCodesButton.setOnClickListener(new DeviceCodesClickListener(this));
        }
        if (_viewLockLogButton!= null) {
            _viewLockLogButton.setOnClickListener(new OpenLogClickListener(this));
        }
        // initView runs only after every field above is bound, so it can use all of them.
        initView();
    }

    @Override
    public void sendCommand(byte[] data) {
        // The byte array goes to the task and is used later on a background thread.
        BackgroundExecutor.execute(new WriteDataTask(this, "", 0L, "", data));
    }

    @SuppressWarnings({
        "UnnecessaryLocalVariable",
        "UnnecessaryCallToSuper"
    })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap has the same order as in the other screens: register and set the
        // fields before super.onCreate, then restore the previous notifier.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Inflating the layout fires onViewChanged, which ends by calling initView.
        setContentView(R.layout.activity_p4_bt_lock_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated into the same Menu, device items first, and setupMenu runs only
        // after both, so it can reach the lock_menu items as well.
        MenuInflater _menuInflater = getMenuInflater();
        _menuInflater.inflate(R.menu.device_menu, menu);
        _menuInflater.inflate(R.menu.lock_menu, menu);
        setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_attributes_history:
                openAttributesHistory();
                return true;
            case R.id.menu_item_cloning:
                openCloning();
                return true;
            case R.id.menu_item_edit:
                openDetails();
                return true;
            case android.R.id.home:
                closeScreen();
                return true;
            // The sync-time item goes through startSyncTime rather than calling syncTime directly.
            case R.id.menu_item_sync_time:
                startSyncTime();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void ensureLocationPermission() {
        // Queued to the main thread, so the superclass permission check runs there even when a
        // background task asks for it.
        UiThreadExecutor.runTask("", new EnsureLocationPermissionRunnable(this), 0L);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void refreshState() {
        // Runs off the main thread and returns before the refresh completes.
        BackgroundExecutor.execute(new RefreshStateTask(this, "", 0L, ""));
    }

    @Override
    @TargetApi(23)
    public void requestLocationPermission() {
        UiThreadExecutor.runTask("", new RequestLocationPermissionRunnable(this), 0L);
    }

    @Override
    public void stopLoading() {
        UiThreadExecutor.runTask("", new P4BtLockStopLoadingRunnable(this), 0L);
    }

    public static class BtLockDeviceIntentBuilder
        extends ActivityIntentBuilder<P4BtLockDeviceActivity_.BtLockDeviceIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public BtLockDeviceIntentBuilder(Context context) {
            super(context, P4BtLockDeviceActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are tried in this order: support fragment (without lastOptions), platform
            // fragment, the launching activity, then a plain start that drops requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * These wrappers call super directly; calling the same method name from inside this class
     * would hit the override and queue another task instead of running the superclass body.
     */
    private void superEnsureLocationPermission() {
        super.ensureLocationPermission();
    }

    private void superSendCommand(byte[] data) {
        super.sendCommand(data);
    }

    private void superRequestLocationPermission() {
        super.requestLocationPermission();
    }

    private void superUpdateView() {
        super.updateView();
    }

    private void superStopLoading() {
        super.stopLoading();
    }

    private void superRefreshState() {
        super.refreshState();
    }

    private void superOpenLock() {
        super.openLock();
    }

    private void superSyncTime() {
        super.syncTime();
    }

}
