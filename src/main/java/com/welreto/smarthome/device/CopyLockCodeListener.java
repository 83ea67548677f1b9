/*
 * Handles the copy button of a lock-code dialog. It puts the code on the system clipboard as plain
 * text, shows a confirmation toast through the owning activity, and then closes the dialog.
 */
package com.welreto.smarthome.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.smarthome.R;

class CopyLockCodeListener implements DialogInterface.OnClickListener
{
	/** Owner. */
	final LockCodeItemClickListener owner;
	final DeviceLockCodeDTO lockCode;

	CopyLockCodeListener(LockCodeItemClickListener owner, DeviceLockCodeDTO lockCode)
	{
		this.owner = owner;
		this.lockCode = lockCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ClipboardManager clipboard = (ClipboardManager)owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The code serves as both the clip's label and its text.
		ClipData clip = ClipData.newPlainText(lockCode.getCode(), lockCode.getCode());
		clipboard.setPrimaryClip(clip);
		owner.activity.toastHelper.showInfoResource(R.string.lock_code_copied_to_clipboard);
		dialog.dismiss();
	}
}
