/*
 * Profile screen logic that shows the login name, app version and hide-offline-cameras setting,
 * validates and sends password changes, logs out, and stores the setting. The fields are not
 * assigned in this class and must be set before loadProfile or any action runs. closeWithResult
 * sets 301 and saveSettings sets 400, and the caller receives whichever was set last.
 */
package com.welreto.smarthome;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welreto.server.api.mobile.user.message.LogoutRequestVO;
import com.welreto.server.api.mobile.user.service.interfaces.AuthenticationRestServiceWrapper;
import com.welreto.smarthome.common.ViewVisibilityHelper;

import org.springframework.util.StringUtils;

public class ProfileActivity extends AppCompatActivity {
    com.welreto.smarthome.common.ToastHelper notifier;
    ViewVisibilityHelper loadingIndicator;
    AuthenticationRestServiceWrapper authService;
    com.welreto.smarthome.common.ClientSettings userPreferences;

    EditText currentPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    TextView versionText;
    EditText emailText;
    CheckBox hideOfflineCamerasCheckBox;


    @Override
    public void finish() {
        super.finish();
        // The slide-right transition is applied in finish, so cancel and closeWithResult both use
        // it.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    public void attemptPasswordChange() {
        // If any of the three fields fails StringUtils.hasText, the empty-fields error is shown and nothing is
        // sent.
        if (StringUtils.hasText(currentPasswordField.getText()) && StringUtils.hasText(newPasswordField.getText()) && StringUtils.hasText(confirmPasswordField.getText())) {
            // Exact string equality with no trimming, so a trailing space in one field counts as a
            // mismatch.
            if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
                notifier.showError(R.string.profile_change_password_error_new_passwords_doesnt_match);
            } else {
                // The indicator is shown before the request is sent, and submitPasswordChange does
                // not hide it.
                loadingIndicator.show();
                submitPasswordChange();
            }
        } else {
            notifier.showError(R.string.profile_change_password_error_empty_fields);
        }
    }

    public void submitPasswordChange() {
        // The request is built from this activity, and PasswordChangeCallback receives the
        // outcome.
        PasswordChangeRequest changeRequest = new PasswordChangeRequest(this);
        authService.changePassword(changeRequest, new PasswordChangeCallback(this));
    }

    public void loadProfile() {
        getSupportActionBar().setTitle(R.string.profile_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emailText.setText(userPreferences.getLoginName());

        PackageInfo pInfo;
        try {
            // Reads versionName for this package; if the lookup fails, the stack trace is printed
            // and the version label keeps its previous text.
            pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version = pInfo.versionName;
            int verCode = pInfo.versionCode;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // -1 is the stored value for off, and any other value, including the one-day value
        // saveSettings writes, checks the box.
        if (userPreferences.getCamerasHideOfflines() == -1) {
            hideOfflineCamerasCheckBox.setChecked(false);
        } else {
            hideOfflineCamerasCheckBox.setChecked(true);
        }
    }

    public void closeWithResult() {
        // Replaces any 400 set earlier by saveSettings.
        setResult(301);
        finish();
    }

    /**
     * Ends the session on the server, then closes with 301, on which the home screen clears the
     * stored session and opens the login screen. The callback closes on every outcome, so a
     * failed call still logs out on this device.
     */
    public void logout() {
        authService.logout(new LogoutRequestVO(), new ProfileLogoutCallback(this));
    }

    public void cancel() {
        finish();
    }

    public void saveSettings() {
        notifier.showInfo(R.string.profile_settings_saved_message);
        if (hideOfflineCamerasCheckBox.isChecked()) {
            // one day in milliseconds
            userPreferences.setCamerasHideOfflines(86400000L);
        } else {
            // -1 is the off value that loadProfile tests for.
            userPreferences.setCamerasHideOfflines(-1L);
        }
        // The setting is only persisted by this call; the setter alone does not save it.
        userPreferences.saveToPreferences();
        // Result 400 is set but the screen stays open, so a later closeWithResult overwrites it
        // with 301.
        setResult(400);
    }
}
