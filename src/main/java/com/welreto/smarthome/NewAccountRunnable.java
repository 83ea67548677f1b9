package com.welreto.smarthome;

/**
 * Runnable form of the inherited onAccountCreated(), so it can be posted for later execution.
 */
class NewAccountRunnable implements Runnable {
    final NewAccountActivity_ activity;

    NewAccountRunnable(NewAccountActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NewAccountActivity_.callSuperOnAccountCreated(activity);
    }
}
