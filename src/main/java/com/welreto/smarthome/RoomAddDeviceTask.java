/*
 * A background-executor task that holds a device and a room and, when it runs, passes them with
 * the activity to RoomAddDeviceActivity_.callSuperAddDeviceToRoom. It is scheduled under the id,
 * delay and tag given to the constructor.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.shared.RoomDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;

class RoomAddDeviceTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final RoomAddDeviceActivity_ activity;
    final UserDeviceDTO device;
    final RoomDTO room;

    RoomAddDeviceTask(RoomAddDeviceActivity_ activity, String taskId, long delay, String tag, UserDeviceDTO device, RoomDTO room) {
        super(taskId, delay, tag);
        this.activity = activity;
        this.device = device;
        this.room = room;
    }

    @Override
    public void execute() {
        try {
            RoomAddDeviceActivity_.callSuperAddDeviceToRoom(activity, device, room);
        } catch (Throwable e) {
            // Any Throwable, Errors included, is handed to the current thread's default
            // uncaught-exception handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
