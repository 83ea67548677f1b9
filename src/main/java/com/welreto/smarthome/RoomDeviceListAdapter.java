/*
 * Shows the devices of the room that is open in RoomDetailActivity. getItems looks the devices up
 * by the room's list of device ids. getItemViewType turns each device's model name into a
 * DeviceType ordinal, or -1 for an unknown name. createItemView turns that number back into the
 * matching item view, which onBindViewHolder fills from the device data. Both view-type methods
 * use the same enum, so its ordinals only have to agree within one run.
 */
package com.welreto.smarthome;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.roomdevices.CameraDeviceItemView;
import com.welreto.smarthome.roomdevices.CurtainSwitchItemView;
import com.welreto.smarthome.roomdevices.DeviceItemBase;
import com.welreto.smarthome.roomdevices.DoorSensorItemView;
import com.welreto.smarthome.roomdevices.MotionSensorItemView;
import com.welreto.smarthome.roomdevices.OutletPortsItemView;
import com.welreto.smarthome.roomdevices.P6SwitchItemView;
import com.welreto.smarthome.roomdevices.RgbwLightItemView;
import com.welreto.smarthome.roomdevices.SwitchPortsItemView;
import com.welreto.smarthome.roomdevices.TempLightItemView;
import com.welreto.smarthome.roomdevices.TemperatureHumidityItemView;
import com.welreto.smarthome.roomdevices.UnknownDeviceItemView;

import java.util.List;

class RoomDeviceListAdapter extends BaseListAdapter<UserDeviceDTO, DeviceItemBase> {

    final RoomDetailActivity activity;

    RoomDeviceListAdapter(RoomDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder<DeviceItemBase> holder, int position) {
        DeviceItemBase item = holder.getView();

        // getItems queries the repository again here, so the device bound is the one at this
        // position in the room's current list.
        UserDeviceDTO deviceData = this.getItems().get(position);

        item.bind(deviceData);
    }

    // view type is the ordinal of the device model, -1 for unknown models
    @Override
    public int getItemViewType(int position) {
        UserDeviceDTO deviceData = this.getItems().get(position);

        RoomDetailActivity.DeviceType deviceType;
        try {
            // valueOf needs an exact, case-sensitive constant name: "P2_SWITCH" gives that
            // constant's ordinal, while "p2_switch" or a model that is not listed falls to -1.
            deviceType = RoomDetailActivity.DeviceType.valueOf(deviceData.getDevice().getModel());
        } catch (IllegalArgumentException ex) {
            return -1;
        }

        // createItemView indexes values() with this same ordinal, so the two methods stay in step
        // if the constants are reordered.
        return deviceType.ordinal();
    }

    @Override
    protected DeviceItemBase createItemView(ViewGroup parent, int viewType) {

        // Checked first, because values()[-1] would throw.
        if (viewType == -1) {
            return UnknownDeviceItemView.create(this.activity.getApplicationContext());
        }

        // viewType comes from getItemViewType, so it is a valid index into values().
        RoomDetailActivity.DeviceType deviceType = RoomDetailActivity.DeviceType.values()[viewType];

        switch (deviceType) {

            // Both camera models share one item view.
            case P1_NVR_CAMERA:
            case P3_IP_CAMERA:
                return CameraDeviceItemView.create(this.activity.getApplicationContext());

            case P2_LIGHT_RGBW:
                return RgbwLightItemView.create(this.activity.getApplicationContext());

            case P2_LIGHT_TEMP:
                return TempLightItemView.create(this.activity.getApplicationContext());

            case P2_TEMPERATURE_HUMIDITY_SENSOR:
                return TemperatureHumidityItemView.create(this.activity.getApplicationContext());

            case P2_SWITCH:
                return SwitchPortsItemView.create(this.activity.getApplicationContext());

            case P2_OUTLET:
                return OutletPortsItemView.create(this.activity.getApplicationContext());

            case P2_MOTION_SENSOR:
                return MotionSensorItemView.create(this.activity.getApplicationContext());

            case P2_DOOR_SENSOR:
                return DoorSensorItemView.create(this.activity.getApplicationContext());

            // Water sensors use the door sensor's item view.
            case P2_WATER_SENSOR:
                return DoorSensorItemView.create(this.activity.getApplicationContext());

            case P2_CURTAIN_SWITCH:
                return CurtainSwitchItemView.create(this.activity.getApplicationContext());

            case P6_SWITCH_1:
                return P6SwitchItemView.create(this.activity.getApplicationContext());

            // Constants without a case of their own get the unknown-device view, as unlisted
            // models do.
            default:
                return UnknownDeviceItemView.create(this.activity.getApplicationContext());
        }
    }

    @Override
    protected List<UserDeviceDTO> getItems() {
        // Re-queried on every call. Item order follows the room's device id list, and
        // OpenRoomDeviceClickListener depends on the same order for positions.
        return this.activity.roomRepository.findDevicesByIds(this.activity.getRoom().getDeviceIds());
    }
}
