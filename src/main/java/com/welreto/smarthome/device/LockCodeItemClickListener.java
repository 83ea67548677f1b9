package com.welreto.smarthome.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.device.shared.DeviceLockCodeDTO;
import com.welreto.smarthome.R;
import com.welreto.smarthome.common.ItemTouchAttacher;

class LockCodeItemClickListener implements ItemTouchAttacher.OnItemClickListener
{
	final LockCodesActivity activity;

	LockCodeItemClickListener(LockCodesActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Shows the clicked lock code in a dialog.
	 *
	 * @param recyclerView {@link RecyclerView} view containing clicked item view.
	 * @param position     Position of the clicked item.
	 * @param view         The clicked item.
	 */
	@Override
	public void onItemClick(RecyclerView recyclerView, int position, View view)
	{
		DeviceLockCodeDTO lockCode = activity.codes.get(position);

		android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
		// Shows the code split after the fifth character, e.g. "1234567890" as "12345 67890";
		// codes shorter than 5 characters throw.
		dialogBuilder.setTitle(lockCode.getCode().substring(0, 5) + " " + lockCode.getCode().substring(5, lockCode.getCode().length()));
		dialogBuilder.setNeutralButton(R.string.lock_code_copy_to_clipboard_button,
			new CopyLockCodeListener(this, lockCode));
		dialogBuilder.setPositiveButton("OK", new DismissDialogListener(this));

		dialogBuilder.create().show();
	}
}
