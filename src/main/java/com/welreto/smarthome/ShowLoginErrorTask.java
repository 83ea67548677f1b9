/*
 * Runnable carrying a LoginActivity_ and a message; when run, it hands both to
 * LoginActivity_.callSuperShowLoginError.
 */
package com.welreto.smarthome;

class ShowLoginErrorTask implements Runnable {

    final LoginActivity_ activity;
    final String message;

    ShowLoginErrorTask(LoginActivity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        LoginActivity_.callSuperShowLoginError(activity, message);
    }
}
