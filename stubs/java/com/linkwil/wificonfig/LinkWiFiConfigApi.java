/*
 * Stand-in for the Linkwil camera SDK's Wi-Fi configuration API
 * (com.linkwil.wificonfig.LinkWiFiConfigApi, a vendor AAR not in any registry). The real SDK
 * broadcasts a camera's Wi-Fi details ("smart config"); this stand-in keeps the details it is
 * given while configuration runs, so the P5 setup step (bind/SmartConfigFragment) can run, and the
 * stand-in camera they name joins the network they give, with the key as its password. Only the
 * members the app calls.
 */
package com.linkwil.wificonfig;

import android.content.Context;

import com.linkwil.easycamsdk.EasyCamApi;

public class LinkWiFiConfigApi {

    private static LinkWiFiConfigApi instance;

    private String uid;
    private String ssid;
    private String password;
    private String key;
    private boolean running;

    public static synchronized LinkWiFiConfigApi getInstance() {
        if (instance == null) {
            instance = new LinkWiFiConfigApi();
        }
        return instance;
    }

    /**
     * Starts sending the network details (ssid, password) for the camera uid, with its key.
     * Returns 0 once sending runs.
     */
    public synchronized int startSmartConfig(Context context, String uid, String ssid, String password, String key, boolean wideBand) {
        if (uid == null || ssid == null) {
            return -1;
        }
        this.uid = uid;
        this.ssid = ssid;
        this.password = password;
        this.key = key;
        this.running = true;
        if (!ssid.isEmpty()) {
            EasyCamApi.standInCamera(uid).join(ssid, key);
        }
        return 0;
    }

    /**
     * Stops sending; the details are dropped.
     */
    public synchronized void stopSmartConfig() {
        running = false;
        uid = null;
        ssid = null;
        password = null;
        key = null;
    }

    /** For tests: whether the details are being sent, and which. */
    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized String getSsid() {
        return ssid;
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized String getKey() {
        return key;
    }
}
