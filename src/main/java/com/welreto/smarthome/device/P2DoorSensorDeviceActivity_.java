package com.welreto.smarthome.device;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

/**
 * Door sensor screen; it follows the same creation order and setContentView follow-up as the other
 * device screens.
 */
public final class P2DoorSensorDeviceActivity_ extends DoorSensorDeviceActivity implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 injector = new g.a.a.b.c_2();

    public static DoorSensorActivityBuilder newBuilder(Context context) {
        return new DoorSensorActivityBuilder(context);
    }

    public static class DoorSensorActivityBuilder extends g.a.a.a.a_2<DoorSensorActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.l supportFragment;

        public DoorSensorActivityBuilder(Context context) {
            super(context, P2DoorSensorDeviceActivity_.class);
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
     * Must run before super.onCreate so deviceService, deviceCache and header are set in time.
     */
    private void initServices(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        deviceCache = UserDataRepository.getInstance(this);
        header = SharedClientSettings.getInstance(this);
    }

    @Override public <T extends View> T a(int id) {
        // Returns null when the id is not in the current layout.
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 receiver) {
        statusText = (TextView) receiver.a(R.id.statusText);
        lastChangeText = (TextView) receiver.a(R.id.lastChangeText);
        // refreshSensor needs both text views, so it runs after they are assigned.
        refreshSensor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(injector);
        initServices(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjector);
        // setContentView comes after the injector value has been restored; every overload below
        // ends with injector.a(this).
        setContentView(R.layout.activity_p2_door_sensor_device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.device_menu, menu);
        setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
