package com.welreto.smarthome;

/**
 * Wraps showDialogAndClose for callers that take a Runnable.
 */
class ForgottenPasswordRunnable implements Runnable {
    final ForgottenPasswordActivity_ forgottenPasswordActivity;

    ForgottenPasswordRunnable(ForgottenPasswordActivity_ forgottenPasswordActivity_) {
        forgottenPasswordActivity = forgottenPasswordActivity_;
    }

    @Override
    public void run() {
        forgottenPasswordActivity.showDialogAndClose();
    }
}
