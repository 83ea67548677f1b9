package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;

/**
 * Sets up the services and view fields for BindDeviceActivityBase, with the views looked up after
 * every setContentView call.
 */
public final class BindDeviceActivity_ extends BindDeviceActivityBase implements g.a.a.b.a_2, g.a.a.b.b_2 {
    private final g.a.a.b.c_2 viewInjector = new g.a.a.b.c_2();

    public static class IntentBuilder extends g.a.a.a.a_2<IntentBuilder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * The fragment must already be attached, because its host activity is used as the context.
         */
        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BindDeviceActivity_.class);
            this.supportFragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, BindDeviceActivity_.class);
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context. Any
         * other context starts the screen without a result, so requestCode is dropped.
         */
        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.b, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.b, requestCode, this.c);
            } else if (this.a instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.a, this.b, requestCode, this.c);
            } else {
                this.a.startActivity(this.b, this.c);
            }
            return new g.a.a.a.f_2(this.a);
        }
    }

    public static IntentBuilder createBuilder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder createFragmentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * This runs before super.onCreate, so the base class already sees these helpers set.
     */
    private void initComponents(Bundle bundle) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        this.progressMessage = ProgressOverlayHelper.create((Context) this);
        this.messenger = AppToastHelper.create(this);
        this.deviceService = DeviceRestServiceWrapper_.getInstance_(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This activity's injector is installed only for setup and super.onCreate, and the
        // previous one is restored before the layout is set.
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(this.viewInjector);
        initComponents(bundle);
        super.onCreate(bundle);
        g.a.a.b.c_2.a(previousInjector);
        setContentView(R.layout.activity_bind_device);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here; it closes the screen and consumes the event.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        close();
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The lookup runs after super, so the new layout's views can be found.
        super.setContentView(layoutResID);
        this.viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewInjector.a((g.a.a.b.a_2) this);
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    /**
     * Each cast fails if the layout gives that id a different widget type. showBindFragment runs
     * last, after every field is set.
     */
    @Override
    public void a(g.a.a.b.a_2 finder) {
        this.container = (RelativeLayout) finder.a(R.id.bind_device_fragment);
        this.serialInput = (TextView) finder.a(R.id.found_device_text);
        this.loader = (TextView) finder.a(R.id.found_device_status);
        this.submitButton = (Button) finder.a(R.id.bind_device_button);
        showBindFragment();
    }
}
