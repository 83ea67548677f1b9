/*
 * Builds a table once, at class load, from each RoomDetailActivity.DeviceType ordinal to a case
 * number from 1 to 12. A switch can then branch on the table entry rather than on the enum's
 * declaration order, so the cases stay right when constants are reordered. The static block fills
 * the array one constant at a time.
 */
package com.welreto.smarthome;

// Ordinal lookup table used by switches over RoomDetailActivity.DeviceType.
class DeviceTypeSwitchMap
{

    /**
     * Sized to all 16 enum constants. The four with no entry (P4_BT_LOCK, P4_BT_ZB_LOCK,
     * P5_CAMERA, P5_DOORBELL) keep the default 0, which is none of the numbers assigned here.
     * Example: P3_IP_CAMERA has ordinal 0, so slot 0 holds 12.
     */
    static final int[] $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType = new int[RoomDetailActivity.DeviceType.values().length];

    DeviceTypeSwitchMap()
    {
    }

    static 
    {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError for that entry only and the rest of the table is still filled.
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_TEMPERATURE_HUMIDITY_SENSOR.ordinal()] = 1;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_SWITCH.ordinal()] = 2;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_LIGHT_RGBW.ordinal()] = 3;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_LIGHT_TEMP.ordinal()] = 4;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_OUTLET.ordinal()] = 5;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_MOTION_SENSOR.ordinal()] = 6;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_DOOR_SENSOR.ordinal()] = 7;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_WATER_SENSOR.ordinal()] = 8;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P2_CURTAIN_SWITCH.ordinal()] = 9;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P6_SWITCH_1.ordinal()] = 10;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P1_NVR_CAMERA.ordinal()] = 11;
        }
        catch(NoSuchFieldError e) { }
        try
        {
            $SwitchMap$com$welreto$smarthome$RoomDetailActivity$DeviceType[RoomDetailActivity.DeviceType.P3_IP_CAMERA.ordinal()] = 12;
        }
        catch(NoSuchFieldError e) { }
    }
}
