/*
 * Handles taps on lock log rows by fetching the entry at the tapped position from the activity's
 * entries.
 */
package com.welreto.smarthome.device;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.device.shared.DeviceLockOpenLogEntryDTO;
import com.welreto.smarthome.common.ItemTouchAttacher;

class LockOpenLogItemClickListener implements ItemTouchAttacher.OnItemClickListener {
  final LockOpenLogActivity activity;

  LockOpenLogItemClickListener(LockOpenLogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(RecyclerView parent, int position, View view) {
    // position must lie within entries, or get throws IndexOutOfBoundsException.
    DeviceLockOpenLogEntryDTO item = activity.entries.get(position);
  }
}
