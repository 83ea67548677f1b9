/*
 * When a device in a room's list is tapped, fetches the device at the tapped position from the
 * room repository and converts its model string to RoomDetailActivity.DeviceType. It then starts
 * the detail activity for that type with the device as the "device" extra and sets a slide
 * animation. If the model can't be converted, the tap does nothing, not even the animation.
 * RoomDeviceListAdapter draws the same list, using the same enum for its view types.
 */
package com.welreto.smarthome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.ItemTouchAttacher;
import com.welreto.smarthome.device.P2CurtainSwitchDeviceActivity_;
import com.welreto.smarthome.device.P2DoorSensorDeviceActivity_;
import com.welreto.smarthome.device.P2LightRgbwDeviceActivity_;
import com.welreto.smarthome.device.P2LightTempDeviceActivity_;
import com.welreto.smarthome.device.P2MotionSensorDeviceActivity_;
import com.welreto.smarthome.device.P2OutletDeviceActivity_;
import com.welreto.smarthome.device.P2SwitchDeviceActivity_;
import com.welreto.smarthome.device.P2TemperatureHumiditySensorDeviceActivity_;
import com.welreto.smarthome.device.P2WaterSensorDeviceActivity_;
import com.welreto.smarthome.device.p6.P6SwitchDeviceActivity_;

/**
 * Opens the detail screen that matches the tapped device's model.
 */
class OpenRoomDeviceClickListener implements ItemTouchAttacher.OnItemClickListener {

    /**
     * Supplies the room repository and the current room, and is the context every detail activity
     * is started from.
     */
    final RoomDetailActivity activity;

    OpenRoomDeviceClickListener(RoomDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The device list is fetched again at tap time, so pos must still fall inside the room's
     * current device list.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, int pos, View view) {
        // Same lookup as RoomDeviceListAdapter.getItems, so pos matches the adapter position.
        UserDeviceDTO deviceData = this.activity.roomRepository.findDevicesByIds(this.activity.getRoom().getDeviceIds()).get(pos);

        // valueOf needs an exact, case-sensitive match. For example, "P2_SWITCH" maps, but
        // "p2_switch" or a null model throws and is caught below.
        RoomDetailActivity.DeviceType deviceType;
        try {
            deviceType = RoomDetailActivity.DeviceType.valueOf(deviceData.getDevice().getModel());
        } catch (Exception ex) {
            // Returning here also skips overridePendingTransition, so an unmatched model changes
            // nothing on screen.
            return;
        }

        // There is no default case. DeviceType values without a case open nothing but still get
        // the transition below.
        switch (deviceType) {
            case P2_TEMPERATURE_HUMIDITY_SENSOR:
                // Every case passes the tapped UserDeviceDTO under the same "device" key.
                P2TemperatureHumiditySensorDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_LIGHT_RGBW:
                P2LightRgbwDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_LIGHT_TEMP:
                P2LightTempDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_SWITCH:
                P2SwitchDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_OUTLET:
                P2OutletDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_MOTION_SENSOR:
                P2MotionSensorDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_DOOR_SENSOR:
                P2DoorSensorDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            // The water sensor opens its own activity, although RoomDeviceListAdapter draws it
            // with the door sensor item view.
            case P2_WATER_SENSOR:
                P2WaterSensorDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P2_CURTAIN_SWITCH:
                P2CurtainSwitchDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            case P6_SWITCH_1:
                P6SwitchDeviceActivity_.intent(this.activity).extra("device", deviceData).start();
                break;

            // Both camera models open DeviceWrapperActivity_, started with b(0) rather than a()
            // like the others.
            case P1_NVR_CAMERA:
            case P3_IP_CAMERA:
                // The only start with a request code, so these taps send a result with request
                // code 0 back to the room activity.
                DeviceWrapperActivity_.intent(this.activity).extra("device", deviceData).startForResult(0);
                break;
        }

        // Applied after the start call so it animates the screen being opened.
        this.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
