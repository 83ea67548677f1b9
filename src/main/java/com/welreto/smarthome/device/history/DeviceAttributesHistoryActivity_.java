package com.welreto.smarthome.device.history;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.l;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;

/**
 * Activity showing the attribute history of a device.
 */
public final class DeviceAttributesHistoryActivity_ extends DeviceAttributesHistoryBaseActivity implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    /**
     * Runs before super.onCreate so the service and helper fields are set before any base code
     * runs.
     */
    private void initServices(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        service = DeviceRestServiceWrapper_.getInstance_(this);
        errorHandler = AppToastHelper.create(this);
        progressIndicator = ProgressOverlayHelper.create((Context) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 finder) {
        // The pager and tab layout must be assigned before setupViews, which wires them and starts
        // loading.
        deviceName = finder.a(R.id.deviceName);
        tabLayout = finder.a(R.id.tabLayout);
        pager = finder.a(R.id.pager);
        setupViews();

    }

    @Override
    public void loadHistory() {
        // Runs the base loadHistory through superLoadHistory, with zero delay.
        g.a.a.b_2.a(new LoadHistoryTask(this, "", 0l, ""));
    }

    @Override
    public void refreshPages() {
        // ActivityRefreshRunnable calls the base refreshPages; calling refreshPages from it would
        // only post again.
        g.a.a.d_2.a("", new ActivityRefreshRunnable(this), 0l);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: services first, then super.onCreate, then setContentView, whose view
        // binding runs setupViews.
        g.a.a.b.c_2 viewInjector = g.a.a.b.c_2.a(this.viewInjector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(viewInjector);
        setContentView(R.layout.activity_device_attributes_history);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            navigateBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every setContentView overload binds the views after the layout is set, so setupViews always
     * sees the fields assigned.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.a((g.a.a.b.a_2) this);
    }

    public static DeviceAttributesHistoryIntentBuilder newIntentBuilder(Context context) {
        return new DeviceAttributesHistoryIntentBuilder(context);
    }

    public static class DeviceAttributesHistoryIntentBuilder extends g.a.a.a.a_2<DeviceAttributesHistoryIntentBuilder> {
        private Fragment fragment;
        private l supportFragment;

        /**
         * Tries the support fragment first, then the framework fragment, then the context; a plain
         * Context start has no request code.
         */
        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(b, requestCode, c);
            } else if (a instanceof Activity) {
                android.support.v4.app.b_2.a((Activity) a, b, requestCode, c);
            } else {
                a.startActivity(b, c);
            }
            return new g.a.a.a.f_2(a);
        }

        public DeviceAttributesHistoryIntentBuilder(Context context) {
            super(context, com.welreto.smarthome.device.history.DeviceAttributesHistoryActivity_.class);
        }
    }

    // base implementations, run by the posted task and runnable
    void superRefreshPages() {
        // Lets the posted runnable reach the base refreshPages without going through the override
        // here.
        super.refreshPages();
    }

    void superLoadHistory() {
        super.loadHistory();
    }

}
