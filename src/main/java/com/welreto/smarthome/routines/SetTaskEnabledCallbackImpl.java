/*
 * Handles the reply to a request that switches a task on or off. Every outcome hides the progress
 * overlay that ToggleTaskListener showed.
 */
package com.welreto.smarthome.routines;

import android.content.DialogInterface;

import com.welreto.server.api.mobile.routine.message.SetTaskEnabledRequestVO;
import com.welreto.server.api.mobile.routine.message.SetTaskEnabledResponseVO;
import com.welreto.server.api.mobile.routine.service.interfaces.TaskRestServiceWrapper;
import com.welreto.smarthome.common.CommonException;

class SetTaskEnabledCallbackImpl extends TaskRestServiceWrapper.SetTaskEnabledCallback {
    final RoutinesFragment fragment;
    final DialogInterface dialog;
    /**
     * Kept so the success message can say whether the task was enabled or disabled.
     */
    final SetTaskEnabledRequestVO request;

    SetTaskEnabledCallbackImpl(RoutinesFragment fragment,
                               SetTaskEnabledRequestVO request,
                               DialogInterface dialog) {
        this.fragment = fragment;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(SetTaskEnabledResponseVO setTaskEnabledResponseVO) {
        fragment.loader.hide();
        // The message and the dialog dismissal go through runOnUiThread because they touch views.
        fragment.getActivity().runOnUiThread(
                new TaskEnabledMessageRunnable(this)
        );
        // A maximum age of 0 asks for the list to be reloaded if the store reports it stale, so
        // the row can show its new state.
        fragment.refreshIfStale(0);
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
