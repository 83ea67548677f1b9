package com.welreto.smarthome.device;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

/**
 * Curtain switch screen. Every setContentView overload ends with injector.a(this), so the content
 * view gets the same follow-up however it is set.
 */
public final class P2CurtainSwitchDeviceActivity_ extends CurtainSwitchDeviceActivity implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 injector = new g.a.a.b.c_2();

    public static CurtainSwitchActivityBuilder newBuilder(Context context) {
        return new CurtainSwitchActivityBuilder(context);
    }

    public static class CurtainSwitchActivityBuilder extends g.a.a.a.a_2<CurtainSwitchActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.l supportFragment;

        public CurtainSwitchActivityBuilder(Context context) {
            super(context, P2CurtainSwitchDeviceActivity_.class);
        }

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
    }

    /**
     * Runs before super.onCreate so deviceService, deviceCache and sharedSettings are set before
     * the parent class uses them.
     */
    private void initServices(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        sharedSettings = SharedClientSettings.getInstance(this);
    }

    @Override public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 receiver) {
        // initButtons needs buttonContainer, so it must stay after this assignment.
        buttonContainer = (LinearLayout) receiver.a(R.id.buttonsContainer);
        initButtons();
    }

    @Override
    public void setAttribute(String code, String name) {
        g.a.a.b_2.a(new SwitchOperationTask(this, "", 0L, "", code, name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set only after the injector value returned at the start has been
        // restored.
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(injector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjector);
        setContentView(R.layout.activity_p2_curtain_switch_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_menu, menu);
        setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to consume the event; anything else goes to super.
        switch (item.getItemId()) {
            case R.id.menu_item_attributes_history:
                openAttributesHistory();
                return true;
            case android.R.id.home:
                navigateBack();
                return true;
            case R.id.menu_item_cloning:
                openCloning();
                return true;
            case R.id.menu_item_edit:
                openDetails();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        injector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((g.a.a.b.a_2) this);
    }

}
