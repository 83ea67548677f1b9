/*
 * Runnable that later calls showError() with the captured string, which showError() treats as the
 * reset failure's reason code.
 */
package com.welreto.smarthome;

class ForgottenPasswordEmailRunnable implements Runnable {
    final ForgottenPasswordActivity_ activity;
    final String email;

    ForgottenPasswordEmailRunnable(ForgottenPasswordActivity_ activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        activity.showError(email);
    }
}
