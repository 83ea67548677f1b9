package com.welreto.smarthome;

class LoginActivityUserTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final LoginActivity_ activity;
    final String token;

    /**
     * text goes to the superclass; token is kept and used as the push token.
     */
    LoginActivityUserTask(LoginActivity_ activity, String text, long i, String str, String token) {
        super(text, i, str);
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void execute() {
        // Any Throwable goes to the default uncaught exception handler, so a failure is handled
        // like an uncaught crash and is not lost.
        try {
            LoginActivity_.callSuperBindPushToken(this.activity, this.token);
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
