/*
 * Room editing screen built on EditRoomActivity with AndroidAnnotations. onCreate installs this
 * activity's view notifier and lets init_ fetch the device and room services, helpers and
 * repository, then sets the layout. Each setContentView variant fires onViewChanged, which binds
 * the name field, icon grid, room image and device list, attaches the save and icon-toggle
 * listeners, and finally calls setupViews. editRoom is moved to a background task and updateUi to
 * the UI thread; those tasks reach the superclass bodies through the static callSuper accessors
 * and the private super$ bridges.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;
import com.welreto.smarthome.devicestore.UserDataRepository_;
import com.welreto.smarthome.roomicons.RoomIconAdapterBuilder_;

public final class EditRoomActivity_
    extends EditRoomActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * One notifier per activity; it dispatches view lookups to the listener registered in init_.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on whichever notifier is current, so the swap must
        // surround init_. Restoring the previous notifier afterwards keeps later registrations off
        // this activity.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so setupViews, reached through onViewChanged, runs with
        // every service from init_ already set.
        setContentView(R.layout.activity_edit_room);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * savedInstanceState is not read here; each helper comes from its getInstance_ factory with
     * this activity as context.
     */
    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        toaster = AppToastHelper_.getInstance_(this);
        loadingDialog = ProgressOverlayHelper_.getInstance_((Context) this);
        imageAdapter = RoomIconAdapterBuilder_.getInstance_(this);
        session = SharedClientSettings_.getInstance_(this);
        roomManager = UserDataRepository_.getInstance_(this);
    }

    // Accessors used by the task classes to reach the superclass implementations
    static void callSuperUpdateUi(EditRoomActivity_ activity) {
        activity.super$updateUi();
    }

    static void callSuperEditRoom(EditRoomActivity_ activity) {
        activity.super$editRoom();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return is unchecked, so a wrong target type only fails at the caller's cast.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // These lookups are not null-checked, so a layout lacking one of these ids leaves that
        // field null.
        roomNameField = ((EditText) hasViews.internalFindViewById(R.id.editRoomName));
        imageGrid = ((RecyclerView) hasViews.internalFindViewById(R.id.roomIconsGrid));
        roomImageView = ((ImageView) hasViews.internalFindViewById(R.id.editRoomIcon));
        deviceList = ((RecyclerView) hasViews.internalFindViewById(R.id.deviceInRoomList));
        {
            View view = hasViews.internalFindViewById(R.id.editRoomSubmit);
            // A missing submit or icon view only skips its listener instead of throwing.
            if (view!= null) {
                view.setOnClickListener(new EditRoomSaveClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.changeRoomIcon);
            if (view!= null) {
                view.setOnClickListener(new EditRoomToggleClickListener(this));
            }
        }
        // Runs last so setupViews sees every bound view and listener.
        setupViews();
    }

    @Override
    public void editRoom() {
        // Only queues an EditRoomBackgroundTask with an empty id and serial and zero delay. The superclass
        // editRoom runs when that task calls callSuperEditRoom.
        org.androidannotations.api.BackgroundExecutor.execute(new EditRoomBackgroundTask(this, "", 0L, ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's home button calls dismiss and consumes the event; other items go to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void updateUi() {
        // The superclass updateUi is not called here. It runs from EditRoomAccessRunnable through
        // callSuperUpdateUi.
        org.androidannotations.api.UiThreadExecutor.runTask("", new EditRoomAccessRunnable(this), 0L);
    }

    public static EditRoomActivityIntentBuilder_ intent(Context context) {
        return new EditRoomActivityIntentBuilder_(context);
    }

    public static class EditRoomActivityIntentBuilder_
        extends org.androidannotations.api.builder.ActivityIntentBuilder<EditRoomActivityIntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public EditRoomActivityIntentBuilder_(Context context) {
            super(context, EditRoomActivity_.class);
        }

        /**
         * The launch target is chosen in order: support fragment, platform fragment, an Activity
         * context, and otherwise a plain startActivity, which drops requestCode so no result comes
         * back.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

    /**
     * Private bridges that call the superclass bodies directly. The static accessors use them
     * because calling updateUi or editRoom on the activity would hit the overrides and queue
     * another task instead.
     */
    private void super$updateUi() {
        super.updateUi();
    }

    private void super$editRoom() {
        super.editRoom();
    }

}
