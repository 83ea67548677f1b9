/*
 * Screen that requests a password reset by email. requestPasswordReset() shows the loading overlay
 * and sends the email field's text to the authentication service. ForgottenPasswordCallback sends
 * the result to onResetCompleted() or showMessage(). Success ends with an info toast and a closed
 * screen. An error maps the server's reason code to a message toast. Success, error and rollback()
 * each hide the overlay.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class ForgottenPasswordActivity extends AppCompatActivity {
    TextView emailField;

    ViewVisibilityHelper loadingDialog;

    AuthenticationRestServiceWrapper authService;


    ToastHelper toaster;

    ClientSettings session;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void setupToolbar() {
        getSupportActionBar().setTitle(R.string.forgotten_password_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void cancel() {
        finish();
    }

    public void requestPasswordReset() {
        // The overlay is shown before the call; the result handlers or the callback's rollback()
        // hide it again.
        loadingDialog.show();
        authService.passwordReset(new PasswordResetRequest(this), new ForgottenPasswordCallback(this));
    }

    // The names ForgottenPasswordActivity_ overrides to move the work to the right thread.
    public void sendPasswordReset() {
        requestPasswordReset();
    }

    public void onResetCompleted() {
        onResetSucceeded();
    }

    public void showMessage(String message) {
        showError(message);
    }

    public void onResetSucceeded() {
        toaster.showInfoMessage(getString(R.string.forgotten_password_success));
        finish();
        loadingDialog.hide();
    }

    /**
     * reasonCode must not be null, because switching on a null String throws. Any unmatched code,
     * such as "UNKNOWN", falls through to the generic error text.
     */
    public void showError(String reasonCode) {
        String errorMessage = null;

        switch (reasonCode) {
            case "PROCESS_IN_PROGRESS":
                errorMessage = getString(R.string.forgotten_password_error_process_in_progress);
                break;
            case "EMAIL_NOT_FOUND":
                errorMessage = getString(R.string.forgotten_password_error_email_doesnt_exists);
                break;
            case "TIMELIMIT_REACHED":
                errorMessage = getString(R.string.forgotten_password_error_timelimit_reached);
                break;
            default:
                errorMessage = getString(R.string.forgotten_password_error);
        }

        toaster.showErrorMessage(errorMessage);
        loadingDialog.hide();
    }
}
