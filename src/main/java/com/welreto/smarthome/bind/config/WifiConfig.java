package com.welreto.smarthome.bind.config;

/**
 * The Wi-Fi details entered during device setup (network name, password and security type). The
 * setup steps store it on BindDeviceActivityBase and the sending steps read it back.
 */
public class WifiConfig {

    private final String ssid;

    private final String password;

    private final String securityType;

    public WifiConfig(String ssid, String password, String securityType) {
        this.ssid = ssid;
        this.password = password;
        this.securityType = securityType;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getSecurityType() {
        return securityType;
    }
}
