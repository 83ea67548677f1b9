package com.welreto.smarthome.bind;

/**
 * Bind result runnable.
 *
 */
class BindResultRunnable2 implements Runnable {

    final BindDoneFragment owner;
    final boolean success;

    /**
     * Constructor.
     *
     * @param owner owner
     * @param success success flag
     */
    BindResultRunnable2(BindDoneFragment owner, boolean success) {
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
