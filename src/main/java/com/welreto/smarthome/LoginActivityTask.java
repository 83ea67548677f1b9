package com.welreto.smarthome;

class LoginActivityTask extends g.a.a.b_2.a_2 {
    final LoginActivity_ activity;

    /**
     * All three constructor arguments go to the superclass; only the activity is stored here.
     */
    LoginActivityTask(LoginActivity_ LoginActivity_, String text, long i, String str) {
        super(text, i, str);
        this.activity = LoginActivity_;
    }

    @Override
    public void a() {
        // Passes any Throwable to the default uncaught exception handler instead of dropping it.
        try {
            this.activity.performLogin();
        } catch (Throwable th) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
        }
    }
}
