/*
 * Add-room screen. onCreate injects the device and room services, toast and progress helpers, room
 * icon adapter and session, then sets activity_new_room. The view notification that follows binds
 * the room grid and name field, wires the submit button and calls initViews. createRoom is handed
 * to a background task and onRoomCreated is posted to the UI thread. The only entry point here is
 * intentBuilder from a support fragment, and that fragment then gets the result.
 */
package com.welreto.smarthome;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.welreto.server.api.mobile.device.service.interfaces.DeviceRestServiceWrapper_;
import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.common.AppToastHelper_;
import com.welreto.smarthome.common.ProgressOverlayHelper_;
import com.welreto.smarthome.common.SharedClientSettings_;
import com.welreto.smarthome.roomicons.RoomIconAdapterBuilder_;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewRoomActivity_ extends NewRoomActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public NewRoomActivity_()
    {
    }

    private void injectDependencies(Bundle bundle)
    {
        // Must run while viewInjector is current, which onCreate arranges, so onViewChanged is
        // called when the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        deviceService = DeviceRestServiceWrapper_.getInstance_(this);
        roomService = RoomRestServiceWrapper_.getInstance_(this);
        notifier = AppToastHelper_.getInstance_(this);
        progressDialog = ProgressOverlayHelper_.getInstance_(this);
        roomAdapter = RoomIconAdapterBuilder_.getInstance_(this);
        session = SharedClientSettings_.getInstance_(this);
    }

    // The accessors below let the generated tasks run the superclass implementations.
    static void callSuperOnRoomCreated(NewRoomActivity_ newroomactivity_)
    {
        newroomactivity_.super$onRoomCreated();
    }

    public static IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment)
    {
        return new IntentBuilder_(supportFragment);
    }

    static void callSuperCreateRoom(NewRoomActivity_ newroomactivity_)
    {
        newroomactivity_.super$createRoom();
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        viewInjector.notifyViewChanged(this);
    }

    public void onCreate(Bundle bundle)
    {
        // The previous notifier is restored after super.onCreate, and the layout is set last so
        // all six injected fields exist before initViews runs.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        setContentView(R.layout.activity_new_room);
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Edit maps to onStopLoading, add to onStartLoading and up to onCancel; each consumes the
        // event, and any other item goes to the superclass.
        int itemId = menuitem.getItemId();
        if(itemId == R.id.menu_item_edit)
        {
            onStopLoading();
            return true;
        }
        if(itemId == R.id.menu_item_add)
        {
            onStartLoading();
            return true;
        }
        if(itemId == android.R.id.home)
        {
            onCancel();
            return true;
        } else
        {
            return super.onOptionsItemSelected(menuitem);
        }
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void onViewChanged(HasViews hasViews)
    {
        roomList = (RecyclerView)hasViews.internalFindViewById(R.id.roomsGrid);
        nameInput = (EditText)hasViews.internalFindViewById(R.id.roomName);
        // The submit button is wired only when found; roomList and nameInput are stored as null if
        // the layout lacks them.
        View view = hasViews.internalFindViewById(R.id.new_room_submit);
        if(view != null)
            view.setOnClickListener(new CreateRoomClickListener(this));
        initViews();
    }

    public void createRoom()
    {
        // Returns at once; NewRoomSaveTask runs on BackgroundExecutor with no delay.
        BackgroundExecutor.execute(new NewRoomSaveTask(this, "", 0L, ""));
    }

    public void onRoomCreated()
    {
        // Posted to the UI thread with no delay, so background work can report that the room was
        // created.
        UiThreadExecutor.runTask("", new NewRoomRefreshRunnable(this), 0L);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * The only constructor sets supportFragment, so the first branch is taken and the result
         * reaches that fragment's onActivityResult; that branch does not pass lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode)
        {
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        /**
         * The fragment must be attached, because its host activity becomes the builder's context
         * and getActivity returns null otherwise.
         */
        public IntentBuilder_(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), com.welreto.smarthome.NewRoomActivity_.class);
            this.supportFragment = supportFragment;
        }
    }

    private void super$onRoomCreated()
    {
        super.onRoomCreated();
    }

    /**
     * Both super$ methods call the superclass bodies directly; calling createRoom() or
     * onRoomCreated() on this would queue or post again.
     */
    private void super$createRoom()
    {
        super.createRoom();
    }

}
