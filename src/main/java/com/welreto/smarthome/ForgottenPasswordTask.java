/*
 * Background-executor task that runs the password-reset send for the stored activity when
 * executed. The id, delay and serial arguments pass unchanged to BackgroundExecutor.Task, which
 * uses them to identify, delay and serialize the task.
 */
package com.welreto.smarthome;

class ForgottenPasswordTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final ForgottenPasswordActivity_ forgottenPasswordActivity;

    ForgottenPasswordTask(ForgottenPasswordActivity_ forgottenPasswordActivity_, String id, long delay, String serial) {
        super(id, delay, serial);
        forgottenPasswordActivity = forgottenPasswordActivity_;
    }

    /**
     * A Throwable from sendPasswordReset goes to the default uncaught handler instead of leaving the
     * task.
     */
    @Override
    public void execute() {
        try {
            ForgottenPasswordActivity_.callSuperSendPasswordReset(forgottenPasswordActivity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
