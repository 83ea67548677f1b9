/*
 * Background task that runs SmartLinkSendingFragment's inherited sendWifiInfo, so the native calls
 * stay off the main thread.
 */
package com.welreto.smarthome.bind;

import org.androidannotations.api.BackgroundExecutor;

class SendWifiInfoTask extends BackgroundExecutor.Task {

    final SmartLinkSendingFragment owner;

    SendWifiInfoTask(SmartLinkSendingFragment owner, String id, long delay, String serial) {
        super(id, delay, serial);
        this.owner = owner;
    }

    @Override
    public void execute() {
        try {
            SmartLinkSendingFragment.callSuperSendWifiInfo(owner);
        } catch (Throwable th) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
        }
    }
}
