/*
 * Click handler for the device manager list that opens the details screen for the tapped device
 * and waits for its result.
 */
package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ItemTouchAttacher;

class ItemTouchCallback implements ItemTouchAttacher.OnItemClickListener {

    final DeviceManagerActivity owner;

    ItemTouchCallback(DeviceManagerActivity owner) {
        this.owner = owner;
    }

    /**
     * position indexes owner.deviceRepository.getDevices() directly, so it must match the list
     * order shown; an out-of-range position throws IndexOutOfBoundsException.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // open this detail activity
        UserDeviceDTO dev = owner.deviceRepository.getDevices().get(position);
        org.androidannotations.api.builder.IntentBuilder builder = DeviceManagerDetailsActivity_.intent(owner);
        // The device travels as the extra "device"; builder is typed as the library's base
        // IntentBuilder, so it is cast back to reach startForResult, and request code 1 identifies
        // this launch in the owner's result handling.
        builder.extra("device", dev);
        ((DeviceManagerDetailsActivity_.IntentBuilder_) builder).startForResult(1);
        // The slide-left transition is set after the start call and replaces the default animation
        // for this launch.
        owner.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

}
