/*
 * Stand-in for the SmartLink native library's Java side (com.wifiMode.wifiJni.NativeWifiJni, a
 * vendor JNI class with its .so, not in any registry). The real library broadcasts the Wi-Fi
 * details for a device to pick up; this stand-in only keeps what the app hands it while sending,
 * so the SmartLink setup step (bind/SmartLinkBaseFragment) can run. Only the members the app calls.
 */
package com.wifiMode.wifiJni;

public class NativeWifiJni {

    private static String deviceId;
    private static String ssid;
    private static String password;
    private static String securityType;
    private static boolean sending;

    /**
     * Prepares sending for one device (its serial number).
     */
    public static synchronized void WifiEnvInit(String serial) {
        deviceId = serial;
        ssid = null;
        password = null;
        securityType = null;
        sending = false;
    }

    /**
     * Sets the network details that are broadcast to the device.
     */
    public static synchronized void WifiBrodcastSSIDInfo(String ssid, String password, String securityType, String serial) {
        deviceId = serial;
        NativeWifiJni.ssid = ssid;
        NativeWifiJni.password = password;
        NativeWifiJni.securityType = securityType;
    }

    /**
     * Starts broadcasting the details set by WifiBrodcastSSIDInfo.
     */
    public static synchronized void StartSendWifiInfo(int mode) {
        sending = ssid != null;
    }

    /**
     * Stops broadcasting.
     */
    public static synchronized void listenModeStop() {
        sending = false;
    }

    /** For tests: whether the details are being sent, and which. */
    public static synchronized boolean isSending() {
        return sending;
    }

    public static synchronized String getDeviceId() {
        return deviceId;
    }

    public static synchronized String getSsid() {
        return ssid;
    }

    public static synchronized String getPassword() {
        return password;
    }

    public static synchronized String getSecurityType() {
        return securityType;
    }
}
