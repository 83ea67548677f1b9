/*
 * Keeps a registration error so that NewAccountActivity_.callSuperShowError() can run with it
 * later, when the runnable is executed.
 */
package com.welreto.smarthome;

import com.welreto.smarthome.common.CommonException;

class NewAccountErrorRunnable implements Runnable {
    final NewAccountActivity_ activity;
    final CommonException error;

    NewAccountErrorRunnable(NewAccountActivity_ activity, CommonException error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        NewAccountActivity_.callSuperShowError(activity, error);
    }
}
