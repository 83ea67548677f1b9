package com.welreto.smarthome.device.cloning;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.ui.CustomViewPager;
import com.welreto.smarthome.devicestore.UserDataRepository;

/**
 * Screen for choosing which device or port each page's device or port clones from. Its overrides
 * move network work to a background task and page refreshes to the UI thread.
 */
public final class DeviceCloningActivity_ extends DeviceCloningActivityBase implements g.a.a.b.a_2, g.a.a.b.b_2 {

    /**
     * The started screen reads a serialized UserDeviceDTO under the key "device" in setupViews, so
     * that extra must be present.
     */
    public static DeviceCloningIntentBuilder newIntentBuilder(Context context) {
        return new DeviceCloningIntentBuilder(context);
    }

    private void injectServices(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        restService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceStore = UserDataRepository.getInstance(this);
        messageNotifier = AppToastHelper.create(this);
        loadingIndicator = ProgressOverlayHelper.create((Context) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return (T) findViewById(id);
    }

    /**
     * Views are bound before setupViews runs, because it uses viewPager and tabLayout and then
     * starts loading targets.
     */
    @Override
    public void a(g.a.a.b.a_2 finder) {
        deviceNameField = (EditText) finder.a(R.id.deviceName);
        tabLayout = (TabLayout) finder.a(R.id.tabLayout);
        viewPager = (CustomViewPager) finder.a(R.id.pager);
        setupViews();
    }

    // Runs the request in the background
    @Override
    public void loadCloningTargets() {
        g.a.a.b_2.a(new g.a.a.b_2.a_2("", 0L, "") {

            @Override
            public void a() {
                try {
                    DeviceCloningActivity_.super.loadCloningTargets();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, goes to the default uncaught handler instead
                    // of escaping a().
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    // Refreshes the pages on the UI thread
    @Override
    public void refreshPages() {
        // CloningTargetsCallback calls this through a DeviceCloningActivityBase reference, but
        // dispatch still lands here, so the refresh is posted.
        g.a.a.d_2.a("", new Runnable() {


            @Override
            public void run() {
                DeviceCloningActivity_.super.refreshPages();
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Services are assigned before super.onCreate, and the value saved here is handed back
        // afterwards.
        g.a.a.b.c_2 previousViewInjector = g.a.a.b.c_2.a(annotationHelper);
        injectServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousViewInjector);
        // The layout is set last, so the services are already assigned when the view callbacks
        // reach setupViews and loadCloningTargets.
        setContentView(R.layout.activity_device_cloning);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button closes the screen through finish, which plays the
            // slide-out animation.
            case android.R.id.home:
                closeScreen();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants pass this activity to annotationHelper only after the
        // layout is in place.
        annotationHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.a((g.a.a.b.a_2) this);
    }

    private final g.a.a.b.c_2 annotationHelper = new g.a.a.b.c_2();

    public static class DeviceCloningIntentBuilder extends g.a.a.a.a_2<DeviceCloningIntentBuilder> {

        private Fragment fragmentSupport;
        private android.support.v4.app.l fragment;

        public DeviceCloningIntentBuilder(Context context) {
            super(context, DeviceCloningActivity_.class);
        }

        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            // Launch order: fragment first, then fragmentSupport, then the context itself.
            if (fragment != null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                if (fragmentSupport != null) {
                    fragmentSupport.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        android.support.v4.app.b_2.a(((Activity) a), b, requestCode, c);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }
    }

}
