/*
 * Chooses and shows an error toast on the profile activity based on the detail of a failed
 * password change.
 */
package com.welreto.smarthome;

import com.welreto.smarthome.common.CommonException;
import com.welreto.smarthome.common.ToastHelper;

class PasswordChangeErrorRunnable implements Runnable {
    final CommonException error;
    final PasswordChangeCallback owner;

    PasswordChangeErrorRunnable(PasswordChangeCallback owner, CommonException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        ToastHelper toastHelper;
        int stringId;
        // equals is called on the literal, so a null detail falls through to the unknown-error
        // branch instead of throwing. For example, the detail CURRENT_PASSWORD_DOESNT_MATCH
        // selects the current-password message.
        if ("PASSWORD_ISNT_STRONG_ENOUGH".equals(this.error.getDetail())) {
            toastHelper = this.owner.activity.notifier;
            stringId = R.string.security_error_new_password_isnt_strong_enough;
        } else if ("CURRENT_PASSWORD_DOESNT_MATCH".equals(this.error.getDetail())) {
            toastHelper = this.owner.activity.notifier;
            stringId = R.string.profile_change_password_error_current_password_doesnt_match;
        } else {
            toastHelper = this.owner.activity.notifier;
            stringId = R.string.unknown_error;
        }
        // All three branches use the activity's notifier; only the string resource differs.
        toastHelper.showErrorResource(stringId);
    }
}
