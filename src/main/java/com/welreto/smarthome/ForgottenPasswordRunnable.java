/*
 * Holds one activity and, on run, passes it to the static
 * ForgottenPasswordActivity_.callSuperOnResetCompleted.
 */
package com.welreto.smarthome;

/**
 * Wraps onResetCompleted for callers that take a Runnable.
 */
class ForgottenPasswordRunnable implements Runnable {
    final ForgottenPasswordActivity_ forgottenPasswordActivity;

    ForgottenPasswordRunnable(ForgottenPasswordActivity_ forgottenPasswordActivity_) {
        forgottenPasswordActivity = forgottenPasswordActivity_;
    }

    @Override
    public void run() {
        ForgottenPasswordActivity_.callSuperOnResetCompleted(forgottenPasswordActivity);
    }
}
