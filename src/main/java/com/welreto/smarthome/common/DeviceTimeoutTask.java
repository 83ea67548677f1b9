/*
 * Spring HTTP request factory made through create, whose construction applies TimeoutBase's 15 s
 * read and 10 s connect timeouts.
 */
package com.welreto.smarthome.common;

import android.content.Context;

public final class DeviceTimeoutTask extends TimeoutBase {

    private Context context;

    private DeviceTimeoutTask(Context context) {
        this.context = context;
        initialize();
    }

    public static DeviceTimeoutTask create(Context context) {
        return new DeviceTimeoutTask(context);
    }

    private void initialize() {
        scheduleTimeouts();
    }
}
