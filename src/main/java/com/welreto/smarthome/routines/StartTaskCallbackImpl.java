/*
 * Handles the reply to a start-task request. Every outcome hides the progress overlay that
 * StartTaskClickListener showed, and on success it also posts TaskStartedRunnable to the main
 * thread to announce the start and close the dialog.
 */
package com.welreto.smarthome.routines;

import android.content.DialogInterface;

import com.welreto.server.api.mobile.routine.message.StartTaskResponseVO;
import com.welreto.server.api.mobile.routine.service.interfaces.TaskRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class StartTaskCallbackImpl extends TaskRestServiceWrapper.StartTaskCallback {
    final RoutinesFragment fragment;

    /**
     * The dialog whose button started the task; TaskStartedRunnable closes it on success.
     */
    final DialogInterface dialog;

    StartTaskCallbackImpl(RoutinesFragment fragment, DialogInterface dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(StartTaskResponseVO startTaskResponseVO) {
        fragment.loader.hide();
        fragment.getActivity().runOnUiThread(
                new TaskStartedRunnable(this)
        );
    }

    @Override
    public void onError(CommonException e) {
        fragment.loader.hide();
    }

    @Override
    public void rollback() {
        fragment.loader.hide();
    }
}
