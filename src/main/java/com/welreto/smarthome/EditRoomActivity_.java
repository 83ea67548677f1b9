package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.l;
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

/**
 * Wires services and views into EditRoomActivity. editRoom and updateUi only queue tasks; the
 * superclass bodies run later through the static access methods.
 */
public final class EditRoomActivity_
    extends EditRoomActivity
    implements g.a.a.b.a_2, g.a.a.b.b_2
{

    private final g.a.a.b.c_2 onViewChangedNotifier_ = new g.a.a.b.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is kept and passed back once super.onCreate has run, so the swap
        // covers only init_ and the superclass onCreate.
        g.a.a.b.c_2 previousNotifier = g.a.a.b.c_2.a(onViewChangedNotifier_);
        // Runs before super.onCreate, so the service fields are already set if the superclass
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        g.a.a.b.c_2.a(previousNotifier);
        // Called after super.onCreate. The view fields stay null until one of the overloads below
        // notifies.
        setContentView(R.layout.activity_edit_room);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every overload notifies, so the view fields are bound whichever overload a caller uses.
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.a((g.a.a.b.a_2) this);
    }

    private void init_(Bundle savedInstanceState) {
        g.a.a.b.c_2.a((g.a.a.b.b_2) this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        toaster = AppToastHelper_.getInstance_(this);
        loadingDialog = ProgressOverlayHelper_.getInstance_((Context) this);
        roomIconAdapterBuilder = RoomIconAdapterBuilder_.getInstance_(this);
        dialogHelper = SharedClientSettings_.getInstance_(this);
        roomManager = UserDataRepository_.getInstance_(this);
    }

    // Accessors used by the task classes to reach the superclass implementations
    static void access$700(EditRoomActivity_ activity) {
        activity.super$updateUi();
    }

    static void access$800(EditRoomActivity_ activity) {
        activity.super$editRoom();
    }

    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void a(g.a.a.b.a_2 hasViews) {
        // The casts are unchecked. A layout id that maps to another widget type throws
        // ClassCastException here.
        roomNameField = ((EditText) hasViews.a(R.id.editRoomName));
        imageGrid = ((RecyclerView) hasViews.a(R.id.roomIconsGrid));
        roomImageView = ((ImageView) hasViews.a(R.id.editRoomIcon));
        deviceList = ((RecyclerView) hasViews.a(R.id.deviceInRoomList));
        {
            View view = hasViews.a(R.id.editRoomSubmit);
            // findViewById returns null for an id missing from the layout, so the listener is
            // attached only when the view exists.
            if (view!= null) {
                view.setOnClickListener(new EditRoomSubmitClickListener(this));
            }
        }
        {
            View view = hasViews.a(R.id.changeRoomIcon);
            if (view!= null) {
                view.setOnClickListener(new EditRoomIconClickListener(this));
            }
        }
        // Runs last, after every field and listener is assigned.
        setupViews();
    }

    @Override
    public void editRoom() {
        // Only queues an EditRoomTask with an empty id and serial and zero delay. The superclass
        // editRoom runs when that task calls access$800.
        g.a.a.b_2.a(new EditRoomTask(this, "", 0L, ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Consumes the toolbar home button and returns true, so the superclass never sees that
        // item.
        if (menuItem.getItemId() == android.R.id.home) {
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void updateUi() {
        // The superclass updateUi is not called here. It runs from EditRoomUiTask through
        // access$700.
        g.a.a.d_2.a("", new EditRoomUiTask(this), 0L);
    }

    public static EditRoomActivityIntentBuilder_ intent(Context context) {
        return new EditRoomActivityIntentBuilder_(context);
    }

    public static class EditRoomActivityIntentBuilder_
        extends g.a.a.a.a_2<EditRoomActivityIntentBuilder_>
    {

        private Fragment fragment_;
        private l fragmentSupport_;

        public EditRoomActivityIntentBuilder_(Context context) {
            super(context, EditRoomActivity_.class);
        }

        /**
         * Starts from the first non-null of support fragment, framework fragment, then a when it
         * is an Activity. A plain context starts without a result, and requestCode is dropped.
         */
        @Override
        public g.a.a.a.f_2 b(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(b, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        android.support.v4.app.b_2.a(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new g.a.a.a.f_2(a);
        }

    }

    private void super$updateUi() {
        super.updateUi();
    }

    private void super$editRoom() {
        super.editRoom();
    }

}
