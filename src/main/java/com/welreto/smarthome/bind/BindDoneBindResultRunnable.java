package com.welreto.smarthome.bind;

/**
 * Bind result runnable.
 *
 */
class BindDoneBindResultRunnable implements Runnable {

    final BindDoneFragment owner;
    final boolean success;

    /**
     * Constructor.
     *
     * @param owner owner
     * @param success success flag
     */
    BindDoneBindResultRunnable(BindDoneFragment owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    /**
     * Runs on the UI thread and reaches the base onBindResult through the bridge; calling the
     * override would post again.
     */
    @Override
    public void run() {
        BindDoneFragment.callSuperOnBindResult(owner, success);
    }
}
