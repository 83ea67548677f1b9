/*
 * Closes the lock-code dialog when its OK button is pressed, and does nothing else.
 */
package com.welreto.smarthome.device;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	/** Owner. */
	final LockCodeItemClickListener owner;

	DismissDialogListener(LockCodeItemClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
