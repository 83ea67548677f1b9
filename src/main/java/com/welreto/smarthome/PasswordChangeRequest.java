/*
 * Password change request that copies the current and new password field texts from the profile
 * activity once, when it is constructed.
 */
package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.ChangePasswordRequestVO;

class PasswordChangeRequest extends ChangePasswordRequestVO {
    final ProfileActivity activity;
    PasswordChangeRequest(ProfileActivity activity) {
      this.activity = activity;
      setCurrentPassword(this.activity.currentPasswordField.getText().toString());
      setNewPassword(this.activity.newPasswordField.getText().toString());
    }
  }
