/*
 * Click handler that forwards every click to the activity's openInExternalApp, handing the file
 * URL to another app.
 */
package com.welreto.smarthome;

import android.view.View;

class CloudFileClickListener implements View.OnClickListener {
    final CloudFileActivity_ activity;

    CloudFileClickListener(CloudFileActivity_ cloudFileActivity_) {
        activity = cloudFileActivity_;
    }
    @Override
    public void onClick(View v) {
        activity.openInExternalApp();
    }
}
