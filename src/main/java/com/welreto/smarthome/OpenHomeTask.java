/*
 * Runnable that, when run, passes its LoginActivity_ to the static helper
 * LoginActivity_.callSuperOpenHome.
 */
package com.welreto.smarthome;

class OpenHomeTask implements Runnable {

    final LoginActivity_ activity;

    OpenHomeTask(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity_.callSuperOpenHome(activity);
    }
}
