/*
 * Delete-file request body whose id is copied from the activity's current cloudFile when the
 * request is constructed.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.cloud.message.DeleteFileRequestVO;

class DeleteFileRequest extends DeleteFileRequestVO {
    final CloudFilePlayerActivity activity;

    DeleteFileRequest(CloudFilePlayerActivity activity) {
        this.activity = activity;
        setId(this.activity.cloudFile.getId());
    }

}
