/*
 * Opens the detail activity for a tapped dashboard tile. The position indexes the store's
 * dashboard list, and the element's device id resolves the user device. The device's model name
 * picks a DeviceType, whose case starts the matching activity with the device as the "device"
 * extra. P1, P3 and P5 cameras and doorbells are started for result with request code 0, while the
 * other types simply start. A slide-in transition follows the switch whenever a type was resolved.
 */
package com.welreto.smarthome.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreto.server.api.mobile.user.shared.DashboardElementDTO;
import com.welreto.server.api.mobile.user.shared.UserDeviceDTO;
import com.welreto.smarthome.DeviceWrapperActivity_;
import com.welreto.smarthome.RoomDetailActivity.DeviceType;
import com.welreto.smarthome.R;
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
import com.welreto.smarthome.device.P4BtLockDeviceActivity_;
import com.welreto.smarthome.device.P5CameraDeviceActivity_;
import com.welreto.smarthome.device.p6.P6SwitchDeviceActivity_;

class ElementClickListener implements ItemTouchAttacher.OnItemClickListener {

    final DashboardFragment fragment;

    ElementClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // This is the same list the adapter reads, so the click position matches the tile on
        // screen.
        DashboardElementDTO element = fragment.deviceStore.getDashboardElements().get(position);
        UserDeviceDTO userDevice = fragment.deviceStore.findDevice(element.getDeviceId());

        DeviceType type;
        // Catches Exception broadly, so an unknown model name, a null model, or a null device from
        // findDevice all end the click with no launch.
        try {
            type = DeviceType.valueOf(userDevice.getDevice().getModel());
        } catch (Exception e) {
            return; // do nothing
        }
        switch (type) {
            case P2_TEMPERATURE_HUMIDITY_SENSOR:
                P2TemperatureHumiditySensorDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_SWITCH:
                P2SwitchDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_LIGHT_RGBW:
                P2LightRgbwDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_LIGHT_TEMP:
                P2LightTempDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_OUTLET:
                P2OutletDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_MOTION_SENSOR:
                P2MotionSensorDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_DOOR_SENSOR:
                P2DoorSensorDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_WATER_SENSOR:
                P2WaterSensorDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P2_CURTAIN_SWITCH:
                P2CurtainSwitchDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            // P3 and P1 cameras share the wrapper activity.
            case P3_IP_CAMERA:
            case P1_NVR_CAMERA:
                DeviceWrapperActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .startForResult(0);
                break;
            // P5 cameras and doorbells share one activity.
            case P5_CAMERA:
            case P5_DOORBELL:
                P5CameraDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .startForResult(0);
                break;
            case P6_SWITCH_1:
                P6SwitchDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
            case P4_BT_LOCK:
            case P4_BT_ZB_LOCK:
                P4BtLockDeviceActivity_.intent(fragment.getActivity())
                        .extra("device", userDevice)
                        .start();
                break;
        }

        // Runs after the switch, so it also runs for a resolved type with no case here, even
        // though no activity started.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
