/*
 * Handles the outcome of the file search. On success it swaps the shared list's contents for the
 * response and redraws. On error it logs and redraws, which stops the spinner. On rollback it only
 * stops the spinner, on the UI thread.
 */
package com.welreto.smarthome.cloudfiles;

import android.app.Activity;
import android.util.Log;

import com.welreto.server.api.mobile.cloud.message.SearchFileResponseVO;
import com.welreto.server.api.mobile.cloud.service.interfaces.CloudRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class SearchCallback extends CloudRestServiceWrapper.SearchFileCallback {

    final CloudFilesFragmentBase fragment;

    SearchCallback(CloudFilesFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(CommonException e) {
        Log.e("WelreTo", "error");
        // The list stays as it was; the redraw stops the spinner.
        fragment.updateViews();
    }

    @Override
    public void onSuccess(SearchFileResponseVO response) {
        // Clearing and refilling the same list instance keeps the adapter and other holders of the
        // shared list looking at current data.
        fragment.files.getFiles().clear();
        fragment.files.getFiles().addAll(response.getFiles());

        fragment.updateViews();
    }

    @Override
    public void rollback() {
        Activity activity = fragment.getActivity();
        // With no activity the fragment is detached, so there is nothing to post to and the step
        // is skipped.
        if (activity != null) {
            activity.runOnUiThread(new StopRefreshRunnable(this));
        }
    }

}
