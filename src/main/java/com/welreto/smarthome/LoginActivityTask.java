/*
 * Runs LoginActivity_.callSuperPerformLogin on the held activity as a background executor task.
 * Any Throwable goes to the default uncaught exception handler instead of being dropped.
 */
package com.welreto.smarthome;

class LoginActivityTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final LoginActivity_ activity;

    LoginActivityTask(LoginActivity_ LoginActivity_, String text, long i, String str) {
        super(text, i, str);
        this.activity = LoginActivity_;
    }

    @Override
    public void execute() {
        try {
            LoginActivity_.callSuperPerformLogin(this.activity);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
