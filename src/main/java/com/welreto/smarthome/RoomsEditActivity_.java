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

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class RoomsEditActivity_ extends RoomsEditActivity implements g.a.a.b.a_2, g.a.a.b.b_2 {

    private final g.a.a.b.c_2 lifecycleHelper = new g.a.a.b.c_2();

    /**
     * Runs before super.onCreate, so the base onCreate already sees both services, the settings,
     * the repository and the helpers set.
     */
    private void initInjections(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        toolbarHelper = SharedClientSettings.getInstance(this);
        roomEditor = UserDataRepository.getInstance(this);
        listLoader = AppToastHelper.create(this);
        progressController = ProgressOverlayHelper.create((Context) this);
    }

    // Lets the posted task run the base implementation
    static void callSuperSaveRooms(RoomsEditActivity_ activity) {
        activity.superSaveRooms();
    }

    /**
     * The fragment must be attached: the builder takes its context from getActivity(), which
     * returns null otherwise.
     */
    public static IntentBuilder intentFor(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void a(g.a.a.b.a_2 finder) {
        roomsList = ((RecyclerView) finder.a(R.id.roomsGrid));
        setupList();
    }

    @Override
    public void saveRooms() {
        // Posts RoomsEditRunnable instead of saving here; superSaveRooms is the route to the base
        // method.
        g.a.a.d_2.a("", new RoomsEditRunnable(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is put back after super.onCreate, so the swap covers only injection
        // and the base onCreate.
        g.a.a.b.c_2 previousInjector = g.a.a.b.c_2.a(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousInjector);
        setContentView(R.layout.activity_rooms_edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                closeRooms();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // a(int) uses findViewById, which finds the views only after super.setContentView has run.
        super.setContentView(layoutResID);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.a((g.a.a.b.a_2) this);
    }

    public static class IntentBuilder extends g.a.a.a.a_2<RoomsEditActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RoomsEditActivity_.class);
            // Keeping the fragment makes the first branch below start from it, so the result is
            // delivered to that fragment's onActivityResult.
            supportFragment = fragment;
        }

        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }
    }

    /**
     * super can only be called from an instance method, so the static callSuperSaveRooms needs
     * this wrapper.
     */
    private void superSaveRooms() {
        super.saveRooms();
    }

}
