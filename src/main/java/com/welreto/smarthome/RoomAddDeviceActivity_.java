/*
 * Wires RoomAddDeviceActivityBase for AndroidAnnotations. onCreate injects the adapter, room
 * service, repository, toast helper and loader, and setting the layout binds the device list and
 * calls initViews. addDeviceToRoom does not add anything itself; it queues a RoomAddDeviceTask
 * carrying the device and room on BackgroundExecutor. callSuperAddDeviceToRoom and
 * superAddDeviceToRoom let package code reach the base addDeviceToRoom. Two identical factories
 * return an IntentBuilder for starting the screen.
 */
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

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.devicestore.UserDataRepository;
import com.welreto.smarthome.rooms.DefaultRoomsAdapter;

public final class RoomAddDeviceActivity_ extends RoomAddDeviceActivityBase implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Runs between the two replaceNotifier calls in onCreate so this listener registers on
     * lifecycleHelper; the five fields are set before the base onCreate.
     */
    private void initInjections(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        roomListAdapterHolder = DefaultRoomsAdapter.create(this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        roomRepository = UserDataRepository.getInstance(this);
        notifier = AppToastHelper.create(this);
        loader = ProgressOverlayHelper.create((Context) this);
    }

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Same as intentFor; both create a fresh builder bound to the given context.
     */
    public static IntentBuilder intentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    // Lets the background task run the base implementation
    static void callSuperAddDeviceToRoom(RoomAddDeviceActivity_ activity, UserDeviceDTO device, RoomDTO room) {
        activity.superAddDeviceToRoom(device, room);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void addDeviceToRoom(final UserDeviceDTO device, final RoomDTO room) {
        // Returns at once without a result; device and room are held by the task, which is queued
        // with an empty id and tag and zero delay.
        org.androidannotations.api.BackgroundExecutor.execute(new RoomAddDeviceTask(this, "", 0L, "", device, room));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        deviceGrid = ((RecyclerView) finder.internalFindViewById(R.id.roomAddDevicesList));
        // initViews runs after deviceGrid is assigned, and again whenever setContentView is
        // called.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The prior notifier is saved and put back after the base onCreate, so the swap covers
        // only injection.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_room_add_device);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Home is consumed after close(); other items go to the base handler.
                close();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the base call, so onViewChanged rebinds the list.
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        lifecycleHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<RoomAddDeviceActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RoomAddDeviceActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, platform fragment, Activity context, else
            // startActivity without a request code; with only the Context constructor, the context
            // type picks the path.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }

    private void superAddDeviceToRoom(UserDeviceDTO device, RoomDTO room) {
        // super.addDeviceToRoom is reachable only from inside this class; going through the
        // override instead would queue another task.
        super.addDeviceToRoom(device, room);
    }

}
