/*
 * Wires the lock open-log screen onto LockOpenLogActivity. It fills the superclass's settings,
 * toast, loading indicator, lock service and device repository fields, binds the log RecyclerView
 * and the no-entries message view, then calls initView. Loading and clearing the log are queued on
 * BackgroundExecutor and refreshing the entries is posted to the main thread, each through a task
 * built from this activity; the callSuper methods and private super wrappers reach the superclass
 * bodies. The clear item in the options menu calls clearLockOpenLog, and home calls closeActivity.
 */
package com.welreto.smarthome.device;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceLockRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class P4BtLockDeviceLogActivity_
    extends LockOpenLogActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers on this notifier during onCreate, and each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static P4BtLockDeviceLogActivity_.BtLockDeviceLogIntentBuilder intentFor(
        Context context) {
        return new BtLockDeviceLogIntentBuilder(context);
    }

    /**
     * Launches the screen the same way as intentFor; only the returned builder type differs.
     */
    public static P4BtLockDeviceLogActivity_.IntentBuilder_ intent(
        Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Must run while injectionHelper is current, so the registration lands on it, and before
     * super.onCreate so the superclass finds the services and helpers already set.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = SharedClientSettings.getInstance(this);
        toastHelper = AppToastHelper.create(this);
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
        lockService = DeviceLockRestServiceWrapper_.getInstance_(this);
        deviceRepository = UserDataRepository.getInstance(this);
    }

    // Entry points for the background and UI-thread tasks to run the superclass implementations.
    static void callSuperRefreshEntries(P4BtLockDeviceLogActivity_ activity) {
        activity.superRefreshEntries();
    }

    static void callSuperClearLockOpenLog(P4BtLockDeviceLogActivity_ activity) {
        activity.superClearLockOpenLog();
    }

    static void callSuperLoadLockOpenLog(P4BtLockDeviceLogActivity_ activity) {
        activity.superLoadLockOpenLog();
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
        // Both fields are bound before initView runs; an id missing from the layout leaves its
        // field null.
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.deviceLockLogList));
        emptyView = ((TextView) finder.internalFindViewById(R.id.lockNoLogEntriesMessage));
        initView();
    }

    @Override
    public void loadLockOpenLog() {
        // Runs off the main thread with empty id and serial strings and no delay, and returns
        // before the log arrives.
        BackgroundExecutor.execute(new BtLockLogRefreshTask(this, "", 0L, ""));
    }

    @Override
    public void clearLockOpenLog() {
        // Selecting the clear item ends here: the task is queued and this method returns before
        // the clear finishes.
        BackgroundExecutor.execute(new ClearOpenLogTask(this, "", 0L, ""));
    }

    @Override
    public void refreshEntries() {
        // Posted to the main thread, since Android lets only that thread change the list and
        // message views, even when a background task asks for the refresh.
        UiThreadExecutor.runTask("", new LockLogRefreshEntriesRunnable(this), 0L);
    }

    @SuppressWarnings({
        "UnnecessaryLocalVariable",
        "UnnecessaryCallToSuper"
    })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register and fill the fields with this activity's notifier current, then restore the
        // previous notifier before inflating the layout.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Inflating the layout fires injectionHelper, so onViewChanged binds the views and calls
        // initView.
        setContentView(R.layout.activity_p4_bt_lock_log);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only lock_log_menu is inflated, so the device menu items are not offered on this screen.
        getMenuInflater().inflate(R.menu.lock_log_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and the clear item are consumed by returning true; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
            case R.id.menu_item_clear_lock_log:
                clearLockOpenLog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the content is set lets onViewChanged find the new views.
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

    public static class BtLockDeviceLogIntentBuilder
        extends ActivityIntentBuilder<P4BtLockDeviceLogActivity_.BtLockDeviceLogIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public BtLockDeviceLogIntentBuilder(Context context) {
            super(context, P4BtLockDeviceLogActivity_.class);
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
     * Declares no members of its own; its chained setters keep returning
     * BtLockDeviceLogIntentBuilder, the builder's type parameter.
     */
    public static class IntentBuilder_
        extends P4BtLockDeviceLogActivity_.BtLockDeviceLogIntentBuilder
    {

        public IntentBuilder_(Context context) {
            super(context);
        }

    }

    /**
     * These wrappers call super directly; calling refreshEntries, clearLockOpenLog or
     * loadLockOpenLog by name here would hit the overrides and queue another task instead.
     */
    private void superRefreshEntries() {
        super.refreshEntries();
    }

    private void superClearLockOpenLog() {
        super.clearLockOpenLog();
    }

    private void superLoadLockOpenLog() {
        super.loadLockOpenLog();
    }

}
