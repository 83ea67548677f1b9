package com.welreto.smarthome.cloudfiles;

import android.content.Context;

/**
 * Bean accessor the cloud file player calls. It hands out the shared file list, the same instance
 * the cloud file list screen fills.
 */
public final class FileDownloader_ {

    private FileDownloader_() {
    }

    public static StreamController getInstance_(Context context) {
        return SharedStreamController.getInstance(context);
    }
}
