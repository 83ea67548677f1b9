/*
 * Background task that calls P2OutletDeviceActivity_.callSuperPostEvent with the attribute and
 * value captured at construction.
 */
package com.welreto.smarthome.device;

/**
 * Sends one outlet attribute value through the inherited setAttribute, off the UI thread.
 */
class ActionTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P2OutletDeviceActivity_ activity;
    final String attribute;
    final String value;

    /**
     * taskIdentifier, delayMS and name go to the executor's Task; attribute and value are kept for
     * execute.
     */
    ActionTask(P2OutletDeviceActivity_ activity, String taskIdentifier, long delayMS, String name, String attribute, String value) {
        super(taskIdentifier, delayMS, name);
        this.activity = activity;
        this.attribute = attribute;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            P2OutletDeviceActivity_.callSuperPostEvent(activity, attribute, value);
        } catch (Throwable exc) {
            // A failure is reported to the default uncaught-exception handler and not rethrown to
            // the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }
}
