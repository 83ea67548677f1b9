package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.ChangePasswordRequestVO;

class PasswordChangeRequest extends ChangePasswordRequestVO {
    final ProfileActivity dialog;
    PasswordChangeRequest(ProfileActivity dialog) {
      this.dialog = dialog;
      // Both passwords are read once, when the request is built; later edits are not included.
      setCurrentPassword(this.dialog.currentPasswordField.getText().toString());
      setNewPassword(this.dialog.newPasswordField.getText().toString());
    }
  }
