/*
 * Wires the lock codes list screen onto LockCodesActivity. It fills the superclass's settings,
 * toast, loading overlay, lock service and device manager fields, binds the codes RecyclerView and
 * the no-codes message view, then calls setupViews. loadCodes is moved onto a background thread
 * and updateEmptyView onto the main thread, each through a task built from this activity; the
 * callSuper methods and private super wrappers reach the superclass bodies. intentFor returns the
 * base builder, while intent returns IntentBuilder_, which adds only its own type.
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

public final class P4BtLockDeviceCodesActivity_
    extends LockCodesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers on this notifier during onCreate, and every setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static P4BtLockDeviceCodesActivity_.BtLockDeviceCodesIntentBuilder intentFor(
        Context context) {
        return new BtLockDeviceCodesIntentBuilder(context);
    }

    /**
     * Launches the screen the same way as intentFor; only the returned builder type differs.
     */
    public static P4BtLockDeviceCodesActivity_.IntentBuilder_ intent(
        Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Must run while injectionHelper is current, so the listener registration lands on it, and
     * before super.onCreate so the superclass finds every field set.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        session = SharedClientSettings.getInstance(this);
        toastHelper = AppToastHelper.create(this);
        loadingDialog = ProgressOverlayHelper.create((Context) this);
        deviceLockService = DeviceLockRestServiceWrapper_.getInstance_(this);
        userDeviceManager = UserDataRepository.getInstance(this);
    }

    // Entry points for the background and UI-thread tasks to run the superclass implementations.
    static void callSuperUpdateEmptyView(P4BtLockDeviceCodesActivity_ activity) {
        activity.superUpdateEmptyView();
    }

    static void callSuperLoadCodes(P4BtLockDeviceCodesActivity_ activity) {
        activity.superLoadCodes();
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
        // setupViews runs only once both fields are bound; either field is null when its id is
        // missing from the layout.
        codesList = ((RecyclerView) finder.internalFindViewById(R.id.deviceLockCodesList));
        emptyView = ((TextView) finder.internalFindViewById(R.id.lockNoCodesMessage));
        setupViews();
    }

    @Override
    public void loadCodes() {
        // Queued with empty id and serial strings and no delay; it returns before any codes are
        // loaded.
        BackgroundExecutor.execute(new CodesReloadTask(this, "", 0L, ""));
    }

    @Override
    public void updateEmptyView() {
        // Android views may only be touched on the main thread, so this post lets a background
        // load refresh the message view safely.
        UiThreadExecutor.runTask("", new CodesRefreshRunnable(this), 0L);
    }

    @SuppressWarnings({
        "UnnecessaryLocalVariable",
        "UnnecessaryCallToSuper"
    })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register and fill the fields with this activity's notifier current, then restore the old
        // one before inflating the layout.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Inflating fires injectionHelper, which leads through onViewChanged to setupViews.
        setContentView(R.layout.activity_p4_bt_lock_codes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only lock_codes_menu is inflated here, so the device menu items are not offered on this
        // screen.
        getMenuInflater().inflate(R.menu.lock_codes_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlisted ids fall through so the superclass can still handle them.
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
            case R.id.menu_item_add:
                openNewCodeActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the content is set lets onViewChanged find the new list and message views.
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

    public static class BtLockDeviceCodesIntentBuilder
        extends ActivityIntentBuilder<P4BtLockDeviceCodesActivity_.BtLockDeviceCodesIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public BtLockDeviceCodesIntentBuilder(Context context) {
            super(context, P4BtLockDeviceCodesActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Callers are tried in this order: support fragment (without lastOptions), platform
            // fragment, the launching activity, then a plain start without requestCode.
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
     * Declares no members of its own; its chained setters still return
     * BtLockDeviceCodesIntentBuilder, because that is the builder's type parameter.
     */
    public static class IntentBuilder_
        extends P4BtLockDeviceCodesActivity_.BtLockDeviceCodesIntentBuilder
    {

        public IntentBuilder_(Context context) {
            super(context);
        }

    }

    /**
     * These wrappers call super directly; calling loadCodes or updateEmptyView by name here would
     * hit the overrides and queue another task.
     */
    private void superUpdateEmptyView() {
        super.updateEmptyView();
    }

    private void superLoadCodes() {
        super.loadCodes();
    }

}
