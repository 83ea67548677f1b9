/*
 * Holds a check outcome and, when run, passes it to
 * BindCheckResultFragment.callSuperShowCheckResult in the order text, success, status,
 * configurable. configurable is a Boolean and may carry null, so the receiver decides whether null
 * is allowed.
 */
package com.welreto.smarthome.bind;

import com.welreto.server.api.mobile.device.shared.CheckedDeviceStatus;

class CheckResultRunnable implements Runnable {
    final BindCheckResultFragment fragment;
    final CheckedDeviceStatus status;
    final Boolean configurable;
    final String text;
    final boolean success;

    CheckResultRunnable(BindCheckResultFragment fragment, String text, boolean success, CheckedDeviceStatus status, Boolean configurable) {
        this.fragment = fragment;
        this.text = text;
        this.success = success;
        this.status = status;
        this.configurable = configurable;
    }

    @Override
    public void run() {
        BindCheckResultFragment.callSuperShowCheckResult(fragment, text, success, status, configurable);
    }
}
