/*
 * Registration screen. validateForm() checks the three fields, and if they pass,
 * sendRegistration() shows the loading overlay and sends the email and password to the
 * authentication service. NewAccountRegisterCallback sends the result on. onAccountCreated() shows
 * a toast and closes the screen. showError() maps the server's reason code to a message. Both hide
 * the overlay.
 */
package com.welreto.smarthome;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.ClientSettings;
import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ToastHelper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

public class NewAccountActivity extends AppCompatActivity {

    TextView emailField;

    TextView passwordField;

    TextView confirmPasswordField;

    ViewVisibilityHelper loadingDialog;

    ToastHelper toaster;

    AuthenticationRestServiceWrapper authService;

    ClientSettings session;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void setupToolbar() {
        getSupportActionBar().setTitle(R.string.new_account_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void cancel() {
        finish();
    }

    public void validateForm() {
        // The blank check trims each field, but the match check below compares the raw text, so
        // "abc" and "abc " count as a mismatch.
        if (emailField.getText().toString().trim().isEmpty() ||
                passwordField.getText().toString().trim().isEmpty() ||
                confirmPasswordField.getText().toString().trim().isEmpty()) {
            toaster.showErrorMessage(getString(R.string.new_account_error_fill_all_fields));
        } else if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            toaster.showErrorMessage(getString(R.string.new_account_error_confirm_mismatch));
        } else {
            sendRegistration();
        }
    }

    /**
     * validateForm() calls this once every check passes. The request copies the field text at the
     * moment it is constructed.
     */
    public void sendRegistration() {
        loadingDialog.show();
        authService.register(new NewAccountRegisterRequest(this), new NewAccountRegisterCallback(this));
    }

    public void onAccountCreated() {
        toaster.showInfoMessage("Your account has been created successfully and is ready to use");
        finish();
        loadingDialog.hide();
    }

    public void showError(CommonException error) {
        // The exception's detail is the reason code. It must not be null, because switching on a
        // null String throws. Codes not listed get the general error message.
        String reasonCode = error.getDetail();
        String errorMessage = null;

        switch (reasonCode) {
            case "INVALID_EMAIL":
                errorMessage = getString(R.string.new_account_error_invalid_email);
                break;
            case "PASSWORD_ISNT_STRONG_ENOUGH":
                errorMessage = getString(R.string.security_error_password_isnt_strong_enough);
                break;
            case "EMAIL_IS_ALREADY_USED":
                errorMessage = getString(R.string.new_account_error_email_already_in_use);
                break;
            default:
                errorMessage = getString(R.string.error_message_general);
        }

        toaster.showErrorMessage(errorMessage);
        loadingDialog.hide();
    }


}
