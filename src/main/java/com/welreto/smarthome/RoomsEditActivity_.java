/*
 * Wires RoomsEditActivity for AndroidAnnotations. onCreate injects the room and device services,
 * settings, store, toast helper and progress controller, and setting the layout then binds the
 * rooms list and calls setupList. saveRooms is not run directly; it queues a RoomsEditRunnable for
 * the UI thread, and callSuperSaveRooms and superSaveRooms let package code reach the base
 * saveRooms. The screen is opened only from a support fragment, whose builder routes the result
 * back to that fragment.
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

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper;
import com.welreto.smarthome.common.ProgressOverlayHelper;
import com.welreto.smarthome.common.SharedClientSettings;
import com.welreto.smarthome.devicestore.UserDataRepository;

public final class RoomsEditActivity_ extends RoomsEditActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier lifecycleHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Registers on lifecycleHelper because onCreate installs it first; all six fields are set
     * before the base onCreate.
     */
    private void initInjections(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        session = SharedClientSettings.getInstance(this);
        roomStore = UserDataRepository.getInstance(this);
        toastHelper = AppToastHelper.create(this);
        progressController = ProgressOverlayHelper.create((Context) this);
    }

    // Lets the posted task run the base implementation
    static void callSuperSaveRooms(RoomsEditActivity_ activity) {
        activity.superSaveRooms();
    }

    /**
     * The builder takes its context from fragment.getActivity(), so the fragment should be
     * attached when this is called.
     */
    public static IntentBuilder intentFor(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        roomsList = ((RecyclerView) finder.internalFindViewById(R.id.roomsGrid));
        // setupList runs after roomsList is assigned, and again on any later setContentView.
        setupList();
    }

    @Override
    public void saveRooms() {
        // Queued with an empty id and zero delay, so the base save runs on the UI thread whatever
        // thread calls this.
        org.androidannotations.api.UiThreadExecutor.runTask("", new RoomsEditRunnable(this), 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        this.initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier after injection and the base onCreate; setContentView
        // below still reaches lifecycleHelper directly.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_rooms_edit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // Home is consumed after closeRooms(); other items go to the base handler.
                closeRooms();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the base call, so the list is rebound.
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

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<RoomsEditActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RoomsEditActivity_.class);
            // Storing the fragment makes startForResult take its first branch, so the result is
            // delivered to this fragment's onActivityResult.
            supportFragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // supportFragment.startActivityForResult is called without lastOptions, so launch
            // options set on this builder are not passed on that path.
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

    private void superSaveRooms() {
        // super.saveRooms can only be called from inside this class; the static helper forwards
        // here so the base runs without re-entering the override, which would queue again.
        super.saveRooms();
    }

}
