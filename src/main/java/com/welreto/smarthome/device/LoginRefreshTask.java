package com.welreto.smarthome.device;

/**
 * Run on the UI thread after a failed camera login. It hides the loading indicator and then shows
 * it again, in that order.
 */
class LoginRefreshTask implements Runnable {
    final LoginResultHandler owner;

    LoginRefreshTask(LoginResultHandler paramLoginResultHandler) {
        this.owner = paramLoginResultHandler;
    }

    @Override
    public void run() {
        this.owner.camera.hideLoading();
        this.owner.camera.showLoading();
    }
}
