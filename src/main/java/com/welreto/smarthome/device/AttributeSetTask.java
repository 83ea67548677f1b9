/*
 * Background task that posts one attribute value for a P2 switch through
 * P2SwitchDeviceActivity_.callSuperPostEvent, using the activity, attribute and value given at
 * construction. The id, delay and serial name go to BackgroundExecutor.Task.
 */
package com.welreto.smarthome.device;

class AttributeSetTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final P2SwitchDeviceActivity_ activity;
    final String attribute;
    final String value;

    AttributeSetTask(P2SwitchDeviceActivity_ activity, String taskIdentifier, long delayMS, String name, String attribute, String value) {
        super(taskIdentifier, delayMS, name);
        this.activity = activity;
        this.attribute = attribute;
        this.value = value;
    }

    @Override
    public void execute() {
        try {
            P2SwitchDeviceActivity_.callSuperPostEvent(activity, attribute, value);
        } catch (Throwable exc) {
            // Any failure goes to the default uncaught exception handler, together with the
            // current thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exc);
        }
    }
}
