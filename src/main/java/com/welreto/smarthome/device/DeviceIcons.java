/*
 * Maps a device type string to a drawable resource id through a single string switch, with no
 * state between calls.
 */
package com.welreto.smarthome.device;

import com.welreto.smarthome.R;

/**
 * Utility class for choosing the correct UI icon representation for different device types.
 */
public class DeviceIcons {
    /**
     * A null type throws NullPointerException, because a switch on a String dereferences it.
     */
    public static int iconResForType(final String deviceType) {
        // Unknown types keep this default, so they look the same as P2_GATEWAY. For example,
        // "P2_UNKNOWN" returns device_type_gateway.
        int i = R.drawable.device_type_gateway;
        switch (deviceType) {
            default:
                break;
            // The two lock types share the door lock icon, and the two light types below share the
            // bulb icon.
            case "P4_BT_LOCK":
            case "P4_BT_ZB_LOCK":
                i = R.drawable.device_type_doorlock;
                break;
            case "P2_SWITCH":
                i = R.drawable.device_type_wall_switch;
                break;
            case "P2_OUTLET":
                i = R.drawable.device_type_wall_outlet;
                break;
            case "P2_CURTAIN_SWITCH":
                i = R.drawable.device_type_shutter_icon;
                break;
            case "P2_LIGHT_RGBW":
            case "P2_LIGHT_TEMP":
                i = R.drawable.device_type_bulb_icon;
                break;
            case "P2_WATER_SENSOR":
                i = R.drawable.device_type_water_sensor_icon;
                break;
            case "P2_TEMPERATURE_HUMIDITY_SENSOR":
                i = R.drawable.device_type_thermometer_icon;
                break;
            case "P2_DOOR_SENSOR":
                i = R.drawable.device_type_contact_sensor_icon;
                break;
            case "P2_MOTION_SENSOR":
                i = R.drawable.device_type_motionsensor_icon;
                break;
            case "P6_SWITCH_1":
                i = R.drawable.device_type_relay_icon;
                break;
            case "P3_IP_CAMERA":
                i = R.drawable.device_type_camera_icon;
                break;
            case "P1_NVR":
                i = R.drawable.device_type_nvr_icon;
                break;
            case "P1_NVR_CAMERA":
                i = R.drawable.device_type_nvr_channel_icon;
                break;
            case "P2_GATEWAY":
                i = R.drawable.device_type_gateway;
                break;
            case "P5_CAMERA":
                i = R.drawable.device_type_p5_camera;
                break;
            case "P5_DOORBELL":
                i = R.drawable.device_type_p5_doorbell;
                break;

        }
        return i;

    }
}
