package com.welreto.smarthome;

import com.welreto.server.api.mobile.user.message.ChangePasswordRequestVO;

class PasswordChangeRequest extends ChangePasswordRequestVO {
    final ChangePasswordDialog dialog;
    PasswordChangeRequest(ChangePasswordDialog dialog) {
      this.dialog = dialog;
      // Both passwords are read once, when the request is built; later edits are not included.
      setCurrentPassword(this.dialog.currentPasswordInput.getText().toString());
      setNewPassword(this.dialog.newPasswordInput.getText().toString());
    }
  }
