/*
 * Turns the cached dashboard list into a column of device tiles. Each position's element is
 * resolved to its user device through the fragment's device store. The device's model name picks a
 * DeviceType, and that constant's ordinal serves as the RecyclerView view type. createItemView
 * maps the ordinal back to a tile class, and onBindViewHolder hands the resolved device to the
 * tile. The item list is read from the store on every call, so the fragment must call
 * notifyDataSetChanged after the store changes.
 */
package com.welreto.smarthome.dashboard;

import android.view.ViewGroup;

import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.RoomDetailActivity.DeviceType;
import com.welreto.smarthome.common.BaseListAdapter;
import com.welreto.smarthome.common.ViewHolder;
import com.welreto.smarthome.roomdevices.BtLockItemView;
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

class DashboardAdapter extends BaseListAdapter<DashboardElementDTO, DeviceItemBase> {

    /**
     * Every lookup goes through this fragment, for both the device store and the activity context,
     * so the adapter keeps no data of its own.
     */
    final DashboardFragment fragment;

    DashboardAdapter(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks the device up again by id instead of reusing the lookup from getItemViewType. The tile
     * was already chosen from the same device's model, so bind receives the kind of device that
     * tile expects.
     */
    @Override
    public void onBindViewHolder(ViewHolder<DeviceItemBase> viewHolder, int position) {
        DeviceItemBase itemView = viewHolder.getView();
        DashboardElementDTO element = getItems().get(position);
        itemView.bind(fragment.deviceStore.findDevice(element.getDeviceId()));
    }

    /**
     * Returns the ordinal of the DeviceType whose name equals the model string; a model named
     * P2_OUTLET, for example, yields that constant's ordinal. valueOf throws
     * IllegalArgumentException for any name with no matching constant, and that becomes -1.
     */
    @Override
    public int getItemViewType(int position) {
        DashboardElementDTO element = getItems().get(position);
        UserDeviceDTO userDevice = fragment.deviceStore.findDevice(element.getDeviceId());

        try {
            return DeviceType.valueOf(userDevice.getDevice().getModel()).ordinal();
        } catch (IllegalArgumentException e) {
            // -1 cannot clash with an ordinal, since ordinals start at zero, and createItemView
            // turns it into the unknown-device tile.
            return -1;
        }
    }

    @Override
    protected DeviceItemBase createItemView(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return UnknownDeviceItemView.create(fragment.getActivity());
        }

        // This reverses getItemViewType: values() is indexed by ordinal, so it recovers the same
        // constant. Any view type other than -1 must therefore be a valid ordinal.
        DeviceType type = DeviceType.values()[viewType];
        switch (type) {
            case P2_TEMPERATURE_HUMIDITY_SENSOR:
                return TemperatureHumidityItemView.create(fragment.getActivity());
            case P2_SWITCH:
                return SwitchPortsItemView.create(fragment.getActivity());
            case P2_LIGHT_RGBW:
                return RgbwLightItemView.create(fragment.getActivity());
            case P2_LIGHT_TEMP:
                return TempLightItemView.create(fragment.getActivity());
            case P2_OUTLET:
                return OutletPortsItemView.create(fragment.getActivity());
            case P2_MOTION_SENSOR:
                return MotionSensorItemView.create(fragment.getActivity());
            case P2_DOOR_SENSOR:
                return DoorSensorItemView.create(fragment.getActivity());
            case P2_WATER_SENSOR:
                return DoorSensorItemView.create(fragment.getActivity());
            case P2_CURTAIN_SWITCH:
                return CurtainSwitchItemView.create(fragment.getActivity());
            // All four camera kinds share one tile class.
            case P3_IP_CAMERA:
            case P1_NVR_CAMERA:
            case P5_CAMERA:
            case P5_DOORBELL:
                return CameraDeviceItemView.create(fragment.getActivity());
            case P6_SWITCH_1:
                return P6SwitchItemView.create(fragment.getActivity());
            case P4_BT_LOCK:
            case P4_BT_ZB_LOCK:
                return BtLockItemView.create(fragment.getActivity());
            // Covers constants that exist in DeviceType but have no tile of their own.
            default:
                return UnknownDeviceItemView.create(fragment.getActivity());
        }
    }

    /**
     * Returns whatever list the store currently holds, so item count and positions follow the
     * store directly.
     */
    @Override
    protected List<DashboardElementDTO> getItems() {
        return fragment.deviceStore.getDashboardElements();
    }

}
