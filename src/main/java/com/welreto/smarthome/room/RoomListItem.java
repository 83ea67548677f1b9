/*
 * Connects a room row to its layout, services and threads. The constructor registers the row with
 * a private OnViewChangedNotifier and fills in the services. onFinishInflate then inflates the row
 * layout and fires that notifier, so onViewChanged binds the icon, the name and the delete icon's
 * click handler. deleteRoom moves the request onto a background thread, and onDeleted brings the
 * result back to the main thread, each by calling the RoomListItemView version.
 */
package com.welreto.smarthome.room;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreto.server.api.mobile.room.service.interfaces.RoomRestServiceWrapper_;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.AppToastHelper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomListItem extends RoomListItemView implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate the layout and bind the views once, even if it is called
     * again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier contextHolder = new OnViewChangedNotifier();

    public RoomListItem(Context context) {
        super(context);
        init();
    }
    
    public static RoomListItemView create(Context context) {
        RoomListItem view = new RoomListItem(context);
        // A view built in code gets no onFinishInflate call from the framework, so create calls it
        // to inflate and bind before the row is used.
        view.onFinishInflate();
        return view;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        icon = (ImageView)finder.internalFindViewById(R.id.roomIcon);
        name = (TextView)finder.internalFindViewById(R.id.roomName);
        View _temp = finder.internalFindViewById(R.id.deleteIcon);
        if (_temp != null) {
            _temp.setOnClickListener(new DeleteIconClickListener(RoomListItem.this));
        }
    }

    @Override
    public void deleteRoom() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("",0, "") {
            @Override
            public void execute() {
                try {
                    RoomListItem.super.deleteRoom();
                } catch (Throwable e) {
                    // A failure on the background thread goes to the default uncaught exception
                    // handler instead of being lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void onDeleted() {
        UiThreadExecutor.runTask("",new Runnable() {
            @Override
            public void run() {
                RoomListItem.super.onDeleted();
            }
        }
        , 0);
    }

    private void init() {
        // registerOnViewChangedListener adds to whichever notifier is current, so contextHolder is
        // swapped in around that call and the previous notifier is restored afterwards.
        OnViewChangedNotifier _previous = OnViewChangedNotifier.replaceNotifier(contextHolder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        roomService = RoomRestServiceWrapper_.getInstance_(getContext());
        messages = AppToastHelper.create(getContext());
        OnViewChangedNotifier.replaceNotifier(_previous);
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.rooms_edit_list_item, RoomListItem.this);
            contextHolder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
